/*
 * Adds nothing to ListView except the constructor that layout inflation calls with XML attributes.
 */
package com.je.zxl.collectioncartoon.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The home list's ListView (HomesFragment only keeps a field of this type).
 */
public class XListView extends ListView {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
