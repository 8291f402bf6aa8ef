/*
 * Full-screen image pager built on BaseActivity's steps: setContentView gives the layout, initView
 * finds the pager and the download button, initViewListener wires the click, and initData reads
 * the extras, sets up the adapter and jumps to the start page. A tap on download fetches the
 * current page's URL with OkHttpUtils, writes the bytes in parseNetworkResponse and reports the
 * result with a toast. urls is shared by the adapter and the click handler.
 */
package com.je.zxl.collectioncartoon.view.photoview;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.Callback;
import com.je.zxl.collectioncartoon.utils.AppTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 图片浏览: pages through the "image_urls" extra from "image_index". With "download" true a
 * button saves the shown image to the app's pictures folder.
 */
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager pager;
    private View downloadBtn;
    /**
     * Never null after initData; both the adapter and the download click read it.
     */
    private ArrayList<String> urls;

    @Override
    protected int setContentView() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView() {
        pager = (ViewPager) findViewById(R.id.image_pager);
        downloadBtn = findViewById(R.id.image_download);
    }

    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {
        downloadBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra gives an empty list: no pages, and download does nothing.
        urls = getIntent().getStringArrayListExtra("image_urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        // The button stays hidden unless the extra is true.
        downloadBtn.setVisibility(getIntent().getBooleanExtra("download", false) ? View.VISIBLE : View.GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new view, and destroyItem removes it again, so only the pages
                // near the current one are kept.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                // FIT_CENTER shows the whole image without cropping.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the pages there are, so 5 with 3 URLs shows the last
        // image.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_download:
                // The empty check keeps urls.get from running when there are no pages.
                if (!urls.isEmpty()) {
                    // The current page index is also the index of its URL.
                    download(urls.get(pager.getCurrentItem()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the image bytes and writes them to getExternalFilesDir(Pictures); the file name is
     * the time of the save.
     */
    private void download(String url) {
        // The app's own pictures folder on external storage.
        final File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        OkHttpUtils.get().url(url).build().execute(new Callback<File>() {
            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                // mkdirs creates the folder if needed; its result is not checked.
                dir.mkdirs();
                // The extension is always .jpg, and the bytes are written as received, not
                // re-encoded.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // The whole body is read into memory, then written in one go.
                    out.write(response.body().bytes());
                } finally {
                    // finally closes the file even when the write throws.
                    out.close();
                }
                return file;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Every failure reported by the request gives this same toast, and the exception
                // is not logged.
                AppTools.toast("保存失败");
            }

            @Override
            public void onResponse(File response, int id) {
                // The toast shows the full path of the saved file.
                AppTools.toast("图片已保存至" + response.getAbsolutePath());
            }
        });
    }

    /**
     * This screen handles no messages.
     */
    @Override
    protected void onMessageHandle(Object id, Object param, String param1) {

    }
}
