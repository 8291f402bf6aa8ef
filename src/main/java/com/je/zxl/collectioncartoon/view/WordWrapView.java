/*
 * Wraps child tags into lines. onMeasure measures the children against the width left after
 * padding, then calls placeChildren only to find the total height. onLayout calls it again to
 * place the children with the same line breaks. Both passes use the spacing computed once from dp.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags) out left to right and starts a new line when the next one does not
 * fit, with SPACING_DP between tags and between lines.
 */
public class WordWrapView extends ViewGroup {
    private static final int SPACING_DP = 10;
    private final int spacing;

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp at density 2 gives 20 px; the cast drops any fraction.
        spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width left for tags once padding is taken off.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // A tag may be at most one line wide, and its height is not limited.
        measureChildren(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The view always takes the full width of the spec; its height is the lines' total plus
        // padding, limited by resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(placeChildren(maxWidth, false) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out with the width actually given, which may differ from the width seen in
        // onMeasure.
        placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the children line by line within maxWidth, laying them out if layout is true, and
     * returns the height they take.
     */
    private int placeChildren(int maxWidth, boolean layout) {
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take neither room nor spacing.
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // With maxWidth 300, spacing 20 and tags 120 wide, the second tag starts at 140 and
            // fits (260); the third would start at 280 and wraps. The x > 0 test puts a tag wider
            // than a line on a line of its own.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            // The trailing spacing after a line's last tag matters only to the fit test, not to
            // the height.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // With no visible children the height is 0.
        return y + lineHeight;
    }
}
