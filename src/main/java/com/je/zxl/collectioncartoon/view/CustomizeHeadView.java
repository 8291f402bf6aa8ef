/*
 * Draws a default image clipped to a curved square. Setup waits for the first onLayout because the
 * matrix and path need the view's size, and state records that it has run. A touch down inside a
 * triangular region on the left swaps the left and right images and their matrices when a right
 * image is set. Every touch event triggers a redraw.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvador.cartooncollector.R;

/**
 * 自定义头像
 */

public class CustomizeHeadView extends View {

    private Bitmap leftImage, rightImage;
    private Path   left;
    private Matrix leftMatrix, rightMatrix;
    private float padding = 10;
    private Paint paint;
    /**
     * Stays -1 until the first layout sets it to START, so init runs once.
     */
    private int state = -1;
    private final int START = 1;

    public CustomizeHeadView(Context context) {
        super(context);
    }

    public CustomizeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomizeHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        // Software rendering for this view, so clipPath goes through the software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        leftImage =
                BitmapFactory.decodeResource(getResources(), R.mipmap.default_img);
        paint = new Paint();
        paint.setAntiAlias(true);
        initMatrix();
        initPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftImage != null) {
            canvas.save();
            // The clip keeps the bitmap inside the curved path; save and restore stop the clip
            // from affecting later drawing.
            canvas.clipPath(left);
            canvas.drawBitmap(leftImage, leftMatrix, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Matrices swap together with the bitmaps, so each image keeps its own scale.
                if (isInsideLeft(event) && rightImage != null) {
                    Bitmap temp = leftImage;
                    leftImage = rightImage;
                    rightImage = temp;

                    Matrix tm = leftMatrix;
                    leftMatrix = rightMatrix;
                    rightMatrix = tm;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            default:
        }
        // Redraws on every event, moves and ups included.
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 只在第一次布局时初始化
        if (state < START) {
            state = START;
            init();
        }
    }

    private void initMatrix() {
        leftMatrix = new Matrix();

        float w = getWidth();
        float h = getHeight();

        float scaleX = w / leftImage.getWidth();
        float scaleY = h / leftImage.getHeight();
        // Uses the larger ratio so the image covers the view, anchored top-left with no
        // translation. Example: view 200x100 and bitmap 100x100 give scaleX 2 and scaleY 1, so the
        // scale is 2.
        float scale = scaleX > scaleY ? scaleX : scaleY;

        leftMatrix.setScale(scale, scale);
    }

    private void initPath() {
        // With w = h = 100 and padding 10, the corners are (10,10), (10,90), (90,90) and
        // (90,10). All sides stay inside the view.
        float cpad = padding / 2;
        float w = getWidth();
        float h = getHeight();
        float bx = w / 2;
        float by = h / 2;
        left = new Path();
        //起点，左上角
        left.moveTo(padding, padding);
        //左边，从上至下
        left.quadTo(cpad, padding + by, padding, h - padding);
        //下边，从左至右
        left.quadTo(padding + bx, h - cpad,
                w - padding, h - padding);
        //由下至上
        left.quadTo(w - cpad, padding + by, w - padding, padding);
        //由右至左
        left.quadTo(padding + bx, cpad, padding, padding);
        left.close();
    }

    private boolean isInsideLeft(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float w = getWidth();
        float h = getHeight();
        float bx = w / 2;
        float by = h / 2;
        // True when x is within [0, w/2], y is within [0, h] and x + y < w. Example with w = h =
        // 100: (40,30) gives 70, so inside; (40,80) gives 120, so outside.
        return !(x < 0 || x > bx || y < 0 || y > h) && (x + y - w < 0);
    }
}
