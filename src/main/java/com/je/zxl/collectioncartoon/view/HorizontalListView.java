/*
 * An AdapterView that builds every child from the adapter in fillViews, on setAdapter and on every
 * data change. onMeasure measures children unbounded in width, and onLayout sets them side by side
 * and works out maxScrollX. A GestureDetector fed from dispatchTouchEvent scrolls within 0 to
 * maxScrollX and maps taps to adapter positions by child bounds. maxScrollX is written by layout
 * and read by scrolling.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling list: lays all adapter views out in one row, scrolls it with a drag and
 * reports taps to the OnItemClickListener. Views are not recycled (meant for short lists such as
 * tab rows).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Greatest scrollX: total child width minus the view's width, or 0 when the row fits. It is
     * set only in onLayout and stays 0 until the first layout.
     */
    private int maxScrollX;
    private final GestureDetector gestureDetector;
    /**
     * Both data changes and invalidation rebuild every child; the scroll position is kept and
     * brought back into range at the next layout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector goes on to report scrolls and taps for a gesture only when
                // onDown returns true.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag starts, the parent is told not to take the rest of the gesture, so
                // an enclosing scroller or pager does not grab it.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the old x minus the new x, so a drag to the left scrolls the row to
                // the right. With maxScrollX 300, scrollX 290 and distance 25, the clamp stops at
                // 300.
                scrollTo(Math.max(0, Math.min(maxScrollX, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the tap's view x into the children's layout x: a tap at 50
                // with scrollX 200 gives 250, which hits a child laid out from 200 to 300.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because fillViews adds
                        // exactly one child per position in order.
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering keeps changes in the old adapter from rebuilding this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // This runs for a null adapter too, which leaves the row empty.
        fillViews();
    }

    private void fillViews() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView is passed, so every rebuild gets new views from the adapter.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // A child without layout params takes its content width and the full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout with true skips a layout request for each child; the single
                // requestLayout below covers them all.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each child take its natural width however long the row
            // gets; the height comes from the parent spec and the child's own layout height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width follows the parent spec, and height is the tallest child, limited by the spec
        // through resolveSize.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children line up from the left at the top edge: widths 100 and 80 give spans 0–100
            // and 100–180.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Children 500 px wide in total inside a view 320 px wide give maxScrollX 180.
        maxScrollX = Math.max(0, x - (right - left));
        // When the data shrinks or the view grows, the scroll is pulled back so no empty space
        // shows at the end.
        if (getScrollX() > maxScrollX) {
            scrollTo(maxScrollX, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, even those a child consumes, so a drag that starts
        // on a child still scrolls; the event counts as handled when either side took it.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }
}
