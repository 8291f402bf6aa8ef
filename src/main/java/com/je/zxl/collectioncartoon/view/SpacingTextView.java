/*
 * Spreads letters apart by rebuilding the text in setText whenever spacing is above 0. spacing is
 * read only when text is set, so setSpacing has to come before setText; text already on screen is
 * not rebuilt.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with extra space between letters: setSpacing(n) puts a no-break space stretched to n/10
 * of its width between every two characters of the text set afterwards.
 */
public class SpacingTextView extends TextView {
    private int spacing;

    public SpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Zero or negative spacing and null text pass through untouched, which also covers setText
        // calls made by TextView's constructor before spacing is set.
        if (spacing <= 0 || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i < text.length() - 1) {
                // A no-break space keeps line wrapping from breaking at the added gaps.
                builder.append('\u00A0');
                // The span scales only the added space: spacing 5 gives 0.5, half a normal space,
                // so "ab" shows as a, a half-width space, then b.
                builder.setSpan(new ScaleXSpan(spacing / 10f), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // getText afterwards returns the text with the added spaces in it.
        super.setText(builder, BufferType.SPANNABLE);
    }
}
