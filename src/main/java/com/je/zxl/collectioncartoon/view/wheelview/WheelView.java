/*
 * Draws adapter items stacked around a current index and turns vertical drags into steps of that
 * index. currentItem and dragOffset are the shared state: onTouchEvent changes both,
 * setCurrentItem notifies listeners and redraws, and onDraw places each row from those two values.
 * Measuring, drawing and the drag thresholds all use itemHeight, which comes from the paint's text
 * size. Without an adapter the view draws nothing and returns false for touches, so they pass to
 * other views.
 */
package com.je.zxl.collectioncartoon.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows VISIBLE_ITEMS items of a WheelAdapter around the current one (drawn
 * darker in the middle); dragging up or down moves the current item one step per item height.
 * Changes go to the OnWheelChangedListeners.
 */
public class WheelView extends View {
    /**
     * onDraw draws rows from -VISIBLE_ITEMS/2 to VISIBLE_ITEMS/2 by integer division, which is
     * exactly VISIBLE_ITEMS rows only while the value is odd.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelAdapter adapter;
    private int currentItem;
    private float lastY;
    private float dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Starts again at index 0 without notifying listeners, unlike setCurrentItem; dragOffset is
     * left as it is.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (ignored outside the adapter's range) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private float itemHeight() {
        // One row is twice the text size: 16sp at scaledDensity 2 gives a 32px text size and 64px
        // rows.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        float centerY = getHeight() / 2f;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) continue;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // ascent is negative and larger than descent, so subtracting half their sum moves the
            // baseline down until the middle of the text sits on the row's center line.
            float baseline = centerY + i * itemHeight() + dragOffset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down by one item height shows the previous item, dragging up the next.
                while (dragOffset > itemHeight() / 2 && currentItem > 0) {
                    // Example with 64px rows: a 40px drag down passes 32, so dragOffset becomes
                    // -24 and the previous item becomes current, drawn 24px above center so it
                    // stays under the finger.
                    dragOffset -= itemHeight();
                    setCurrentItem(currentItem - 1);
                }
                // At index 0 or at the last index the loops stop, so the offset keeps growing and
                // the rows follow the finger past the end until release.
                while (dragOffset < -itemHeight() / 2 && currentItem < adapter.getItemsCount() - 1) {
                    dragOffset += itemHeight();
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps the rows back to the current item with no animation; the index
                // chosen while dragging stays.
                dragOffset = 0;
                invalidate();
                break;
        }
        // Returning true, including for DOWN, keeps the MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }
}
