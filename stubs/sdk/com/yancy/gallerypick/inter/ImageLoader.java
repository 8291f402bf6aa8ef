// Stand-in for yancy GalleryPick (inter.ImageLoader), written from the app's callers.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

/** Draws one picture file into a cell of the picker; the app supplies it. */
public interface ImageLoader {
    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);
}
