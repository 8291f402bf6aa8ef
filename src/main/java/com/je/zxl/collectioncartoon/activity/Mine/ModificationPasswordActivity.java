/*
 * Changes the signed-in user's password using an SMS code sent to the mobile number stored in
 * SharedInfo. initData reads the uid and mobile and creates a 60-second TimeCount.
 * requestPhoneCode starts that countdown before asking for a code. modificationPw validates the
 * fields and sends a PUT carrying the mobile, the new password passed through CustomUtil.getMd5,
 * and the code. Every outcome is shown twice, as a toast and in the comfirmTip text through
 * setTip, and the bound view fields stay null until initView has called ButterKnife.bind.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.Sbean.ForgetrPasswordBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.JStringKit;

import okhttp3.Call;
import okhttp3.RequestBody;

public class ModificationPasswordActivity extends BaseActivity {
    @BindView(R.id.send_verif_code)
    TextView sendVerifCode;
    @BindView(R.id.comfirm)
    Button comfirm;
    @BindView(R.id.et_moble_number)
    TextView tvMobleNumber;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.comfirm_password)
    EditText comfirmPassword;

    @BindView(R.id.comfirm_tip)
    TextView comfirmTip;

    /**
     * Both values are read once in initData, and both requests use them rather than anything the
     * user types.
     */
    private String uId;
    private String uMobile;

    private TimeCount time;

    @Override
    protected int setContentView() {
        return R.layout.activity_modification_password;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "修改密码", null, false);
        uId = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        uMobile = SharedInfo.getInstance().getUserInfoBean().getInfo().getMobile();
        tvMobleNumber.setText(uMobile);
        // The timer runs 60000 ms in total with a 1000 ms tick, so the send button stays locked
        // for about a minute after each request.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onMessageHandle(Object msg, Object obj, String msgString) {

    }

    @OnClick({R.id.send_verif_code, R.id.comfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_verif_code://验证码
                requestPhoneCode();
                break;
            case R.id.comfirm://确定
                modificationPw();
                break;
        }
    }

    /**
     * Checks run in a fixed order: code, new password, confirmation, then equality. Only the first
     * failure is reported, and nothing is sent unless every check passes.
     */
    private void modificationPw() {
        String userVerifyCode = etCode.getText().toString().trim();
        // userOldPw holds the text of the new password field; it is the value that gets compared
        // and sent.
        String userOldPw = newPassword.getText().toString().trim();
        String userComfirmPw = comfirmPassword.getText().toString().trim();
        if (JStringKit.isEmpty(userVerifyCode)) {
            AppTools.toast("验证码不能为空");
            setTip("验证码不能为空");
        } else if (JStringKit.isEmpty(userOldPw)) {
            AppTools.toast("新密码不能为空");
            setTip("新密码不能为空");
        } else if (JStringKit.isEmpty(userComfirmPw)) {
            AppTools.toast("确定密码不能为空");
            setTip("确定密码不能为空");
        } else if (!userOldPw.equals(userComfirmPw)) {
            AppTools.toast("两次密码不一致");
            setTip("两次密码不一致");
        } else {

            String url = AppUtils.API_ID_USER + uId
                    + "/change/pwd";
            // The body carries the stored mobile, the new password after CustomUtil.getMd5, and
            // the code. It is sent as a PUT to API_ID_USER + uId + "/change/pwd".
            String postBody = new Gson().toJson(new ForgetrPasswordBean(uMobile, CustomUtil.getMd5(userOldPw), userVerifyCode));
            OkHttpUtils.put()
                    .url(url)
                    .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), postBody))
                    .headers(OkHttpUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AppTools.toast("网络不给力");
                            setTip("网络不给力");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "onResponse：complete" + response);
                            JsonResultHelper helper = new JsonResultHelper(response);
                            if (helper.isSuccessful(ModificationPasswordActivity.this)){
                                AppTools.toast("修改成功");
                                setTip("修改成功");
                                // The screen closes only when isSuccessful accepts the response.
                                // Otherwise it stays open and shows the server's message.
                                finish();
                            } else {
                                setTip(helper.getMessage());
                                AppTools.toast(helper.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 请求手机验证码
     */
    private void requestPhoneCode() {
        // The countdown starts before the request goes out, so the button is already locked while
        // the request is in flight.
        time.start();
        OkHttpUtils
                .get()
                .url(AppUtils.API_MOBLE_CODE + uMobile)
                .headers(OkHttpUtils.getHeaders())
                .addParams("tp","3")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // cancel stops the ticks but does not call onFinish. onFinish is therefore
                        // called by hand, which restores the label and makes the button tappable
                        // again at once.
                        time.cancel();
                        time.onFinish();
                        AppTools.toast("验证码发送失败，请重新获取");
                        setTip("验证码发送失败，请重新获取");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonResultHelper resultHelper = new JsonResultHelper(response);
                        if (!resultHelper.isSuccessful(ModificationPasswordActivity.this)) {
                            time.cancel();
                            time.onFinish();
                            AppTools.toast(resultHelper.getMessage());
                            setTip(resultHelper.getMessage());
                            return;
                        }
                        AppTools.toast("验证码已发送");
                        setTip("验证码已发送");
                    }
                });
    }

    /**
     * The first call makes the tip visible. After that it stays visible and shows the latest
     * message.
     */
    private void setTip(String message) {
        comfirmTip.setVisibility(View.VISIBLE);
        comfirmTip.setText(message);
    }


    /**
     * Drives the send-code label. Each tick shows the whole seconds left, so 45500 ms reads 45s,
     * and blocks taps. onFinish restores the label and enables taps again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            sendVerifCode.setText("发送验证码");
            sendVerifCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            sendVerifCode.setClickable(false);
            sendVerifCode.setText(millisUntilFinished / 1000 + "s");

        }
    }
}
