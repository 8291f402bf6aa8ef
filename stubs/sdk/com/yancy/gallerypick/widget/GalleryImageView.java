// Stand-in for yancy GalleryPick (widget.GalleryImageView), written from the app's callers.
package com.yancy.gallerypick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image cell of the picker grid. */
public class GalleryImageView extends ImageView {

    public GalleryImageView(Context context) {
        this(context, null);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
