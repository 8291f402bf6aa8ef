/*
 * Forwards every onScrollChanged to the single listener set through setOnScrollChangeListener. The
 * listener can be replaced or cleared at any time, and it is called only after ScrollView has
 * handled the change.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to an OnScrollChangeListener.
 */
public class CustomScrollView extends ScrollView {
    private OnScrollChangeListener onScrollChangeListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll state is already updated when the listener is
        // called.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the view behaves as a plain ScrollView.
        if (onScrollChangeListener != null) {
            onScrollChangeListener.scrollChange(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        /**
         * l and t are the new horizontal and vertical scroll offsets, oldl and oldt the previous ones.
         */
        void scrollChange(int l, int t, int oldl, int oldt);
    }
}
