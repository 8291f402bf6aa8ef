// Stand-in for yancy GalleryPick (widget.GalleryImageView), written from the app's callers.
package com.yancy.gallerypick.widget;

import android.content.Context;
import android.widget.ImageView;

/** The image cell of the picker grid. */
public class GalleryImageView extends ImageView {

    public GalleryImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
