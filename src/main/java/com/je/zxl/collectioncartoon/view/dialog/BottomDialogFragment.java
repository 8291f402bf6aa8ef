/*
 * Shows a full-width dialog anchored to the bottom of the screen with a quantity stepper that
 * starts at 1. The minus button stops at 1, and the plus button has no upper limit. The confirm
 * button passes the displayed count as a string to the host activity, which must implement
 * BottomdialogListener; the dialog stays open afterwards.
 */
package com.je.zxl.collectioncartoon.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;

public class BottomDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView bottom_dialog_add, bottom_dialog_img_reduce;
    private TextView bottom_dialog_tv_num;
    private Button bottom_dialog_bt;
    /**
     * Chosen quantity, never below 1; every change is mirrored into bottom_dialog_tv_num.
     */
    private int num = 1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_dialog);
        dialog.setCanceledOnTouchOutside(true);
        // 初始化布局控件
        bottom_dialog_add = (ImageView) dialog.findViewById(R.id.bottom_dialog_add);
        bottom_dialog_img_reduce = (ImageView) dialog.findViewById(R.id.bottom_dialog_img_reduce);
        bottom_dialog_tv_num = (TextView) dialog.findViewById(R.id.bottom_dialog_tv_num);
        bottom_dialog_bt = (Button) dialog.findViewById(R.id.bottom_dialog_bt);
        // Window attributes are changed after setContentView so the bottom gravity and full width
        // apply to the dialog window that is already built.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // 宽度铺满屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // 设置按钮监听
        bottom_dialog_add.setOnClickListener(this);
        bottom_dialog_img_reduce.setOnClickListener(this);
        bottom_dialog_bt.setOnClickListener(this);
        // Shows the starting value before the dialog first appears.
        bottom_dialog_tv_num.setText(String.valueOf(num));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_dialog_img_reduce:
                // At 1, tapping minus does nothing, which keeps the count positive.
                if (num > 1) {
                    num--;
                    bottom_dialog_tv_num.setText(String.valueOf(num));
                }
                break;
            case R.id.bottom_dialog_add:
                num++;
                bottom_dialog_tv_num.setText(String.valueOf(num));
                break;
            case R.id.bottom_dialog_bt:
                // Casts the owning activity to the listener, so any activity showing this fragment
                // has to implement BottomdialogListener.
                BottomdialogListener listener= (BottomdialogListener) getActivity();
                // Sends the text view's string, which always matches num because both change
                // together.
                listener.onNum(bottom_dialog_tv_num.getText().toString());
            default:
                break;
        }
    }

    public interface BottomdialogListener{
        public void onNum(String num);
    }
}
