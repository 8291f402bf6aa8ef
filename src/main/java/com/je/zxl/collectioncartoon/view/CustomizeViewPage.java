/*
 * ViewPager with touch handling turned off in both the intercept and the touch callbacks.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes: pages change only through setCurrentItem (the screens switch
 * pages from their tab list).
 */
public class CustomizeViewPage extends ViewPager {

    public CustomizeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // By never intercepting, the pager leaves touches to its pages' children, so buttons and
        // lists inside them still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager never consumes a drag, so a swipe cannot move pages.
        return false;
    }
}
