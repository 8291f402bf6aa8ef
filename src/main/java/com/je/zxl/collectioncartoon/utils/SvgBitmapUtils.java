/*
 * Starts Glide loads tied to the given context. One decodes the URL to a Bitmap and passes it to a
 * BesselBorderHeadView through setHeadBitmap. The other lets Glide put the image straight into an
 * ImageView. Both return at once, and the image arrives later.
 */
package com.je.zxl.collectioncartoon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;

/**
 * Loads images with Glide into the app's head views.
 */
public class SvgBitmapUtils {

    /**
     * Loads the image at url as a bitmap and hands it to the head view.
     */
    public static void setBitmapImg(Context context, String url, final BesselBorderHeadView view) {
        // asBitmap is needed because the head view takes a Bitmap rather than a Drawable.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // This runs only when the load succeeds; after a failed load the head view keeps
                // the picture it already had.
                view.setHeadBitmap(resource);
            }
        });
    }

    /**
     * Loads the image at url into an image view.
     */
    public static void setBitmapImge(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
