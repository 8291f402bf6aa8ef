// Stand-in for the Qiyu (NetEase) Unicorn SDK's customer-service screen.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows the title asked for and says that online service is not connected. */
public class ServiceActivity extends Activity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SOURCE = "source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView heading = new TextView(this);
        heading.setText(title);
        heading.setTextSize(20);
        heading.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(heading);
        TextView body = new TextView(this);
        body.setText("Online customer service is not connected in this build.\n"
                + getIntent().getStringExtra(EXTRA_SOURCE));
        body.setPadding(0, pad, 0, 0);
        root.addView(body);
        setContentView(root);
    }
}
