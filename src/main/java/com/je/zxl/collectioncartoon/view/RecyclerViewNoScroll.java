/*
 * Passes a very tall AT_MOST height to RecyclerView's own measuring, so the list takes the height
 * of all its items.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that measures to the full height of its items, so it shows every item and leaves
 * scrolling to the enclosing scroll view.
 */
public class RecyclerViewNoScroll extends RecyclerView {

    public RecyclerViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a MeasureSpec;
        // with AT_MOST the list measures as tall as its content needs.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
