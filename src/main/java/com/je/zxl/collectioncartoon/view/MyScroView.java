/*
 * Plain ScrollView subclass that adds only the two-argument constructor used when inflating from
 * XML, with no behaviour of its own.
 */
package com.je.zxl.collectioncartoon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view type that ScrollViewListener and ProductDetailsActivity name.
 */
public class MyScroView extends ScrollView {

    public MyScroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
