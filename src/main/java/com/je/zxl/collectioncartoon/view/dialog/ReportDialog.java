/*
 * Shows a bottom sheet for reporting an item. The user ticks one or more of three reason
 * checkboxes, may add free text, and the dialog posts the result to the report API. Each checkbox
 * toggle changes its background and stores its label, or an empty string, in the matching slot of
 * strings. The button joins the non-empty slots with "/", appends the typed text and sends it. The
 * dialog closes only after the server responds.
 */
package com.je.zxl.collectioncartoon.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ReportDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CheckBox cb_type_1;
    private CheckBox cb_type_2;
    private CheckBox cb_type_3;
    private EditText edt_report;
    private Button btn;
    /**
     * Slot i holds the label of checkbox i+1 while it is checked and "" once it is unchecked; a
     * slot stays null until its box is first toggled.
     */
    private String[] strings = new String[3];
    private String id;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.tDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_report);
        dialog.setCanceledOnTouchOutside(true);
        cb_type_1 = (CheckBox) dialog.findViewById(R.id.cb_type_1);
        cb_type_2 = (CheckBox) dialog.findViewById(R.id.cb_type_2);
        cb_type_3 = (CheckBox) dialog.findViewById(R.id.cb_type_3);
        edt_report = (EditText) dialog.findViewById(R.id.edt_report);
        btn = (Button) dialog.findViewById(R.id.btn);
        cb_type_1.setOnCheckedChangeListener(this);
        cb_type_2.setOnCheckedChangeListener(this);
        cb_type_3.setOnCheckedChangeListener(this);
        btn.setOnClickListener(this);
        // The id of the reported item comes from the "id" argument and becomes the last segment of
        // the request URL.
        id = getArguments().getString("id");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_type_1:
                // Unchecked boxes get the mine_like_tetle_bg_s background and checked boxes the bg
                // color; boxes 2 and 3 follow the same pattern.
                if (!isChecked) {
                    cb_type_1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mine_like_tetle_bg_s));
                    strings[0] = "";
                } else {
                    cb_type_1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg));
                    strings[0] = cb_type_1.getText().toString();
                }
                break;
            case R.id.cb_type_2:
                if (!isChecked) {
                    cb_type_2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mine_like_tetle_bg_s));
                    strings[1] = "";
                } else {
                    cb_type_2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg));
                    strings[1] = cb_type_2.getText().toString();
                }
                break;
            case R.id.cb_type_3:
                if (!isChecked) {
                    cb_type_3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mine_like_tetle_bg_s));
                    strings[2] = "";
                } else {
                    cb_type_3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg));
                    strings[2] = cb_type_3.getText().toString();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                StringBuilder txt = new StringBuilder();
                if (strings != null && strings.length != 0) {
                    for (int i = 0; i < strings.length; i++) {
                        // Each chosen reason is followed by "/". For example, with boxes 1 and 3
                        // checked as A and C and the text x typed, the sent text is A/C/x.
                        if (!TextUtils.isEmpty(strings[i])) {
                            txt.append(strings[i] + "/");
                        }
                    }
                    // At least one checkbox must be ticked; typed text alone does not send a
                    // report.
                    if (TextUtils.isEmpty(txt)) {
                        Toast.makeText(getContext(), "请选择举报原因", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!TextUtils.isEmpty(edt_report.getText().toString())) {
                    txt.append(edt_report.getText().toString());
                } else {
                    txt.append("");
                }
                // The type id is fixed at 3 for this dialog; report builds the request path from
                // it and the item id.
                report("3", id, txt.toString());
                break;
        }
    }

    private void report(String typeId, String id, String txt) {
        // The URL is API_REPORT followed by typeId/id, for example API_REPORT plus 3/42 for item
        // 42. The reason text goes as the form parameter txt.
        String url = AppUtils.API_REPORT + typeId + "/" + id;
        Map<String, String> params = new HashMap<>();
        params.put("txt", txt);
        OkHttpUtils.post()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Does not dismiss, so the dialog stays open with the user's choices after
                        // a network failure.
                        AppTools.toast("网络不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        // A reply that is not successful shows the server's message instead; in
                        // both cases the dialog is then dismissed.
                        if (helper.isSuccessful(getActivity())) {
                            AppTools.toast("申请成功、正在等待审核");
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                        dismiss();
                    }
                });
    }
}
