/*
 * Shows a bottom sheet with two choices and reports the picked sex to the hosting activity as the
 * code "1" or "2", then closes. The listener is taken from the activity when the dialog is
 * created, so the result always goes to the host and not to another fragment.
 */
package com.je.zxl.collectioncartoon.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;

public class SexDialogFragment extends DialogFragment implements View.OnClickListener{
    private int num=1;
    private sexdialogListener listener;
    private TextView man;
    private TextView woman;
    public interface sexdialogListener {

        void onSex(String sex);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.tDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sex_dialog);
        dialog.setCanceledOnTouchOutside(true);
        // The host activity must implement sexdialogListener; any other activity makes this cast
        // throw a ClassCastException.
        listener=((sexdialogListener)getActivity());
        man= (TextView) dialog.findViewById(R.id.man);
        woman= (TextView) dialog.findViewById(R.id.woman);
        man.setOnClickListener(this);
        woman.setOnClickListener(this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The man option sends "1" and the woman option sends "2".
            case R.id.man:
                listener.onSex("1");
                dismiss();
                break;
            case R.id.woman:
                dismiss();
                listener.onSex("2");
                break;
        }
    }
}
