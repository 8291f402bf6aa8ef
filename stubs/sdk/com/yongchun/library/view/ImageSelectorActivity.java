// Stand-in for yongchun ImageSelector (view.ImageSelectorActivity), written from the app's callers.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.yancy.gallerypick.activity.GalleryPickActivity;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * The same plain picker as the GalleryPick stand-in, started for a result: the chosen paths come
 * back as an ArrayList<String> in the extra "outputList" with request code 66.
 */
public class ImageSelectorActivity extends GalleryPickActivity {

    private static final int REQUEST_IMAGE = 66;
    private static final String REQUEST_OUTPUT = "outputList";
    private static final int MODE_MULTIPLE = 1;

    private static final String EXTRA_MAX = "MaxSelectNum";
    private static final String EXTRA_SHOW_CAMERA = "ShowCamera";

    /** Mode MODE_MULTIPLE allows up to maxSelectNum pictures, any other mode one; preview and crop are not offered. */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow, boolean enablePreview, boolean enableCrop) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                .putExtra(EXTRA_MAX, mode == MODE_MULTIPLE ? maxSelectNum : 1)
                .putExtra(EXTRA_SHOW_CAMERA, isShow), REQUEST_IMAGE);
    }

    @Override
    protected int maxCount() {
        return getIntent().getIntExtra(EXTRA_MAX, 1);
    }

    @Override
    protected boolean showCamera() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
    }

    @Override
    protected File appFolder() {
        // This stub lists the app's own external Pictures folder besides the public one; the
        // yongchun library lists images from the whole device through the MediaStore.
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Override
    protected void showImage(String path, GalleryImageView view, int size) {
        Glide.with(this).load(new File(path)).override(size, size).centerCrop().into(view);
    }

    @Override
    protected void deliver(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, paths));
    }

    @Override
    protected void cancel() {
        setResult(RESULT_CANCELED);
    }
}
