/*
 * An ImageView that, after its normal drawing, fills the whole canvas white and strokes a fixed
 * black closed polyline. Touch and layout just pass through to ImageView.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CustomizeImageView extends ImageView {
    public CustomizeImageView(Context context) {
        super(context);
    }

    public CustomizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomizeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // Runs after super.onDraw, so the white fill covers whatever image ImageView drew.
        canvas.drawColor(Color.WHITE);
        paint.setStrokeWidth( 3f );
        paint.setStyle(Paint.Style.STROKE );
        // Coordinates are raw pixels, independent of the view size. Points reach x 450 and y 500,
        // so a smaller view crops the figure. The final lineTo returns to the start point instead
        // of calling close().
        Path path = new Path();
        path.moveTo( 50, 100 );
        path.lineTo(50, 300);
        path.lineTo( 100, 500 );
        path.lineTo( 400, 500 );
        path.lineTo(300,300);
        path.lineTo( 450, 50 );
        path.lineTo(200,200);
        path.lineTo( 50, 100 );
        canvas.drawPath( path, paint );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
