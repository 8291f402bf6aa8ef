/*
 * Collects the details for adding a bank card and submits them to the server. The user picks a
 * bank in SelectBankActivity, and that choice returns through onActivityResult and is stored as
 * the bank field's tag. Tapping the code button sends a verification code to the entered phone and
 * starts a 60-second countdown. A Timer thread feeds that countdown through the iniTime handler,
 * which shares time, timer and isTimerRun with runTimer and setLavetime. Submitting checks each
 * field in turn, posts them all, and on success returns RESULT_OK and closes.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.KeyValue;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.builder.PostFormBuilder;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.JStringKit;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the bank picker; onActivityResult accepts only results carrying this code.
     */
    private static final int SELECT_BANK_NAME = 100;
    private TextView tv_getverifycode;
    private TextView tv_bank_name;
    private EditText et_bank_card_num;
    private EditText et_user_name;
    private EditText et_id;
    private EditText et_phone;
    private EditText et_verify_code;
    private Button btn;
    /**
     * Seconds left in the countdown. The UI thread decrements and reads it through iniTime.
     */
    private int time;
    /**
     * The running countdown, or null when none runs; the handler compares each tick's sender to
     * it.
     */
    private Timer timer = null;
    /**
     * True from runTimer until the count reaches zero; it keeps requestPhoneCode from starting a
     * second countdown.
     */
    private boolean isTimerRun = false;

    @Override
    protected int setContentView() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {

        tv_getverifycode = findViewById(R.id.tv_getverifycode);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        et_bank_card_num = findViewById(R.id.et_bank_card_num);
        et_user_name = findViewById(R.id.et_user_name);
        et_id = findViewById(R.id.et_id);
        et_phone = findViewById(R.id.et_phone);
        et_verify_code = findViewById(R.id.et_verify_code);
        btn = findViewById(R.id.btn);


    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {

        tv_bank_name.setOnClickListener(this);
        tv_getverifycode.setOnClickListener(this);
        btn.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle bundle) {

        setHeadViewData(true, "添加银行卡", null, false);

    }

    @Override
    protected void onMessageHandle(Object obj, Object obj1, String errString) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_bank_name:

                startActivityForResult(new Intent(mContext, SelectBankActivity.class), SELECT_BANK_NAME);

                break;
            case R.id.tv_getverifycode:

                requestPhoneCode();


                break;

            case R.id.btn:

                bindBankCard();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is also required, so leaving the picker without a choice keeps the earlier
        // bank.
        if (requestCode == SELECT_BANK_NAME && resultCode == RESULT_OK) {

            KeyValue keyValue = (KeyValue) data.getSerializableExtra("KEY_VALUE");

            if (keyValue != null) {
                tv_bank_name.setText(keyValue.getValue());
                // The label shows the value, while the whole KeyValue is kept as the tag;
                // bindBankCard later sends its key as bankcode.
                tv_bank_name.setTag(keyValue);
            }

        }
    }

    private void bindBankCard() {

        // Checks run in form order and stop at the first empty field with a toast, so each tap
        // shows one message.
        KeyValue keyValue = (KeyValue) tv_bank_name.getTag();

        // With no bank picked the tag is null, so bankcode is null and the isEmpty check below
        // rejects it.
        String bankcode = keyValue == null ? null : keyValue.getKey();

        if(TextUtils.isEmpty(bankcode)){

            AppTools.toast("请选择开户行");

            return;
        }


        String card_number = et_bank_card_num.getText().toString();

        if(TextUtils.isEmpty(card_number)){

            AppTools.toast("请填写银行卡号");

            return;
        }

        String card_uname = et_user_name.getText().toString();

        if(TextUtils.isEmpty(card_uname)){

            AppTools.toast("请填写姓名");

            return;
        }



        String id_card = et_id.getText().toString();

        if(TextUtils.isEmpty(id_card)){

            AppTools.toast("请填写身份证号");

            return;
        }

        String mobile = et_phone.getText().toString();

        if(TextUtils.isEmpty(mobile)){

            AppTools.toast("请填写手机号");

            return;
        }

        String vcode = et_verify_code.getText().toString();

        if(TextUtils.isEmpty(vcode)){

            AppTools.toast("请填写验证码");

            return;
        }


        Map<String,String> params = new HashMap<>();

        params.put("card_uname",card_uname);
        params.put("id_card",id_card);
        params.put("card_number",card_number);
        params.put("bankcode",bankcode);
        params.put("mobile",mobile);
        params.put("vcode",vcode);

        // The user id from the cached login info goes into the path: API_ID_USER + uid +
        // "/bankcard/add".
        String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().uid;

        String url = AppUtils.API_ID_USER + uid+"/bankcard/add";

        OkHttpUtils.post()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // A failed request shows nothing and leaves the form as it is.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("TAG", "onResponse：complete" + response);

                        JsonResultHelper helper = new JsonResultHelper(response);

                        // The result is set before finish so the calling screen receives RESULT_OK
                        // in its own onActivityResult.
                        if (helper.isSuccessful(AddBankCardActivity.this)) {

                            setResult(RESULT_OK);

                            finish();

                        } else {
                            AppTools.toast(helper.getMessage());
                        }

                    }
                });
    }


    private void requestPhoneCode() {

        String userPhone = et_phone.getText().toString();

        if (JStringKit.isEmpty(userPhone)) {
            AppTools.toast("电话不能为空");
            return;
        }

        // The countdown starts only if none is running; the code request below is sent either way.
        if (!isTimerRun) {

            tv_getverifycode.setEnabled(false);

            runTimer();

        }


        // The phone number is appended to the path and tp is sent with the fixed value 5.
        OkHttpUtils.get()
                .url(AppUtils.API_MOBLE_CODE + userPhone)
                .headers(OkHttpUtils.getHeaders())
                .addParams("tp", "5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppTools.toast("网络不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        if (!resultHelper.isSuccessful(AddBankCardActivity.this)) {
                            AppTools.toast(resultHelper.getMessage());
                            return;
                        }
                        AppTools.toast("验证码已发送");
                    }
                });
    }


    private void runTimer() {
        // Each run makes a new Timer, and every tick carries the final copy current so the handler
        // can recognise ticks from this timer.
        timer = new Timer();
        final Timer current = timer;
        isTimerRun = true;
        // Example: time 60 shows "(60)重新获取" at once; the first tick after 1 s shows 59; the 60th
        // tick, about 60 s in, reaches 0 and resets the button.
        time = 60;
        tv_getverifycode.setBackgroundResource(R.color.hint_color);
        setLavetime(time);
        timer.schedule(new TimerTask() {
            public void run() {
                // Runs on the Timer's background thread. The tick is posted to iniTime
                // because views must be changed on the main thread.
                iniTime.obtainMessage(0, current).sendToTarget();
            }
        }, 1000, 1000);
    }

    // Updates the countdown text on the UI thread for each timer tick
    Handler iniTime = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks already queued from a cancelled or replaced timer carry an old Timer object
            // and are dropped, so they cannot lower time.
            if (msg.obj != timer) {
                return;
            }
            time--;
            setLavetime(time);

        }
    };

    private void setLavetime(int time) {
        // A nonzero count only updates the label; zero stops and clears the timer, clears the
        // flag, re-enables the button with "重新获取" (get again) and restores the btn_color
        // background.
        if (time != 0) {
            tv_getverifycode.setText("(" + time + ")重新获取");
        } else {
            // cancel stops further ticks, and any tick still queued is dropped by the handler
            // check because timer becomes null.
            timer.cancel();
            timer = null;
            isTimerRun = false;
            tv_getverifycode.setEnabled(true);
            tv_getverifycode.setText("重新获取");
            tv_getverifycode.setBackgroundResource(R.color.btn_color);
        }

    }

}
