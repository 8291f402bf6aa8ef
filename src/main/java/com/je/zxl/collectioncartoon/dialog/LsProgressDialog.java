/*
 * Builds its whole view in code inside the constructor: a vertical, centered LinearLayout with a
 * ProgressBar above a TextView. That layout becomes the content of a dialog using
 * R.style.progressdialogStyle.
 */
package com.je.zxl.collectioncartoon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;

/**
 * Loading dialog: a spinner over the text "努力加载中..." on a dark translucent box.
 */
public class LsProgressDialog extends Dialog {

    public LsProgressDialog(Context context) {
        super(context, R.style.progressdialogStyle);
        // Converts 20 dp to pixels: at density 1.5 this gives 30, and the int cast drops any
        // fraction.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // The color is ARGB: the top byte sets the alpha and the remaining bytes give black.
        layout.setBackgroundColor(0xB3000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("努力加载中...");
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        setContentView(layout);
    }
}
