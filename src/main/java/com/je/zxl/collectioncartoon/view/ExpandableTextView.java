/*
 * TextView whose own click listener flips the expanded flag and switches the line limit.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that shows at most COLLAPSED_LINES lines; a tap expands it to the full text and the
 * next tap collapses it again.
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts collapsed.
        setMaxLines(COLLAPSED_LINES);
        // The listener is set in the constructor, so a later setOnClickListener on this view
        // replaces it and taps stop toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE takes away the line limit.
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
