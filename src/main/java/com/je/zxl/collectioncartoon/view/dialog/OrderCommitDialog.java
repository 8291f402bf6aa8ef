/*
 * Asks for confirmation in an AlertDialog built in onCreateDialog. Tapping confirm makes that
 * button unclickable and passes it to the listener set through setDialogClickListener. The
 * listener lives only in a field, so a fragment created again by the system has none and
 * confirming then only disables the button.
 */
package com.je.zxl.collectioncartoon.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Asks the user to confirm submitting the order; confirming calls IDialogClick.confirm with the
 * confirm button, which is made unclickable until the caller enables it again.
 */
public class OrderCommitDialog extends DialogFragment {
    /**
     * When null, confirming only disables the button.
     */
    private IDialogClick dialogClick;

    public interface IDialogClick {
        void confirm(View view);
    }

    public void setDialogClickListener(IDialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cancel button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage("确认提交订单吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is BUTTON_POSITIVE here, so this is the confirm button itself.
                        View button = ((AlertDialog) dialog).getButton(which);
                        // Made unclickable before confirm runs; the caller gets the same view and
                        // can call setClickable(true) on it again.
                        button.setClickable(false);
                        if (dialogClick != null) {
                            dialogClick.confirm(button);
                        }
                    }
                })
                .create();
    }
}
