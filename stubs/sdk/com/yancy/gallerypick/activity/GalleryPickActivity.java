// Stand-in for yancy GalleryPick (the picker screen), written from the app's callers.
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A plain picker: a grid of the image files in the device's Pictures folder and in the config's
 * folder, newest first. With room for one picture a tap returns it; otherwise taps toggle and
 * "OK" returns the chosen paths. "Camera" (or opening in camera mode) takes a photo, saves it in
 * the config's folder and returns it. Back cancels. Views are built in code.
 */
public class GalleryPickActivity extends Activity {

    public static final String EXTRA_CAMERA = "camera";
    private static final int REQUEST_CAMERA = 1;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private Button ok;
    private int cell;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            if (savedInstanceState == null) {
                openCamera();
            }
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText("Pictures");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (showCamera()) {
            Button camera = new Button(this);
            camera.setText("Camera");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                }
            });
            bar.addView(camera);
        }
        ok = new Button(this);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chosen.isEmpty()) {
                    finishWith(chosen);
                }
            }
        });
        bar.addView(ok);
        root.addView(bar);

        listImages();
        cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GalleryImageView view = convertView != null ? (GalleryImageView) convertView : new GalleryImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                boolean picked = chosen.contains(images.get(position));
                int pad = picked ? cell / 12 : 0;
                view.setPadding(pad, pad, pad, pad);
                view.setBackgroundColor(picked ? 0xFFFF6A6A : 0);
                showImage(images.get(position), view, cell);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (maxCount() <= 1) {
                    finishWith(new ArrayList<>(Collections.singletonList(path)));
                    return;
                }
                if (chosen.contains(path)) {
                    chosen.remove(path);
                } else if (chosen.size() < maxCount()) {
                    chosen.add(path);
                }
                ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
                updateOk();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        updateOk();
        setContentView(root);
    }

    protected GalleryConfig config() {
        return GalleryPick.getInstance().getGalleryConfig();
    }

    protected int maxCount() {
        return config().getMaxSize();
    }

    protected boolean showCamera() {
        return config().isShowCamera();
    }

    /** The folder listed besides the device's Pictures folder; camera photos are saved in it. */
    protected File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), config().getFilePath());
    }

    protected void showImage(String path, GalleryImageView view, int size) {
        config().getImageLoader().displayImage(this, this, path, view, size, size);
    }

    /** Hands the chosen paths to the caller. */
    protected void deliver(ArrayList<String> paths) {
        IHandlerCallBack callBack = config().getIHandlerCallBack();
        if (callBack != null) {
            callBack.onSuccess(paths);
            callBack.onFinish();
        }
    }

    /** Tells the caller nothing was chosen. */
    protected void cancel() {
        IHandlerCallBack callBack = config().getIHandlerCallBack();
        if (callBack != null) {
            callBack.onCancel();
            callBack.onFinish();
        }
    }

    private void listImages() {
        List<File> files = new ArrayList<>();
        // This stub reads only these two folders. GalleryPick itself queries the MediaStore for
        // images across the device and groups them by folder.
        for (File dir : new File[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appFolder()}) {
            File[] found = dir.listFiles();
            if (found != null) {
                files.addAll(Arrays.asList(found));
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) && !images.contains(file.getPath())) {
                images.add(file.getPath());
            }
        }
    }

    private void updateOk() {
        ok.setText("OK (" + chosen.size() + "/" + maxCount() + ")");
        ok.setVisibility(maxCount() > 1 ? View.VISIBLE : View.GONE);
    }

    private void openCamera() {
        // This stub gives no EXTRA_OUTPUT, so the camera returns only its small thumbnail in the
        // "data" extra, and that is what gets saved as the photo. GalleryPick has the camera write
        // the full-size picture to a file through the configured provider.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
                onBackPressed();
            }
            return;
        }
        File dir = appFolder();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            onBackPressed();
            return;
        }
        finishWith(new ArrayList<>(Collections.singletonList(file.getPath())));
    }

    private void finishWith(ArrayList<String> paths) {
        done = true;
        deliver(paths);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!done) {
            done = true;
            cancel();
        }
        finish();
    }
}
