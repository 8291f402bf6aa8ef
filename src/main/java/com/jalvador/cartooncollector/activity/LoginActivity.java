/*
 * Runs the account login screen, with two tabs (password login and SMS-code login) plus QQ, WeChat
 * and Weibo sign-in through ShareSDK. onClick reads the active tab from loginType, checks the
 * fields and calls Login, which PUTs a JSON body to one login endpoint for every kind of login and
 * hands the reply to MyStringCallback. Third-party sign-in runs from ThirdLogin through the
 * PlatformActionListener callbacks, then as a MSG_LOGIN message through UIHandler to
 * handleMessage, which calls Login; the shared plat field carries the chosen platform across these
 * steps. A successful reply stores the user and finishes the screen, while a reply asking for
 * binding opens BindRegisterActivity, whose OK result also finishes it.
 */
package com.jalvador.cartooncollector.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.activity.BindRegisterActivity;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.activity.RegisterActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.base.OnLoginListener;
import com.je.zxl.collectioncartoon.bean.LoginUserBean;
import com.je.zxl.collectioncartoon.bean.LoginUserCodeBean;
import com.je.zxl.collectioncartoon.bean.ThridLoginUserBean;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.EmUtils;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.mob.tools.utils.UIHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @Description 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, PlatformActionListener {
    /**
     * Message.what codes posted through UIHandler and dispatched in handleMessage; nothing shown
     * here posts MSG_USERID_FOUND.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Formats with underscores and hyphens only, so the output can be used inside the log file
     * names built in writeToFile.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    private static Date date = new Date();
    /**
     * Set by ThirdLogin and never cleared; Login's third-party branch and MyStringCallback's bind
     * branch both read it.
     */
    private Platform plat;

    private LinearLayout layout_normal, layout_fast, layout_one, layout_two;
    //普通登录
    private EditText loging_et_moble, login_et_pwd;
    //快捷登录
    private EditText loging_et_moble_fast, login_et_code;
    private TextView send_verif_code, tv_one, tv_two, title_right_text, login_tip;
    private View line1, line2;
    private Button login_btn;
    private LinearLayout login_qq, login_wx, login_wb;
    private ImageView titleImg;
    //第三方登录类型
    private static final int QQ_NAME = 0;
    private static final int WEIXIN = 1;
    private static final int SINA = 2;
    //当前选中的登录页签：0 普通登录，1 快捷登录
    private int loginType = 0;
    //第三方登录的类型
    private static final int THRID_LOGIN_TYPE = 0x00;
    //普通登录的类型
    private static final int LOGIN_TYPE_NORMAL = 0x01;
    //快捷登录的类型
    private static final int LOGIN_TYPE_CODE = 0x06;

    /**
     * Hold the text read from the fields at click time; Login reads the EditTexts again rather
     * than these copies.
     */
    private String moble, pwd, mobleFast, verifCode;
    /**
     * The 60-second resend countdown on send_verif_code, created in initData.
     */
    private TimeCount time;
    private Handler handler;
    private OnLoginListener loginListener;

    @Override
    protected int setContentView() {
        return R.layout.login_activiy;
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.titleTv);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        titleImg = (ImageView) findViewById(R.id.backImg);
        layout_one = (LinearLayout) findViewById(R.id.layout_one);
        tv_one = (TextView) findViewById(R.id.tv_one);
        line1 = findViewById(R.id.line1);
        layout_two = (LinearLayout) findViewById(R.id.layout_two);
        tv_two = (TextView) findViewById(R.id.tv_two);
        line2 = findViewById(R.id.line2);
        layout_normal = (LinearLayout) findViewById(R.id.layout_normal);
        loging_et_moble = (EditText) findViewById(R.id.loging_et_moble);
        login_et_pwd = (EditText) findViewById(R.id.login_et_pwd);
        layout_fast = (LinearLayout) findViewById(R.id.layout_fast);
        loging_et_moble_fast = (EditText) findViewById(R.id.loging_et_moble_fast);
        login_et_code = (EditText) findViewById(R.id.login_et_code);
        send_verif_code = (TextView) findViewById(R.id.send_verif_code);
        login_tip = (TextView) findViewById(R.id.login_tip);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_qq = (LinearLayout) findViewById(R.id.login_qq);
        login_wx = (LinearLayout) findViewById(R.id.login_wx);
        login_wb = (LinearLayout) findViewById(R.id.login_wb);

        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("立即注册");
        title.setText("账户登录");
        selectNormalLogin();
    }

    /**
     * Switches the tab highlight and swaps the visible form; the fast form is set GONE so it takes
     * no layout space.
     */
    private void selectNormalLogin() {
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.INVISIBLE);
        tv_one.setTextColor(Color.parseColor("#faa8ae"));
        tv_two.setTextColor(Color.parseColor("#666666"));
        layout_normal.setVisibility(View.VISIBLE);
        layout_fast.setVisibility(View.GONE);
        loginType = 0;
        login_tip.setVisibility(View.INVISIBLE);
        // The null check covers a call before initData has created the timer; cancel() alone does
        // not run onFinish, so onFinish is called directly to restore the send button at once.
        if (time != null) {
            time.cancel();
            time.onFinish();
        }
    }

    /**
     * Mirror of selectNormalLogin, but leaves any running countdown alone so a code already
     * requested keeps its resend lock.
     */
    private void selectFastLogin() {
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.VISIBLE);
        tv_one.setTextColor(Color.parseColor("#666666"));
        tv_two.setTextColor(Color.parseColor("#faa8ae"));
        layout_normal.setVisibility(View.GONE);
        layout_fast.setVisibility(View.VISIBLE);
        loginType = 1;
        login_tip.setVisibility(View.INVISIBLE);
    }


    @Override
    protected boolean isShowHead() {
        return false;
    }

    @Override
    protected void initViewListener() {
        titleImg.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        login_qq.setOnClickListener(this);
        login_wx.setOnClickListener(this);
        login_wb.setOnClickListener(this);
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        send_verif_code.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // ShareSDK must be initialised before ThirdLogin asks it for a platform.
        ShareSDK.initSDK(this);
        // 60000 ms total with a 1000 ms interval gives one onTick per second, so the button counts
        // down from roughly 59s.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onMessageHandle(Object requestCode, Object employData, String result) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verif_code://发送验证码
                requestPhoneCode();
                break;
            case R.id.layout_one://普通登录
                selectNormalLogin();
                break;
            case R.id.layout_two://快捷登录
                selectFastLogin();
                break;
            case R.id.backImg://返回
                // Sends the CHECK_LOGIN broadcast before leaving so listeners can recheck login
                // state even though no login happened.
                sendBroadcast(new Intent("CHECK_LOGIN"));
                onBack();
                break;
            case R.id.title_right_text://立即注册
                Intent register = new Intent(this, RegisterActivity.class);
                startActivity(register);
                UmengClickUtils.addEventClck(this, UmengEventIdConfig.REGISTER);
                break;
            case R.id.login_btn://登录
                //判断直接登录类型
                switch (loginType) {
                    case 0://普通登录
                        // The account name is trimmed before the empty check, so input of only
                        // spaces counts as empty; the password is checked untrimmed.
                        moble = loging_et_moble.getText().toString().trim();
                        pwd = login_et_pwd.getText().toString();
                        if (moble.isEmpty()) {
                            AppTools.toast("请输入账户名");
                            loginTip("请输入账户名");
                        } else if (pwd.isEmpty()) {
                            AppTools.toast("请输入密码");
                            loginTip("请输入密码");
                        } else {
                            Login(LOGIN_TYPE_NORMAL);
                        }
                        break;
                    case 1://快捷登录
                        mobleFast = loging_et_moble_fast.getText().toString().trim();
                        verifCode = login_et_code.getText().toString();
                        if (mobleFast.isEmpty()) {
                            AppTools.toast("请输入手机号");
                            loginTip("请输入手机号");
                        } else if (verifCode.isEmpty()) {
                            AppTools.toast("请输入验证码");
                            loginTip("请输入验证码");
                        } else {
                            Login(LOGIN_TYPE_CODE);
                        }
                        break;
                }
                break;
            case R.id.login_qq://QQ
                ThirdLogin(QQ_NAME);
                UmengClickUtils.addEventClck(this, UmengEventIdConfig.QQ_LOGIN);
                break;
            case R.id.login_wx://Wechat微信
                // WeChat authorization is started only when the WeChat client is installed; the
                // analytics event is recorded either way.
                if (isWeixinAvilible(this)) {
                    AppTools.toast("正在跳转到微信授权界面……");
                    ThirdLogin(WEIXIN);
                } else {
                    Toast.makeText(this, "请先安装微信客户端，才能使用该功能！", Toast.LENGTH_SHORT).show();
                }
                UmengClickUtils.addEventClck(this, UmengEventIdConfig.WEIXIN_LOGIN);
                break;
            case R.id.login_wb://SinaWeibo新浪微博
                ThirdLogin(SINA);
                UmengClickUtils.addEventClck(this, UmengEventIdConfig.WEIBO_LOGIN);
                break;
        }
    }

    // 发送手机验证码
    private void requestPhoneCode() {
        mobleFast = loging_et_moble_fast.getText().toString().trim();
        if (mobleFast.isEmpty()) {
            AppTools.toast("请输入手机号");
            loginTip("请输入手机号");
        } else {
            time.start();
            // The phone number is appended directly to the API_MOBLE_CODE URL, and a fixed "tp"
            // parameter is added.
            OkHttpUtils.get().url(AppUtils.API_MOBLE_CODE + mobleFast).headers(OkHttpUtils.getHeaders())
                    .addParams("tp", "7").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    time.cancel();
                    time.onFinish();
                    AppTools.toast("验证码发送失败，请重新获取");
                    loginTip("验证码发送失败，请重新获取");
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonResultHelper resultHelper = new JsonResultHelper(response);
                    // isSuccessful receives the activity as context; a non-success reply shows the
                    // server's message and unlocks the button.
                    if (!resultHelper.isSuccessful(LoginActivity.this)) {
                        time.cancel();
                        time.onFinish();
                        AppTools.toast(resultHelper.getMessage());
                        loginTip(resultHelper.getMessage());
                        return;
                    }
                    AppTools.toast("验证码已发送");
                    loginTip("验证码已发送");
                }
            });
        }
    }

    /* 判断手机是否安装微信软件 */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Maps the type constant to a ShareSDK platform; a value that is not one of the three
     * constants leaves plat as it was.
     */
    private void ThirdLogin(int TYPE) {
        if (TYPE == QQ_NAME) {
            plat = ShareSDK.getPlatform(QQ.NAME);
        } else if (TYPE == WEIXIN) {
            plat = ShareSDK.getPlatform(Wechat.NAME);
        } else if (TYPE == SINA) {
            plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        }
        // Removing a still-valid account makes the platform authorise again instead of reusing a
        // stored session.
        if (plat.isValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // showUser(null) asks for the signed-in user's info, which later calls onComplete, onError
        // or onCancel with ACTION_USER_INFOR.
        plat.showUser(null);
    }

    /**
     * Posts MSG_LOGIN so Login runs through handleMessage; the userId and userInfo arguments are
     * not put into the message, because Login reads the platform from the plat field.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND:
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
                break;
            case MSG_LOGIN:
                Login(THRID_LOGIN_TYPE);
                break;
            case MSG_AUTH_CANCEL:
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                plat.removeAccount(true);
                System.out.println("-------MSG_AUTH_CANCEL--------");
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                plat.removeAccount(true);
                System.out.println("-------MSG_AUTH_ERROR--------");
                break;
            case MSG_AUTH_COMPLETE:
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
                break;
        }
        // Returns false, so the message counts as not handled for any caller that checks.
        return false;
    }

    /**
     * All three kinds PUT JSON to API_LOGIN_URL_1 and share MyStringCallback, which closes the
     * progress dialog shown here; any type other than LOGIN_TYPE_NORMAL or LOGIN_TYPE_CODE takes
     * the third-party branch.
     */
    private void Login(int type) {
        writeToFile('d', "", "k开始了login", getApplicationContext());
        showProgressDialog();
        if (type == LOGIN_TYPE_NORMAL) {//普通登录
            // The trimmed password is MD5-hashed by CustomUtil.getMd5 before it goes into
            // LoginUserBean.
            OkHttpUtils.put().url(AppUtils.API_LOGIN_URL_1).requestBody(RequestBody.create(OkHttpUtils.getRequestBody(),
                    new Gson().toJson(new LoginUserBean(loging_et_moble.getText().toString().trim(),
                            CustomUtil.getMd5(login_et_pwd.getText().toString().trim()))))).headers(OkHttpUtils.getHeaders()).build().
                    execute(new MyStringCallback());
        } else if (type == LOGIN_TYPE_CODE) {//快捷登录
            OkHttpUtils.put().url(AppUtils.API_LOGIN_URL_1).requestBody(RequestBody.create(OkHttpUtils.getRequestBody(),
                    new Gson().toJson(new LoginUserCodeBean(loging_et_moble_fast.getText().toString().trim(),
                            login_et_code.getText().toString().trim())))).headers(OkHttpUtils.getHeaders()).build().execute(new MyStringCallback());
        } else {//第三方登陆
            AppTools.toast("发起第三方登录请求");
            // Sends the lowercased platform name and the platform's user id; plat must already be
            // set by ThirdLogin.
            ThridLoginUserBean thridLoginUserBean = new ThridLoginUserBean(plat.getName().toLowerCase(), plat.getDb().getUserId());
            // Any lowercased name containing "weibo" is sent as just "weibo"; MyStringCallback
            // does the same for its bind extras.
            if (thridLoginUserBean.pt.indexOf("weibo") >= 0) {
                thridLoginUserBean.pt = "weibo";
            }
            OkHttpUtils.put().url(AppUtils.API_LOGIN_URL_1).requestBody(RequestBody.create(OkHttpUtils.getRequestBody(),
                    new Gson().toJson(thridLoginUserBean))).headers(OkHttpUtils.getHeaders()).build().
                    execute(new MyStringCallback());

        }
    }

    /**
     * Drives the resend lock on send_verif_code; callers that cancel it also call onFinish by hand
     * to restore the button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            send_verif_code.setText("发送验证码");
            send_verif_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            send_verif_code.setClickable(false);
            // Integer division truncates the seconds, so 59999 ms shows "59s" and 1500 ms shows
            // "1s".
            send_verif_code.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Handles the reply for every Login kind: bind-required codes, success and failure.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            setTitle("loading...");
        }

        @Override
        public void onAfter(int id) {
            setTitle("Sample-okHttp");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The progress dialog is closed on a network error too, and the inline tip is shown
            // instead of a toast.
            closeProgressDialog();
            loginTip("网络缓慢");
        }

        @Override
        public void onResponse(String response, int id) {
            Log.i("===", "onResponse:登陆返回");
            closeProgressDialog();
            Log.e("TAG", "onResponse：complete");
            LoginActivity.this.writeToFile('d', "", "onResponse：complete", LoginActivity.this.getApplicationContext());
            JsonResultHelper helper = new JsonResultHelper(response);
            // Codes "3012" and "3011" lead to BindRegisterActivity only when a platform has been
            // chosen; otherwise the server message is shown.
            if (helper.getCode().equals("3012") || helper.getCode().equals("3011")) {
                if (plat != null) {
                    Intent intentqq = new Intent(LoginActivity.this, BindRegisterActivity.class);
                    String pt = plat.getName().toLowerCase();
                    if (pt.indexOf("weibo") >= 0) {
                        pt = "weibo";
                    }
                    intentqq.putExtra("pt", pt);
                    intentqq.putExtra("thirdid", plat.getDb().getUserId());
                    intentqq.putExtra("usericon", plat.getDb().getUserIcon());
                    intentqq.putExtra("username", plat.getDb().getUserName());
                    // Request code 0 is matched in onActivityResult, which finishes this screen
                    // when binding returns RESULT_OK.
                    startActivityForResult(intentqq, 0);
                } else {
                    AppTools.toast(helper.getMessage());
                    loginTip(helper.getMessage());
                }
            } else {
                if (helper.isSuccessful(LoginActivity.this)) {
                    // On success the uid goes to preferences, the bean goes to SharedInfo and
                    // EmUtils.loginEM is called before the screen finishes.
                    UserInfoBean info = JsonUtils.getObject(helper.getData(), UserInfoBean.class);
                    PreferenceUtil.putString("uid", info.info.uid);
                    SharedInfo.getInstance().setUserInfoBean(info);
                    EmUtils.loginEM(info.getInfo().getEasemob_user(), info.getInfo().getEasemob_pwd());
                    finish();
                } else {
                    AppTools.toast(helper.getMessage());
                    loginTip(helper.getMessage());
                }
            }

            // Request ids 100 and 101 only show a toast naming the scheme; other ids skip it.
            switch (id) {
                case 100:
                    Toast.makeText(getApplication(), "http", Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(getApplication(), "https", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs after every reply, success or not, and even after finish() has been called
            // above.
            sendBroadcast(new Intent("CHECK_LOGIN"));
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            Log.e("TAG", "inProgress:" + progress);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        writeToFile('d', "", "k开始了", getApplicationContext());
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            writeToFile('d', "", "k开始了登陆", getApplicationContext());
            login(platform.getName(), platform.getDb().getUserId(), hashMap);
        }
        System.out.println(hashMap);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * Makes the inline tip visible; the select methods hide it again on every tab switch.
     */
    private void loginTip(String message) {
        login_tip.setVisibility(View.VISIBLE);
        login_tip.setText(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the bind screen (request 0) closes this screen; any other result
        // leaves the user on the login form.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0://第三方登录返回
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * MainActivity.pos is reset to 0 before MainActivity is started, then this screen finishes.
     */
    private void onBack() {
        MainActivity.pos = 0;
        Intent intentm = new Intent(this, MainActivity.class);
        startActivity(intentm);
        finish();
    }

    /**
     * 写入log文件
     *
     * @param level   优先级
     * @param tag     标记
     * @param msg     内容
     * @param context 上下文
     */
    private void writeToFile(char level, String tag, String msg, Context context) {

        // Logs go to a Logs folder under the app's internal files directory, created on first use.
        String logFolder = getFilePath(context) + "/Logs";//文件路径
        // The file name uses the current time to the second, so calls within the same second
        // append to the same file.
        String logFileName = logFolder + "/log_" + dateFormat.format(new Date()) + ".log";
        String log = dateFormat.format(date) + " " + level + " " + tag + " " + msg + "\n";
        File dir = new File(logFolder);

        if (!dir.exists()) dir.mkdirs();
        BufferedWriter output = null;
        try {
            // The stream opens in append mode; write or close failures are printed and never reach
            // the caller.
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFileName, true)));
            output.write(log);
        } catch (IOException je) {
            je.printStackTrace();

        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * 获得存储设备路径
     */
    private static String getFilePath(Context context) {
        String cachePath;
        // Returns the internal files directory path from Context.getFilesDir.
        cachePath = context.getFilesDir().getPath();
        return cachePath;
    }

}
