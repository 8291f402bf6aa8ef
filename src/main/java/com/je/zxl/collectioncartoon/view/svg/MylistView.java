/*
 * Replaces the parent's height limit so the list sizes itself to all of its rows.
 */
package com.je.zxl.collectioncartoon.view.svg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to the full height of its rows, for use inside a list row or a scroll
 * view where it must not scroll itself.
 */
public class MylistView extends ListView {

    public MylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // AT_MOST allows; ListView then adds up the height of every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
