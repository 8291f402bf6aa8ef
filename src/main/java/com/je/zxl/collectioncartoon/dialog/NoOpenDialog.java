/*
 * Shows one fixed message with a single button; its null listener means a tap just closes the
 * dialog.
 */
package com.je.zxl.collectioncartoon.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user that the feature is not open yet.
 */
public class NoOpenDialog extends AlertDialog {

    public NoOpenDialog(Context context) {
        super(context);
        setMessage("该功能暂未开放，敬请期待");
        setButton(BUTTON_POSITIVE, "知道了", (OnClickListener) null);
    }
}
