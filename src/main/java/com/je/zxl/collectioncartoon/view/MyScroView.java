package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.je.zxl.collectioncartoon.view.svg.ScrollViewListener;

/**
 * ScrollView that reports its scroll changes to a ScrollViewListener.
 */
public class MyScroView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public MyScroView(Context context) {
        super(context);
    }

    public MyScroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
