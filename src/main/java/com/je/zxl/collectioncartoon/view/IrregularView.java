/*
 * Draws two bitmaps clipped to interlocking shapes, a four-sided one on the left and a triangle
 * against the right edge, with a strip gap pixels high between them. onDraw rebuilds both paths
 * and their hit-test Regions from the current width and enlarges any bitmap smaller than its area.
 * Down and move events set touch flags that, with needMask on, paint an overlay in maskColor on
 * the touched shape. Lifting the finger clears the flags and calls the click listener of the shape
 * under it.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.jalvador.cartooncollector.R;

public class IrregularView extends View {
    private static final String TAG = "IrregularView";
    /**
     * Both heights and gap start in dp and become pixels in the constructor; at density 2 they are
     * 200, 300 and 10 px.
     */
    private int topTriangleHeight = 100;
    private int rightTriangleHeight = 150;
    public static final int EDGE_WIDTH = 5;
    private int gap = EDGE_WIDTH;
    private int maskColor;

    private Paint mPaint;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Path leftImgPath;
    private Path rightTrianglePath;
    private PorterDuffXfermode mode;
    private Region leftImgRegion;
    private Region rightImgRegion;
    private Paint mImgMaskPaint;
    private ImageClickListener leftImgClickListener;
    private ImageClickListener rightImgClickListener;
    private boolean needMask;
    private boolean isTouchLeftImg;
    private boolean isTouchRightImg;

    public void setLeftImgClickListener(ImageClickListener onClickListener) {
        leftImgClickListener = onClickListener;
    }

    public void setRightImgClickListener(ImageClickListener onClickListener) {
        rightImgClickListener = onClickListener;
    }

    public interface ImageClickListener {
        void onClick();
    }

    public IrregularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Conversion runs before the attributes are read, so a gap given in XML replaces the
        // converted default rather than being scaled again.
        topTriangleHeight = dipTopx(topTriangleHeight);
        rightTriangleHeight = dipTopx(rightTriangleHeight);
        gap = dipTopx(gap);
        maskColor = Color.parseColor("#99FFFFFF");
        // Attribute index 0 gives needMask (false by default), index 1 gives gap and index 2 gives
        // maskColor; absent attributes keep the defaults above.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.irregularView);
        gap = ta.getDimensionPixelOffset(1, gap);
        needMask = ta.getBoolean(0, false);
        maskColor = ta.getColor(2, maskColor);
        Log.d(TAG, "gap:" + gap + "===needMask:" + needMask);
        init();
    }


    public IrregularView(Context context) {
        this(context, null);
    }

    public IrregularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setLeftImgBitmap(Bitmap bitmap) {
        leftBitmap = bitmap;
        invalidate();
    }

    public void setRightImgBitmap(Bitmap bitmap) {
        rightBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows the spec size whatever the mode, while height is always both triangle
        // heights plus gap, for example 200 + 300 + 10 = 510 px.
        int resultHeightSize = topTriangleHeight + rightTriangleHeight + gap;
        setMeasuredDimension(widthSize, resultHeightSize);
    }


    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        leftImgPath = new Path();
        rightTrianglePath = new Path();
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_img);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_img);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftImgRegion = new Region();
        rightImgRegion = new Region();
        mImgMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mImgMaskPaint.setStyle(Paint.Style.FILL);
        mImgMaskPaint.setColor(maskColor);
    }

    public int dipTopx(int dip) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) (dip * dm.density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paths and regions are rebuilt on every draw from getWidth, so touch tests use the shapes
        // last drawn.
        initLeftImgPath();
        initRightImgPath();
        canvas.save();
        // The left clip sits inside save/restore so it is gone before the right image is drawn.
        canvas.clipPath(leftImgPath);
        changeLeftBitmapSize(leftBitmap);
        canvas.drawBitmap(leftBitmap, 0, 0, mPaint);
        if (needMask && isTouchLeftImg) {
            canvas.drawPath(leftImgPath, mImgMaskPaint);
        }
        canvas.restore();
        changeRightBitmapSize(rightBitmap);
        // This clip is not wrapped in save/restore, so it stays in effect for the rest of this
        // draw pass.
        canvas.clipPath(rightTrianglePath);
        // The right bitmap's top-left corner goes at (width / 2, topTriangleHeight), the corner of
        // the right region's bounding box.
        canvas.drawBitmap(rightBitmap, getWidth() / 2, topTriangleHeight, mPaint);
        Log.d(TAG, "needMask:" + needMask + "===isTouchRightImg:" + isTouchRightImg);
        if (needMask && isTouchRightImg) {
            canvas.drawPath(rightTrianglePath, mImgMaskPaint);
        }
        canvas.save();
        canvas.restore();
    }

    /**
     * 左侧图片尺寸变换
     *
     * @param bitmap
     */
    private void changeLeftBitmapSize(Bitmap bitmap) {
        // Only a bitmap narrower or shorter than the view is rescaled, to at least view size in
        // both directions with aspect ratio not kept: for a 1080 x 510 view, 500 x 800 becomes
        // 1080 x 800 and 1200 x 300 becomes 1200 x 510. The copy replaces leftBitmap, so later
        // draws at the same width skip scaling.
        int minWidth = getWidth();
        int minHeight = topTriangleHeight + rightTriangleHeight + gap;
        int srcBitmapWidth = bitmap.getWidth();
        int srcBitmapHeight = bitmap.getHeight();
        if (srcBitmapWidth < minWidth) {
            if (minHeight <= srcBitmapHeight) {
                minHeight = srcBitmapHeight;
            }
            leftBitmap = Bitmap.createScaledBitmap(bitmap, minWidth, minHeight, false);
        } else if (srcBitmapHeight < minHeight) {
            if (minWidth <= srcBitmapWidth) {
                minWidth = srcBitmapWidth;
            }
            leftBitmap = Bitmap.createScaledBitmap(bitmap, minWidth, minHeight, false);
        }
    }

    /**
     * 右侧图片尺寸变换
     *
     * @param bitmap
     */
    private void changeRightBitmapSize(Bitmap bitmap) {
        // Same grow-only rule as the left side, against half the width by rightTriangleHeight,
        // each plus EDGE_WIDTH taken as raw pixels.
        int minWidth = getWidth() / 2 + EDGE_WIDTH;
        int minHeight = rightTriangleHeight + EDGE_WIDTH;
        int srcBitmapWidth = bitmap.getWidth();
        int srcBitmapHeight = bitmap.getHeight();
        if (srcBitmapWidth < minWidth) {
            if (minHeight <= srcBitmapHeight) {
                minHeight = srcBitmapHeight;
            }
            rightBitmap = Bitmap.createScaledBitmap(bitmap, minWidth, minHeight, false);
        } else if (srcBitmapHeight < minHeight) {
            if (minWidth <= srcBitmapWidth) {
                minWidth = srcBitmapWidth;
            }
            rightBitmap = Bitmap.createScaledBitmap(bitmap, minWidth, minHeight, false);
        }
    }

    /**
     * 初始化左侧图片路径
     */
    private void initLeftImgPath() {
        int width = getWidth();
        Log.d(TAG, "width:" + width);
        leftImgPath.reset();
        // Points run apex, left, bottom-left and right; for a 1080 x 510 view with top 200 they
        // are (540,0), (0,200), (0,510), (1080,200).
        leftImgPath.moveTo(width / 2, 0);
        leftImgPath.lineTo(0, topTriangleHeight);
        leftImgPath.lineTo(0, topTriangleHeight + rightTriangleHeight + gap);
        leftImgPath.lineTo(width, topTriangleHeight);
        leftImgPath.close();
        leftImgRegion.setPath(leftImgPath, new Region(0, 0, width, topTriangleHeight + rightTriangleHeight + gap * 2));

    }

    /**
     * 初始化右侧图片路径
     */
    private void initRightImgPath() {
        int width = getWidth();
        // tempHeight works out to half of rightTriangleHeight + gap: with width 1080 and 310, half
        // of inclineLength squared is 315625, minus 540 squared leaves 24025, root 155. The
        // triangle's upper edge then runs parallel to the left shape's lower-right edge, gap
        // pixels below it: vertices (1080,210), (540,365), (1080,510).
        double inclineLength = Math.sqrt(width * width + (rightTriangleHeight + gap) * (rightTriangleHeight + gap));
        int tempHeight = (int) Math.sqrt((inclineLength / 2.0) * (inclineLength / 2.0) - (width / 2) * (width / 2));
        rightTrianglePath.reset();
        rightTrianglePath.moveTo(width, topTriangleHeight + gap);
        rightTrianglePath.lineTo(width / 2, topTriangleHeight + tempHeight + gap);
        rightTrianglePath.lineTo(width, topTriangleHeight + rightTriangleHeight + gap);
        rightTrianglePath.close();
        rightImgRegion.setPath(rightTrianglePath, new Region(getWidth() / 2, topTriangleHeight, getWidth(), gap + rightTriangleHeight + topTriangleHeight));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is read unmasked, so extra-finger pointer events match no case; returning true
        // keeps the gesture's later events coming here.
        int action = event.getAction();
        int actionX = (int) event.getX();
        int actionY = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                changeTouchStatus(actionX, actionY);
                break;
            case MotionEvent.ACTION_UP:
                // The mask is cleared before any listener runs; the click depends only on where
                // the finger lifts, and the left shape is tested first.
                isTouchLeftImg = false;
                isTouchRightImg = false;
                invalidate();
                if (leftImgRegion.contains(actionX, actionY)) {
                    if (leftImgClickListener != null) {
                        leftImgClickListener.onClick();
                    }
                } else if (rightImgRegion.contains(actionX, actionY)) {
                    if (rightImgClickListener != null) {
                        rightImgClickListener.onClick();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                changeTouchStatus(actionX, actionY);
                break;
        }
        return true;
    }

    private void changeTouchStatus(int actionX, int actionY) {

        // Flags are only set here, never cleared, so a shape stays masked until lift, and sliding
        // from one shape into the other leaves both true.
        if (leftImgRegion.contains(actionX, actionY)) {
            isTouchLeftImg = true;
        } else if (rightImgRegion.contains(actionX, actionY)) {
            isTouchRightImg = true;
        }
        invalidate();
    }
}
