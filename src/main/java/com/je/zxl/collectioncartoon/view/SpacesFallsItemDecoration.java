/*
 * Gives every item the same side and bottom offsets, whatever its column or position.
 */
package com.je.zxl.collectioncartoon.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a staggered (waterfall) grid: half of space px on each side of an item, so
 * neighbouring columns are space px apart, and space px below every item.
 */
public class SpacesFallsItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesFallsItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: with space 15 each side gets 7, so neighbouring columns end up 14 px
        // apart.
        outRect.left = space / 2;
        outRect.right = space / 2;
        // No top offset is set, so the first row touches the top of the list.
        outRect.bottom = space;
    }
}
