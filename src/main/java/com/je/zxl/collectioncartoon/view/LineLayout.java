/*
 * Hosts an inflated line, arrow and lamp image and turns a downward drag of at least 20 dp, or a
 * long press, into a single pull-down that marks the line and lamp selected and calls the
 * listener. Two flags gate repeats: isPress clears on the next finger lift, isPageChanging only
 * when pageChangeFinish is called. startArrowAnim bounces the arrow; its animator is cancelled on
 * detach and restarted on reattach.
 */
package com.je.zxl.collectioncartoon.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvador.cartooncollector.R;

public class LineLayout extends LinearLayout {
    private static final String TAG = "LineLayout";
    private PullDownListener pullDownListener;

    public interface PullDownListener {
        void pullDown();
    }

    public static final int DEFAULT_CHANGE_STATE_DISTANCE = 20;
    private int changeStateDistance;
    private ImageView iv_line, iv_arrow_up, iv_lamp;
    private boolean isPageChanging = false;
    private boolean isPress = false;// 长按，当距离合适放松就没有效果。
    private int downX, downY;
    private ObjectAnimator arrowAnimator;


    public LineLayout(Context context) {
        this(context, null);
    }

    public LineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.linelayout_mian, this, true);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        iv_arrow_up = (ImageView) findViewById(R.id.iv_arrow_up);
        iv_lamp = (ImageView) findViewById(R.id.iv_lamp);
        // At density 3 the 20 dp threshold becomes 60 px.
        changeStateDistance = dip2px(DEFAULT_CHANGE_STATE_DISTANCE);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pullDown();
                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });
    }


    /**
     * 改变线容器位置
     *
     * @param lineLayoutHeight
     * @param statusBarHeight
     */
    public void changeLineLayoutPosition(int lineLayoutHeight, int statusBarHeight) {
        // The cast requires a FrameLayout parent, and lamp height comes from the current layout,
        // so it is 0 before the first layout pass.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // With layout height 400, lamp height 100 and status bar 50, this margin is 200 - 50 + 50
        // = 200, and the line's margin below is 400 - 100 - 150 = 150.
        layoutParams.topMargin = lineLayoutHeight / 2 - iv_lamp.getHeight() / 2 + statusBarHeight;
        LinearLayout.LayoutParams iv_linelp = (LinearLayout.LayoutParams) iv_line.getLayoutParams();
        iv_linelp.topMargin = lineLayoutHeight - iv_lamp.getHeight() - (lineLayoutHeight / 2 - iv_lamp.getHeight() / 2);
    }

    /**
     * 开始箭头动画
     */
    public void startArrowAnim() {
        // Moves 0 to 10 dp to 0 over one second, with no end. Each call replaces the previous animator.
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
        ObjectAnimator animtor = ObjectAnimator.ofFloat(iv_arrow_up, "translationY", 0, dip2px(10), 0);
        animtor.setInterpolator(new LinearInterpolator());
        animtor.setDuration(1000);
        animtor.setRepeatMode(ValueAnimator.REVERSE);
        animtor.setRepeatCount(ValueAnimator.INFINITE);
        arrowAnimator = animtor;
        animtor.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an animator made earlier by startArrowAnim is restarted, and isStarted keeps a
        // running one from restarting.
        if (arrowAnimator != null && !arrowAnimator.isStarted()) {
            arrowAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setPullDownListener(PullDownListener pullDownListener) {
        this.pullDownListener = pullDownListener;
    }

    public int dip2px(int dip) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) (dip * dm.density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                isPress = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getY();
                // Distance is measured from this gesture's down point, so at density 3 moving from
                // y 100 to y 160 triggers; upward moves never do.
                if (!isPageChanging&&moveY - downY >= changeStateDistance) {
                    pullDown();
                }

                break;
        }
        // Events still reach the superclass so the long-press listener from the constructor keeps
        // working.
        return super.onTouchEvent(event);
    }

    /**
     * 改变状态
     *
     * @param isSelected
     */
    public void changeState(boolean isSelected) {
        iv_line.setSelected(isSelected);
        iv_lamp.setSelected(isSelected);
    }

    private void pullDown() {
        if (!isPageChanging && !isPress) {
            isPress = true;
            isPageChanging = true;
            // Selection is set here but pageChangeFinish does not clear it; changeState(false)
            // must be called separately.
            changeState(true);
            if (pullDownListener != null) {
                pullDownListener.pullDown();
            }
        }
    }

    public void pageChangeFinish() {
        isPageChanging = false;
    }
}
