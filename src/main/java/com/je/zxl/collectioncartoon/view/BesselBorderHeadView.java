/*
 * Draws a bitmap filled inside a rounded square whose four sides are quadratic curves, then
 * strokes a border along the same path. The constructor reads border width, color, corner inset,
 * image and scale mode from XML attributes, and init wires the decoded bitmap into a shader-backed
 * paint. Each draw rebuilds the path from the current size, recomputes the shader matrix to centre
 * and scale the bitmap, then fills and strokes the path. setHeadBitmap swaps the shader's bitmap
 * and redraws.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jalvador.cartooncollector.R;

/**
 * 头像，边框为四条平滑的贝塞尔曲线
 */

public class BesselBorderHeadView extends View {
    public static final int DEFAULT_HEAD_BITMAP = R.mipmap.default_img;
    //适合，将图片自动居中，并按比例自身适配缩放
    public static final int SCALE_MODE_FITXT = 1;
    //居中，不自动缩放
    public static final int SCALE_MODE_CENTER = 2;
    //图片等方缩放适合空间
    public static final int SCALE_MODE_DENG_BI_FIXT = 3;
    private static final int DEFAULT_SQUARE_SIZE = 50;


    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//边框画笔
    private Paint headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//头像画笔

    private Bitmap headBitmap;
    private BitmapShader bitmapShader;
    private Matrix bitmapMatrix;
    //边框
    private int borderStrokeWidth = 3;
    private int borderStrokeColor = Color.GREEN;
    //圆角
    private int borderStrokeRadian = 10;

    private int headImg;
    //图片显示模式
    private int scaleMode = SCALE_MODE_DENG_BI_FIXT;

    private Path borderPath = new Path();

    private int squareWidth;
    private int squareHeight;
    /**
     * Half the stroke width, set once in the constructor. needScaleBitmap subtracts it from the
     * view size before working out the scale.
     */
    public int realScaleDeltaDistance;

    public BesselBorderHeadView(Context context) {
        this(context, null);
    }

    public BesselBorderHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BesselBorderHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index 0 to 4. The defaults 3 and 10 are dp values turned to
        // pixels: at density 2 that gives width 6px and corner inset 20px.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BesselBorderHeadView);
        borderStrokeWidth = ta.getDimensionPixelOffset(0, dip2px(borderStrokeWidth));
        borderStrokeColor = ta.getColor(1, borderStrokeColor);
        borderStrokeRadian = ta.getDimensionPixelOffset(2, dip2px(borderStrokeRadian));
        headImg = ta.getResourceId(4, DEFAULT_HEAD_BITMAP);
        scaleMode = ta.getInteger(3, SCALE_MODE_FITXT);
        realScaleDeltaDistance = borderStrokeWidth / 2;
        ta.recycle();
        init();
    }

    private void init() {
        headBitmap = BitmapFactory.decodeResource(getResources(), headImg);
        bitmapMatrix = new Matrix();
        // CLAMP repeats the edge pixels wherever the scaled bitmap does not cover the path.
        bitmapShader = new BitmapShader(headBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        headPaint.setShader(bitmapShader);


        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setColor(borderStrokeColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);//轨迹接口
    }

    /**
     * A null bitmap is ignored and the current image stays.
     */
    public void setHeadBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.headBitmap = bitmap;
            bitmapShader = new BitmapShader(headBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            headPaint.setShader(bitmapShader);
            invalidate();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run before needScaleBitmap, which reads the squareWidth and squareHeight set here.
        initBorderPath();
        needScaleBitmap();
        canvas.drawPath(borderPath, headPaint);//绘制图片
        canvas.drawPath(borderPath, borderPaint);//绘制边框


    }

    //按照比例缩放头像图片
    private void needScaleBitmap() {
        bitmapMatrix.reset();
        int bitmapWidth = headBitmap.getWidth();
        int bitmapHeight = headBitmap.getHeight();
        int realBorderWidth = squareWidth - realScaleDeltaDistance;
        int realBorderHeight = squareHeight - realScaleDeltaDistance;
        // The translation is applied first, so the bitmap centre sits on the view centre and the
        // scale then pivots about that centre.
        postTranslate();

        // The shorter bitmap side is scaled to the view size minus the delta; the longer side
        // overflows and is cut off by the path. Example: bitmap 100x200, view 100x100, delta 3
        // gives scale 0.97, so 97x194.
        if (bitmapWidth < bitmapHeight) {
            bitmapMatrix.postScale(realBorderWidth * 1f / bitmapWidth,
                    realBorderWidth * 1f / bitmapWidth, squareWidth / 2, squareHeight / 2);
        } else {
            bitmapMatrix.postScale(
                    realBorderHeight * 1f / bitmapHeight,
                    realBorderHeight * 1f / bitmapHeight,
                    squareWidth / 2, squareHeight / 2);
        }
        bitmapShader.setLocalMatrix(bitmapMatrix);
    }

    private void postTranslate() {
        int bitmapWidth = headBitmap.getWidth();
        int bitmapHeight = headBitmap.getHeight();
        // Example: bitmap 100x200 in a 100x100 view translates by (0, -50).
        bitmapMatrix.postTranslate(-(bitmapWidth / 2 - squareWidth / 2), -(bitmapHeight / 2 - squareHeight / 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int resultWidthSize = 0;
        int resultHeightSize = 0;
        // AT_MOST (wrap_content) ignores the offered size and uses 50dp. EXACTLY and UNSPECIFIED
        // take the offered size, which can be 0 for UNSPECIFIED.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                resultWidthSize = dip2px(DEFAULT_SQUARE_SIZE);
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                resultWidthSize = widthSize;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                resultHeightSize = dip2px(DEFAULT_SQUARE_SIZE);
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                resultHeightSize = heightSize;
                break;
        }
        this.setMeasuredDimension(resultWidthSize, resultHeightSize);
    }


    private void initBorderPath() {
        squareWidth = getWidth();
        squareHeight = getHeight();

        borderPath.reset();
        // Each side is a quadTo from corner to corner, with its control point half a stroke width
        // from the edge, so the side bows outward. Example: 100x100, inset 20, width 6 gives
        // corners (20,20), (20,80), (80,80), (80,20) and a left control point of (3,50).
        borderPath.moveTo(borderStrokeRadian, borderStrokeRadian);//从左上角开始
        borderPath.quadTo(borderStrokeWidth / 2, squareHeight / 2, borderStrokeRadian, squareHeight - borderStrokeRadian);//画左边的线
        borderPath.quadTo(squareWidth / 2, squareHeight - borderStrokeWidth / 2, squareWidth - borderStrokeRadian, squareHeight - borderStrokeRadian);//画下边线
        borderPath.quadTo(squareWidth - borderStrokeWidth / 2, squareHeight / 2, squareWidth - borderStrokeRadian, borderStrokeRadian);//画右边线
        borderPath.quadTo(squareWidth / 2, borderStrokeWidth / 2, borderStrokeRadian, borderStrokeRadian);//画上边线
    }

    /**
     * Multiplies by the display density and truncates: 50 at density 1.5 gives 75.
     */
    public int dip2px(int px) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (density * px);
    }
}
