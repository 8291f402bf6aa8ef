/*
 * Draws each cell of the gallery picker. path is treated as a local file, and the image is decoded
 * at width by height so a large photo never loads at full size. centerCrop fills the cell by
 * cutting off whatever does not fit.
 */
package com.je.zxl.collectioncartoon.cache;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.File;

/**
 * Draws the photo picker's cells with Glide, cropped to the cell size.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        Glide.with(context)
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .into(galleryImageView);
    }
}
