// Stand-in for yancy GalleryPick (config.GalleryPick), written from the app's callers.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.yancy.gallerypick.activity.GalleryPickActivity;

/** Holds the current config and opens the picker screen (or the camera) with it. */
public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void open(Activity activity) {
        start(activity, galleryConfig.isOpenCamera());
    }

    public void openCamera(Activity activity) {
        start(activity, true);
    }

    private void start(Activity activity, boolean camera) {
        if (galleryConfig.getIHandlerCallBack() != null) {
            galleryConfig.getIHandlerCallBack().onStart();
        }
        activity.startActivity(new Intent(activity, GalleryPickActivity.class)
                .putExtra(GalleryPickActivity.EXTRA_CAMERA, camera));
    }
}
