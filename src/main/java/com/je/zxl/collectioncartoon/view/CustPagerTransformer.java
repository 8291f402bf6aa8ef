/*
 * Scales each ViewPager page by its distance from the centre, from full size at the centre down to
 * MIN_SCALE.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card-style pages: the centred page is full size and its neighbours shrink as they move away.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    public CustPagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives 1.0 and ±0.5 gives 0.925; anything at or beyond ±1 is clamped to 0.85.
        float scale = 1 - Math.min(1f, Math.abs(position)) * (1 - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
