/*
 * Settings screen for the user's own section. initView binds the rows, shows the Glide cache size
 * and the app version name, and restores the push switch from the private "LOCAL_DB" preferences.
 * onClick routes each tap to one of four actions: the feedback or rating screen, clearing the
 * cache, an update check, or logout. Logout sends a PUT to the server. Only a successful reply
 * clears the stored user, the saved uid and the chat session, then opens the login page. A
 * "CHECK_LOGIN" broadcast follows any server reply, successful or not.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.je.zxl.collectioncartoon.activity.MainActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.dialog.UpdateDialog;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.EmUtils;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.utils.VersionUpdateUtils;
import com.je.zxl.collectioncartoon.utils.glide.GlideCatchUtil;
import com.kyleduo.switchbutton.SwitchButton;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * 我的设置页
 */

public class MineSettingActivity extends BaseActivity implements View.OnClickListener{
    private Button bt;
    private SwitchButton swbtn;
    /**
     * The yijian and pingjia rows open the same MineSettingPingjiaActivity and differ only in the
     * title extra they pass.
     */
    private RelativeLayout yijian,pingjia,rlClearCache, updateVersion;
    private TextView tvCache, textVersion;
    private UpdateDialog updateDialog;

    @Override
    protected int setContentView() {
        return R.layout.setting_activiy;
    }

    @Override
    protected void initView() {
        bt = (Button) findViewById(R.id.setting_bt);
        swbtn = (SwitchButton) findViewById(R.id.swbtn);
        rlClearCache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        tvCache = (TextView) findViewById(R.id.tv_cache);
        yijian= (RelativeLayout) findViewById(R.id.setting_activity_to_yijian);
        pingjia= (RelativeLayout) findViewById(R.id.setting_activity_to_pingjia);
        updateVersion = (RelativeLayout) findViewById(R.id.setting_activity_update_version);
        textVersion = (TextView) findViewById(R.id.setting_activity_version);

        // The cache size is read here and again after a clear; nothing else refreshes this label.
        tvCache.setText(GlideCatchUtil.getInstance().getCacheSize());

        yijian.setOnClickListener(this);
        pingjia.setOnClickListener(this);
        updateVersion.setOnClickListener(this);

        // The listener is registered before the saved state is applied. The restore uses
        // setCheckedImmediatelyNoEvent so that applying the stored value does not fire this
        // listener and write the preference back.
        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override//开关状态监听
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The file name "LOCAL_DB" and the key "push_status_btn" must match the read
                // below, or the switch will not restore what it saved.
                SharedPreferences sp = getSharedPreferences("LOCAL_DB", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("push_status_btn", isChecked);
                // apply() queues the write in the background rather than blocking the UI thread as
                // commit() would.
                editor.apply();
            }
        });
        SharedPreferences sp = getSharedPreferences("LOCAL_DB", Context.MODE_PRIVATE);
        // If the key was never written, as on a first run, the switch starts off.
        boolean status = sp.getBoolean("push_status_btn", false);//false为默认
        swbtn.setCheckedImmediatelyNoEvent(status);//判断当前状态

        textVersion.setText("version "+Utils.getPackageVesionName(this));
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        bt.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true,"设置",null,false);
    }

    @Override
    protected void onMessageHandle(Object param1, Object param2, String respond) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_activity_to_yijian:
                // The "title" extra becomes the header text in
                // MineSettingPingjiaActivity.initData.
                Intent intent=new Intent(this,MineSettingPingjiaActivity.class);
                intent.putExtra("title","给我们提意见");
                startActivity(intent);
                break;
            case R.id.setting_activity_to_pingjia:
                Intent intent1=new Intent(this,MineSettingPingjiaActivity.class);
                intent1.putExtra("title","去评价我们");
                startActivity(intent1);
                break;
            case R.id.rl_clear_cache:
                // The size is re-read after clearing so the label shows the cache as it is after
                // the clear.
                GlideCatchUtil.getInstance().cleanCatchDisk();
                AppTools.toast("清理成功");
                tvCache.setText(GlideCatchUtil.getInstance().getCacheSize());
                break;
            case R.id.setting_activity_update_version:
                VersionUpdateUtils.checkUpdate(MineSettingActivity.this);
                break;
            case R.id.setting_bt:
                //全部退出初始化首页
                logout();
                break;

            default:
                break;
        }
    }

    /**
     * 登出
     */
    private void logout() {
        // The method stops when Utils.checkLogin returns true, so the uid lookup and request below
        // run only when it returns false.
        if (Utils.checkLogin(this)) return;
        String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().uid;
        // For a uid of "42", the URL is AppConfig.URL + "/v1/0/user/42/unlogin".
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/unlogin";
        // A PUT with an empty string body; the content type comes from
        // OkHttpUtils.getRequestBody().
        OkHttpUtils.put().url(url)
                .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), ""))
                .headers(OkHttpUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("", "登出注销：" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("", "登出注销：" + response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(MineSettingActivity.this)) {
                    // On success, the stored user is dropped and this screen finished. The saved
                    // uid is then blanked and the static MainActivity.pos reset to 0 before the
                    // chat logout and the jump to the login page.
                    SharedInfo.getInstance().setUserInfoBean(null);
                    finish();
                    PreferenceUtil.putString("uid","");
                    MainActivity.pos=0;
                    //清除登陆申请。去环信
                    EmUtils.logoutEM();
                    //跳转登录页
                    Intent intent = new Intent(MineSettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    AppTools.toast(helper.getMessage());
                }
                // This broadcast runs after both branches of a server reply, but not on a network
                // error, because onError only logs.
                sendBroadcast(new Intent("CHECK_LOGIN"));
            }
        });
    }
}
