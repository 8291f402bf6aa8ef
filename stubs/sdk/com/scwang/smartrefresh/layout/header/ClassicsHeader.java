// Stand-in for scwang SmartRefreshLayout 1.x (header.ClassicsHeader), written from the app's callers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The header line shown above the content while a refresh runs. */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // This stub keeps one fixed text; the library's header changes its text and arrow as the
        // pull state changes.
        setText("Refreshing…");
    }
}
