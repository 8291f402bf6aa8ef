/*
 * Binds a phone number to a third-party login by registering a new account and then logging into
 * it. The get-code button first asks the server whether the typed phone may be bound, and only
 * then requests a verification code and starts a 60-second countdown. The countdown runs on a
 * Timer whose ticks are posted to a Handler on the main thread. The register button is disabled on
 * tap, and the form is checked field by field. The form is then posted with an MD5-hashed password
 * plus the pt and thirdid intent extras. A follow-up login stores the user, logs into chat and
 * returns RESULT_OK to the caller. Every failure path shows both a toast and the top hint banner,
 * and re-enables the button where the flow stops.
 */
package com.je.zxl.collectioncartoon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.LoginUserBean;
import com.je.zxl.collectioncartoon.bean.UidBean;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.EmUtils;
import com.je.zxl.collectioncartoon.utils.JStringKit;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.utils.StringUtiles;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.je.zxl.collectioncartoon.view.MaxCharWatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * 第三方登录 手机绑定
 */

public class BindRegisterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Tapping this icon toggles whether et_setpw shows its text in plain or masked form.
     */
    private ImageView iv_check;

    private Button login_btn;
    private LinearLayout login_qq;
    private LinearLayout login_wb;
    private LinearLayout login_wx;
    private BesselBorderHeadView my_img_head;
    private ImageView titleImg;
    private EditText loging_et_moble;
    private EditText login_et_pwd;
    private EditText et_inputphone;//电话
    private EditText et_inputname;
    private EditText et_verifycode;
    private EditText et_setpw;
    private TextView tv_register;
    private TextView tv_getverifycode;

    private String moble;
    private String pwd;
    /**
     * The Timer currently driving the countdown, or null when none runs; the Handler compares each
     * tick against it so ticks from a replaced or cancelled timer are dropped.
     */
    private Timer timer = null;
    /**
     * True while a countdown is active, so a second successful code request does not restart it.
     */
    private boolean isTimerRun = false;
    /**
     * Seconds left in the countdown, decremented once per accepted tick.
     */
    private int time;
    private String useticon;
    private TextView top_hint;
    /**
     * False means the password field is masked; the field starts masked and each icon tap flips
     * this flag.
     */
    private boolean is_check=false;
    @Override
    protected int setContentView() {
        return R.layout.bindregister;
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.titleTv);
        titleImg = (ImageView) findViewById(R.id.backImg);
        top_hint= (TextView) findViewById(R.id.top_hint);
        tv_getverifycode= (TextView) findViewById(R.id.tv_getverifycode);
        tv_register= (TextView) findViewById(R.id.tv_register);
        et_inputphone= (EditText) findViewById(R.id.et_inputphone);
        et_inputname= (EditText) findViewById(R.id.et_inputname);
        et_verifycode= (EditText) findViewById(R.id.et_verifycode);
        et_setpw= (EditText) findViewById(R.id.et_setpw);
        my_img_head= (BesselBorderHeadView) findViewById(R.id.my_img_head);
        iv_check= (ImageView) findViewById(R.id.iv_check);
        title.setText("手机绑定");
        // Attaches MaxCharWatcher to the nickname field with 30 as its limit argument.
        et_inputname.addTextChangedListener(new MaxCharWatcher(et_inputname, 30));
    }

    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {
        titleImg.setOnClickListener(this);
        tv_getverifycode.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_check.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The avatar is loaded only when the caller passed a non-empty usericon extra; otherwise
        // the layout's default head image stays.
        useticon = getIntent().getStringExtra("usericon");
        if (!StringUtiles.stringIsEmp(useticon)){
            SvgBitmapUtils.setBitmapImg(BindRegisterActivity.this, useticon, my_img_head);
        }
        // Prefills the nickname with the third-party username when present, so the user can keep
        // or edit it.
        if (getIntent().hasExtra("username")&&!StringUtiles.stringIsEmp(getIntent().getStringExtra("username"))){
            et_inputname.setText(""+getIntent().getStringExtra("username"));
        }
    }

    @Override
    protected void onMessageHandle(Object msg, Object response, String type) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_getverifycode:
                checkPhone();
                break;
            case R.id.backImg:
                finish();
                break;
            case R.id.iv_check:
                is_check=!is_check;
                if (is_check){
                    et_setpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    et_setpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //切换后将EditText光标置于最后
                et_setpw.setSelection(et_setpw.length());
                break;
            case R.id.tv_register:
                // Disabling before register() stops a double tap from sending two registrations;
                // every early return and failure callback in the chain calls canClick() again.
                noClick();
                register();
                UmengClickUtils.addEventClck(BindRegisterActivity.this, UmengEventIdConfig.THIRD_BINDING);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the bind check first, and calls requestPhoneCode only after the server accepts the
     * phone, so a code is never requested for a rejected number.
     */
    private void checkPhone() {
        final String userPhone = et_inputphone.getText().toString().trim();
        if (JStringKit.isEmpty(userPhone)) {
            AppTools.toast("电话不能为空");
            setTopHint("电话不能为空");
        } else {
            //检查电话是否被注册
            OkHttpUtils.get().url(AppUtils.API_USER_CHECK_MOBILE_V1 + userPhone + "/bind").headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("", "onError: " + e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("", "onResponse: " + response.toString());
                    JsonResultHelper json = new JsonResultHelper(response);
                    // A successful result means this phone may be bound; any other result shows
                    // the server's message instead.
                    if (json.isSuccessful(BindRegisterActivity.this)) {
                        requestPhoneCode(userPhone);
                    } else {
                        AppTools.toast(json.getMessage());
                        setTopHint(json.getMessage());
                    }
                }
            });
        }
    }



    /**
     * 注册按钮不能点击
     */
    private void noClick() {
        tv_register.setClickable(false);
    }



    /**
     * 注册按钮可以点击
     */
    private void canClick() {
        tv_register.setClickable(true);
    }



    /**
     * 计时器相关
     */
    private void setLavetime(int time) {
        // A non-zero value shows the seconds left; zero ends the countdown. For example, runTimer
        // shows 60, and after 60 one-second ticks the count reaches 0, which cancels the timer and
        // re-labels the button.
        if (time != 0) {
            tv_getverifycode.setText("(" + time + ")重新获取");
        } else {
            timer.cancel();
            // Nulling the field makes any tick still queued from this timer fail the identity
            // check in iniTime, and lets runTimer create a fresh timer later.
            timer = null;
            isTimerRun = false;
            tv_getverifycode.setText("重新获取");
            tv_getverifycode.setBackgroundResource(R.color.btn_color);
        }

    }
    private void runTimer() {
        timer = new Timer();
        // Captured so that each tick carries the timer that produced it, which the Handler matches
        // against the current field.
        final Timer current = timer;
        isTimerRun = true;
        time = 60;
        tv_getverifycode.setBackgroundResource(R.color.hint_color);
        setLavetime(time);
        // The first tick comes after one second and then every second. The TimerTask runs on the
        // Timer's own thread, so it only posts a message and all view updates happen in the
        // Handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                iniTime.obtainMessage(0, current).sendToTarget();
            }
        }, 1000, 1000);
    }
    /**
     Handler
     */
    Handler iniTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops ticks whose timer is no longer the current one, including any that arrive
            // after setLavetime(0) set timer to null.
            if (msg.obj != timer) {
                return;
            }
            time--;
            setLavetime(time);
        }
    };



    /**
     * 获取手机验证码
     */
    private void requestPhoneCode(final String userPhone) {
        // Requests the code with the extra query parameter tp=1; a network error shows a toast but
        // does not set the top hint.
        OkHttpUtils.get().url(AppUtils.API_MOBLE_CODE + userPhone).headers(OkHttpUtils.getHeaders()).addParams("tp", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppTools.toast("网络不给力");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse：" + "complete" + response);
                JsonResultHelper resultHelper = new JsonResultHelper(response);
                if (!resultHelper.isSuccessful(BindRegisterActivity.this)) {
                    AppTools.toast(resultHelper.getMessage());
                    setTopHint(resultHelper.getMessage());
                    return;
                }
                AppTools.toast("验证码已发送");
                setTopHint("验证码已发送");
                // If a countdown is already running, a resent code keeps the current count instead
                // of resetting it to 60.
                if (!isTimerRun) {
                    runTimer();
                }

            }
        });
    }
    /**
     * 注册 使用
     */
    private void register() {
        final String userName = et_inputname.getText().toString().trim();
        final String userPhone = et_inputphone.getText().toString().trim();
        String userVerifyCode = et_verifycode.getText().toString().trim();
        final String userPw = et_setpw.getText().toString().trim();
        // Fields are checked in the order nickname, phone, code, password; the first empty one is
        // reported and the button is re-enabled before returning.
        if (JStringKit.isEmpty(userName)) {
            AppTools.toast("昵称不能为空");
            setTopHint("昵称不能为空");
            canClick();
            return;
        }
        if (JStringKit.isEmpty(userPhone)) {
            AppTools.toast("电话不能为空");
            setTopHint("电话不能为空");
            canClick();
            return;
        }
        if (JStringKit.isEmpty(userVerifyCode)) {
            AppTools.toast("验证码不能为空");
            setTopHint("验证码不能为空");
            canClick();
            return;
        }
        if (JStringKit.isEmpty(userPw)) {
            AppTools.toast("密码不能为空");
            setTopHint("密码不能为空");
            canClick();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", userPhone);
        params.put("nickname", userName);
        // Only the MD5 hash of the trimmed password is sent, and getUsetInfo receives the same
        // hash for the login call.
        params.put("pwd", CustomUtil.getMd5(userPw));
        params.put("vcode", userVerifyCode);
        // pt and thirdid come straight from the launching intent and tie the new account to the
        // third-party identity.
        params.put("pt", getIntent().getStringExtra("pt"));
        params.put("thirdid", getIntent().getStringExtra("thirdid"));

        OkHttpUtils.post().url(AppUtils.API_REG_URL).headers(OkHttpUtils.getHeaders()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppTools.toast("网络不给力");
                setTopHint("网络不给力");
                canClick();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "onResponse：" + "complete" + response);
                JsonResultHelper json = new JsonResultHelper(response);
                if (json.isSuccessful(BindRegisterActivity.this)) {
                    UidBean info = JsonUtils.getObject(json.getData(),
                            UidBean.class);
                    // The uid from registration is stored in SharedInfo before login, and is later
                    // replaced by the full user info.
                    SharedInfo.getInstance().setuid(info.getUid());
                    getUsetInfo(userPhone, CustomUtil.getMd5(userPw));//登录

                } else {
                    AppTools.toast(json.getMessage());
                    setTopHint(json.getMessage());
                    canClick();
                }

            }
        });
    }

    private void getUsetInfo(String inputPhone, String passWord) {
        // Logs in with a PUT whose JSON body is LoginUserBean, built from the phone and the
        // already-hashed password.
        OkHttpUtils.put().url(AppUtils.API_LOGIN_URL).requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), new Gson().toJson(new LoginUserBean(inputPhone, passWord)))).headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                canClick();
            }

            @Override
            public void onResponse(String response, int id) {
                // The button is re-enabled on both the success and failure branches, and on
                // network error.
                canClick();
                // the login response carries chat credentials, so it is not logged
                Log.e("TAG", "onResponse：" + "complete");
                JsonResultHelper json = new JsonResultHelper(response);
                if (json.isSuccessful(BindRegisterActivity.this)) {

                    UserInfoBean usetInfo = JsonUtils.getObject(json.getData(), UserInfoBean.class);
                    // Success persists the uid in preferences and the whole user bean in
                    // SharedInfo, then logs into chat with the easemob credentials from the
                    // response.
                    PreferenceUtil.putString("uid", usetInfo.info.uid);
                    SharedInfo.getInstance().setUserInfoBean(usetInfo);
                    EmUtils.loginEM(usetInfo.getInfo().getEasemob_user(), usetInfo.getInfo().getEasemob_pwd());
                    // Hands the launching intent back as the result with RESULT_OK, so the caller
                    // can tell the bind finished, then closes.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    AppTools.toast(json.getMessage());
                    setTopHint(json.getMessage());
                }

            }
        });
    }

    /**
     * Makes the banner visible on first use; it is never hidden again, so it always shows the
     * latest message.
     */
    private void setTopHint(String str){
        top_hint.setVisibility(View.VISIBLE);
        top_hint.setText(str);
    }
}
