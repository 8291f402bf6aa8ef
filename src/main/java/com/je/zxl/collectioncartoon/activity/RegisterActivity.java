/*
 * Drives the sign-up screen. The get-code button runs a chain of three GET requests: nickname
 * check, then phone check, then code request, each started only from the previous one's successful
 * response. The code request also starts a 60-second countdown on the button. The register button
 * checks the five fields locally and POSTs them, then stores the returned uid in SharedInfo. It
 * then logs in at once with a PUT using the same phone and password, saves the user info and opens
 * MainActivity. The countdown state (time, timer, isTimerRun) is shared between the Timer thread,
 * which decrements time, and the iniTime Handler, which redraws the button on the main thread.
 */
package com.je.zxl.collectioncartoon.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.bean.LoginUserBean;
import com.je.zxl.collectioncartoon.bean.UidBean;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.dialog.LsProgressDialog;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.JStringKit;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.view.MaxCharWatcher;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivitys implements View.OnClickListener {

    /**
     * Seconds left in the countdown. It is decremented on the Timer's thread and read by iniTime
     * on the main thread.
     */
    private int time;
    /**
     * The running Timer, or null when no countdown is active. runTimer replaces it and
     * setLavetime(0) cancels and clears it.
     */
    private Timer timer = null;
    /**
     * Stops requestPhoneCode from starting a second countdown while one runs. It is set in
     * runTimer and cleared when the count reaches zero.
     */
    private boolean isTimerRun = false;

    @ViewInject(R.id.titleTv)
    public TextView titleTv;

    /**
     * 顶部提示
     */
    @ViewInject(R.id.top_hint)
    public TextView top_hint;

    @ViewInject(R.id.tv_getverifycode)
    public TextView tv_getverifycode;  //点击获取验证码

    @ViewInject(R.id.tv_register)
    public TextView tv_register;  //点击注册

    /**
     * 手机号
     */
    @ViewInject(R.id.et_inputphone)
    public EditText et_inputphone;

    /**
     * 昵称
     */
    @ViewInject(R.id.et_inputname)
    public EditText et_inputname;

    /**
     * 密码
     */
    @ViewInject(R.id.et_setpw)
    public EditText et_setpw;

    /**
     * 重复密码
     */
    @ViewInject(R.id.et_repeatpw)
    public EditText et_repeatpw;

    /**
     * 验证码
     */
    @ViewInject(R.id.et_verifycode)
    public EditText et_verifycode;

    /**
     * 清除手机号
     */
    @ViewInject(R.id.iv_delete)
    public ImageView iv_delete;

    /**
     * 显示或隐藏密码
     */
    @ViewInject(R.id.iv_check_1)
    public ImageView iv_check_1;

    /**
     * 显示或隐藏重复密码
     */
    @ViewInject(R.id.iv_check_2)
    public ImageView iv_check_2;

    /**
     * 注册协议
     */
    @ViewInject(R.id.tv_protocol)
    public TextView tv_protocol;

    /**
     * True while the matching password field shows plain text. Each tap on iv_check_1 or
     * iv_check_2 flips it.
     */
    private boolean is_check_1 = false;
    private boolean is_check_2 = false;

    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    private LsProgressDialog progressDialog;

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LsProgressDialog(this);
            // The dialog is not cancelable, so it stays up until closeProgressDialog is called by
            // a request callback.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    //关闭网络加载显示
    public void closeProgressDialog() {
        // Dismisses only a dialog that exists and is visible, so calling this twice or before any
        // show does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 计时器
     */
    private void runTimer() {
        // Each call builds a fresh Timer and resets time to 60, which is drawn at once. The task
        // first fires after 1000 ms and then every 1000 ms, so the label reads 60, 59 … 1, and
        // setLavetime(0) runs about 60 s later.
        timer = new Timer();
        isTimerRun = true;
        time = 60;
        tv_getverifycode.setBackgroundResource(R.color.hint_color);
        setLavetime(time);
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so it only decrements and posts message
                // 0; the views are touched in iniTime. When time goes from 1 to 0, the posted
                // message makes setLavetime cancel the Timer.
                if (time >= 1) {
                    time = time - 1;
                    iniTime.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(tt, 1000, 1000);
    }

    /**
     * 计时器内部实现
     */
    Handler iniTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one sent, by runTimer's task. The redraw uses the current
            // value of time, read when the message is handled.
            if (msg.what == 0) {
                setLavetime(time);
            }
        }
    };

    /**
     * 设置重新获取
     *
     * @param time
     */
    private void setLavetime(final int time) {
        // A non-zero value only updates the "(n)重新获取" text. Zero ends the countdown: it cancels
        // and drops the timer, clears isTimerRun, and re-enables the button that requestPhoneCode
        // disabled, restoring its colour.
        if (time != 0) {
            if (tv_getverifycode != null) {
                tv_getverifycode.setText("(" + time + ")重新获取");
            }
        } else {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            isTimerRun = false;
            if (tv_getverifycode != null) {
                tv_getverifycode.setEnabled(true);
                tv_getverifycode.setText("重新获取");
                tv_getverifycode.setBackgroundResource(R.color.btn_color);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.registeractivity;
    }

    /**
     * Reached for every view id listed in the annotation; each case handles one of them.
     */
    @Override
    @OnClick({R.id.backlayout, R.id.tv_getverifycode, R.id.tv_register, R.id.iv_delete, R.id.iv_check_1, R.id.iv_check_2, R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {

            //点击返回
            case R.id.backlayout:
                finish();
                break;

            //点击获取验证码
            case R.id.tv_getverifycode:
                // Get-code does not ask for a code directly; it starts the nickname → phone → code
                // chain.
                checkNickName();
                break;

            //点击注册
            case R.id.tv_register:
                register();
                break;

            //点击清除手机号
            case R.id.iv_delete:
                et_inputphone.setText("");
                break;

            //显示或隐藏密码
            case R.id.iv_check_1:
                // Flips the flag. HideReturnsTransformationMethod shows the typed text and
                // PasswordTransformationMethod masks it again.
                is_check_1 = (is_check_1) ? false : true;
                if (is_check_1) {
                    et_setpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_setpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_setpw.setSelection(et_setpw.length()); //将光标移至文字末尾
                break;

            //显示或隐藏密码
            case R.id.iv_check_2:
                // Same toggle as above, for the repeat-password field.
                is_check_2 = (is_check_2) ? false : true;
                if (is_check_2) {
                    et_repeatpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_repeatpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_repeatpw.setSelection(et_repeatpw.length()); //将光标移至文字末尾
                break;

            //点击协议
            case R.id.tv_protocol:
                startActivity(new Intent(RegisterActivity.this, ProtocolActivity.class));
                break;
        }
    }

    @Override
    protected void initParams() {
        titleTv.setText("注册");
        // Attaches MaxCharWatcher with a limit of 30 to the nickname field.
        et_inputname.addTextChangedListener(new MaxCharWatcher(et_inputname, 30));
    }

    /**
     * 检测用户昵称
     */
    private void checkNickName() {
        // A nickname that is empty after trim stops here with a toast and a top hint. Otherwise
        // the nickname is appended to API_USER_CHECK_NICKNAME and sent as a GET.
        final String nickName = et_inputname.getText().toString().trim();
        if (JStringKit.isEmpty(nickName)) {
            AppTools.toast("昵称不能为空");
            setTopHint("昵称不能为空");
            return;
        }
        OkHttpUtils
                .get()
                .url(AppUtils.API_USER_CHECK_NICKNAME + nickName)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Network errors are only logged, so the chain stops without any message
                        // to the user.
                        Log.e("", "onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("", "onResponse: " + response.toString());
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        // Success moves on to checkPhone; a failure shows the server's message in
                        // a toast and in the top hint.
                        if (resultHelper.isSuccessful(RegisterActivity.this)) {
                            checkPhone();
                        } else {
                            AppTools.toast(resultHelper.getMessage());
                            setTopHint(resultHelper.getMessage());
                        }
                    }
                });
    }

    /**
     * 检查手机
     */
    private void checkPhone() {
        // Same empty check for the phone. The trimmed number that passed the check is handed to
        // requestPhoneCode, so the code goes to that exact number.
        final String userPhone = et_inputphone.getText().toString().trim();
        if (JStringKit.isEmpty(userPhone)) {
            AppTools.toast("电话不能为空");
            setTopHint("电话不能为空");
            return;
        }
         OkHttpUtils
                .get()
                .url(AppUtils.API_USER_CHECK_MOBILE + userPhone)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Log.e("", "onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("", "onResponse: " + response.toString());
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        if (resultHelper.isSuccessful(RegisterActivity.this)) {
                            requestPhoneCode(userPhone);
                        } else {
                            AppTools.toast(resultHelper.getMessage());
                            setTopHint(resultHelper.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void requestPhoneCode(String userPhone) {
        // The countdown starts before the request is sent and is not undone if the request fails.
        // The button therefore stays disabled until the count reaches zero.
        if (!isTimerRun) {
            tv_getverifycode.setEnabled(false);
            runTimer();
        }
        OkHttpUtils
                .get()
                .url(AppUtils.API_MOBLE_CODE + userPhone)
                .headers(OkHttpUtils.getHeaders())
                .addParams("tp", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int i) {
                        AppTools.toast("网络不给力");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        if (!resultHelper.isSuccessful(RegisterActivity.this)) {
                            AppTools.toast(resultHelper.getMessage());
                            setTopHint(resultHelper.getMessage());
                            return;
                        }
                        AppTools.toast("验证码已发送");
                        setTopHint("验证码已发送");
                    }
                });
    }

    /**
     * 点击注册 不可点击
     */
    private void clickableFalse() {
        tv_register.setClickable(false);
    }

    /**
     * 点击注册 可点击
     */
    private void clickableTrue() {
        tv_register.setClickable(true);
    }

    /**
     * 注册
     */
    private void register() {
        // Locks the register button for the whole flow. Every early return and failure callback
        // unlocks it, and on the success path getUsetInfo unlocks it.
        clickableFalse();
        final String userName = et_inputname.getText().toString().trim();
        final String userPhone = et_inputphone.getText().toString().trim();
        String userVerifyCode = et_verifycode.getText().toString().trim();
        final String userPw = et_setpw.getText().toString().trim();
        String userRepeatPw = et_repeatpw.getText().toString().trim();

        // The checks run in field order and stop at the first empty field, so only one hint is
        // shown at a time.
        if(JStringKit.isEmpty(userName)){
            AppTools.toast("昵称不能为空");
            setTopHint("昵称不能为空");
            clickableTrue();
            return;
        }

        if(JStringKit.isEmpty(userPhone)){
            AppTools.toast("电话不能为空");
            setTopHint("电话不能为空");
            clickableTrue();
            return;
        }

        if (JStringKit.isEmpty(userVerifyCode)) {
            AppTools.toast("验证码不能为空");
            setTopHint("验证码不能为空");
            clickableTrue();
            return;
        }

        if (JStringKit.isEmpty(userPw)) {
            AppTools.toast("密码不能为空");
            setTopHint("密码不能为空");
            clickableTrue();
            return;
        }

        if (JStringKit.isEmpty(userRepeatPw)) {
            AppTools.toast("重复密码不能为空");
            setTopHint("重复密码不能为空");
            clickableTrue();
            return;
        }
        //判断两次输入密码是否相等
        if (!JStringKit.isEmpty(userRepeatPw) && !JStringKit.isEmpty(userPw) && !userPw.equals(userRepeatPw)) {
            AppTools.toast("2次输入密码不相等，请重新输入");
            setTopHint("2次输入密码不相等，请重新输入");
            clickableTrue();
            return;
        }
        showProgressDialog();
        // The password is sent only after going through CustomUtil.getMd5; vcode is the code
        // exactly as the user typed it.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", userPhone);
        params.put("nickname", userName);
        params.put("pwd", CustomUtil.getMd5(userPw));
        params.put("vcode", userVerifyCode);
        OkHttpUtils
                .post()
                .url(AppUtils.API_REG_URL)
                .headers(OkHttpUtils.getHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int i) {
                        setTopHint("网络不给力");
                        AppTools.toast("网络不给力");
                        clickableTrue();
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("TAG", "onResponse：complete" + response);
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        if (resultHelper.isSuccessful(RegisterActivity.this)) {
                            // The response data is parsed as UidBean and its uid stored in
                            // SharedInfo. The progress dialog stays open into getUsetInfo, which
                            // closes it.
                            UidBean uidBean = JsonUtils.getObject(resultHelper.getData(), UidBean.class);
                            SharedInfo.getInstance().setuid(uidBean.getUid());
                            getUsetInfo();

                        } else {
                            closeProgressDialog();
                            clickableTrue();
                            AppTools.toast(resultHelper.getMessage());
                            setTopHint(resultHelper.getMessage());
                        }

                    }
                });
        return;
    }

    /**
     * Logs in with the phone and password read again from the fields, with the password passed
     * through getMd5 the same way. They go as a JSON body in a PUT to API_LOGIN_URL.
     */
    private void getUsetInfo() {

        LoginUserBean loginUserBean = new LoginUserBean(et_inputphone.getText().toString().trim(),
                CustomUtil.getMd5(et_setpw.getText().toString().trim()));
        OkHttpUtils
                .put()
                .url(AppUtils.API_LOGIN_URL)
                .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), new Gson().toJson(loginUserBean)))
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks unlock the button and close the dialog before anything
                        // else, so neither outcome leaves the screen locked.
                        clickableTrue();
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse：complete");
                        clickableTrue();
                        closeProgressDialog();
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        if (resultHelper.isSuccessful(RegisterActivity.this)) {
                            // Success stores the uid in preferences and the whole bean in
                            // SharedInfo, opens MainActivity, stops any running countdown and
                            // finishes this screen.
                            UserInfoBean userInfoBean = JsonUtils.getObject(resultHelper.getData(), UserInfoBean.class);
                            PreferenceUtil.putString("uid", userInfoBean.info.uid);
                            SharedInfo.getInstance().setUserInfoBean(userInfoBean);

                            Intent intentm = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intentm);
                            if (null != timer) {
                                timer.cancel();
                            }
                            finish();
                        } else {
                            // On failure the user stays here with the server message, after
                            // registration has already succeeded.
                            AppTools.toast(resultHelper.getMessage());
                            setTopHint(resultHelper.getMessage());
                        }
                    }
                });

    }

    /**
     * Makes top_hint visible; nothing on this screen hides it again.
     */
    private void setTopHint(String message) {
        top_hint.setVisibility(View.VISIBLE);
        top_hint.setText(message);
    }

}
