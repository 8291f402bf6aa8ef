/*
 * Builds a two-button AlertDialog in its constructor. The negative button has no listener, so it
 * only closes the dialog; the positive button calls the stored callback.
 */
package com.je.zxl.collectioncartoon.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks whether to cancel the order; confirming calls the CancelOrderCallBack.
 */
public class CancelOrderDialog extends AlertDialog {
    private CancelOrderCallBack callBack;

    public interface CancelOrderCallBack {
        void cancelOrder();
    }

    public CancelOrderDialog(Context context) {
        super(context);
        setMessage("确定要取消订单吗？");
        setButton(BUTTON_NEGATIVE, "再想想", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback is read at click time, so setListenerCallBack may be called after
                // construction or even after show. With none set, confirming just closes the
                // dialog.
                if (callBack != null) {
                    callBack.cancelOrder();
                }
            }
        });
    }

    public void setListenerCallBack(CancelOrderCallBack callBack) {
        this.callBack = callBack;
    }
}
