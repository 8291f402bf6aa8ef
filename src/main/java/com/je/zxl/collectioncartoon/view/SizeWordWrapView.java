/*
 * WordWrapView subclass that adds only the XML constructor, so it wraps and spaces tags exactly as
 * WordWrapView does.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The word-wrapping row of option tags used by the product attribute (size) picker.
 */
public class SizeWordWrapView extends WordWrapView {

    public SizeWordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
