/*
 * Prompts for an app update with a description text, a cancel button and a confirm button that
 * opens a fixed download URL through an ACTION_VIEW intent. The isCancel flag gates every cancel
 * path, because cancel() is overridden to do nothing while the flag is false. With the flag false,
 * back, cancel and confirm all leave the dialog showing. Text is supplied through show(boolean,
 * String), which shows the dialog before touching its views.
 */
package com.je.zxl.collectioncartoon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;

/***
 * 更新对话框
 *
 * */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView dsc;

    private TextView cancelBtn;

    private TextView confirmBtn;

    /**
     * Defaults to true, so the plain show() gives a dialog that closes normally.
     */
    private boolean isCancel = true;

    public UpdateDialog(Context context) {
        super(context, R.style.progressdialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);        //remove dialog's title
        setContentView(R.layout.dialog_update);
        getWindow().setGravity(Gravity.CENTER);

        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        dsc = findViewById(R.id.dialog_update_dsc);
        cancelBtn = findViewById(R.id.dialog_update_cancel);
        confirmBtn = findViewById(R.id.dialog_update_confirm);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    public void show(boolean isCancel, String dsc) {
        // super.show() runs first because the first show triggers onCreate, which is where dsc is
        // looked up; setting the text earlier would hit a null view.
        super.show();
        this.isCancel = isCancel;
        this.dsc.setText(dsc);

    }

    @Override
    public void onBackPressed() {
        this.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_update_cancel:
                this.cancel();
                break;

            case R.id.dialog_update_confirm: {
                // The browser or any other app that handles VIEW for the https URI is launched
                // through the dialog's stored context.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://download.example/app/android/real/");
                intent.setData(content_url);
                mContext.startActivity(intent);
                // Closes only when cancelable; in the locked state the dialog stays up after the
                // link opens.
                this.cancel();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void cancel() {
        // When isCancel is false the call is swallowed. dismiss() is not overridden, so a direct
        // dismiss still closes the dialog.
        if (isCancel) {
            super.cancel();
        }
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Changes the lock without reshowing; it applies to the next cancel attempt.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

}
