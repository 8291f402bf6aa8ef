// Stand-in for scwang SmartRefreshLayout 1.x (footer.ClassicsFooter), written from the app's callers.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The footer line shown below the content while more is loading. */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // This stub keeps one fixed text; the library's footer changes its text and icon as the
        // load-more state changes.
        setText("Loading…");
    }
}
