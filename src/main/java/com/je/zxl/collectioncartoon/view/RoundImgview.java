/*
 * Clips ImageView drawing to a rounded rectangle built again on every onDraw.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to rounded corners (RADIUS_DP).
 */
public class RoundImgview extends ImageView {
    private static final int RADIUS_DP = 5;
    private final Path path = new Path();

    public RoundImgview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 5 dp at density 2 gives a 10 px radius.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        path.reset();
        // Rebuilding on each draw makes the path follow the current width and height; the same
        // Path object is reused.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip from applying to anything drawn on this canvas after the
        // image.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
