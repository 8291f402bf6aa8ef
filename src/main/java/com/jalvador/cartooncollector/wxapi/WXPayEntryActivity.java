/*
 * Starts a WeChat payment and receives its result in one activity. onCreate gives the launch
 * intent to the SDK and reads the prepaid order, an entry position and an optional extras bundle.
 * If the WeChat app is installed, it builds a PayReq and sends it. The SDK later delivers the
 * result to onResp, either from the intent in onCreate or from a new one in onNewIntent. On
 * success, entryPosition picks a follow-up screen that gets the bundle. Every payment result shows
 * a toast and closes the activity.
 */
package com.jalvador.cartooncollector.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.Mine.MineCrowdActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineProcessLogActivity;
import com.je.zxl.collectioncartoon.activity.Mine.MineSelectDesignActivity;
import com.je.zxl.collectioncartoon.bean.WxPayInfoBean;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Created in onCreate and reused by onNewIntent, so every later intent goes through the same
     * handle.
     */
    private IWXAPI api;

    private WxPayInfoBean orderPayBean;
    /**
     * Only 1, 2 or 3 pick a screen after a successful payment; a missing extra gives 0, so no
     * screen opens.
     */
    private int entryPosition;
    /**
     * Copied onto the follow-up screen's intent when present; null when the launch intent has no
     * "bundle" extra.
     */
    private Bundle b;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.wx_pay);

        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        // The intent goes to the SDK before any extra is read, so an intent holding only a result
        // still reaches onResp.
        api.handleIntent(getIntent(), this);

        orderPayBean = (WxPayInfoBean) getIntent().getParcelableExtra("data");
        entryPosition = getIntent().getIntExtra("entryPosition", 0);

        b = getIntent().getBundleExtra("bundle");

        // With no "data" extra there is nothing to pay; only onReq or a payment response closes
        // the activity.
        if (orderPayBean == null) {
            return;
        }
        if (isWeixinAvilible(this)) {
            weixinPay(
                    orderPayBean.getData().getAppid(),
                    orderPayBean.getData().getPartnerid(),
                    orderPayBean.getData().getPrepayid(),
                    orderPayBean.getData().getNoncestr(),
                    String.valueOf(orderPayBean.getData().getTimestamp()),
                    "Sign=WXPay",
                    orderPayBean.getData().getSign(),
                    "app_data");
        } else {
            Toast.makeText(this, "您还没有安装微信客户端！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest intent instead of the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Any request from WeChat just closes the activity.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("***", "onResp: " + resp.toString());

        // 5: 支付结果
        if (resp.getType() == 5) {
            // As the toasts show, 0 means success and -2 a user cancel; every other code is
            // reported as a failure.
            switch (resp.errCode) {
                case 0:
                    Intent intent = new Intent();
                    // For example, entryPosition 2 opens MineProcessLogActivity, while 0 leaves
                    // the component null, so only the toast appears.
                    switch (entryPosition) {
                        case 1:
                            intent.setClass(WXPayEntryActivity.this, MineSelectDesignActivity.class);
                            break;

                        case 2:
                            intent.setClass(WXPayEntryActivity.this, MineProcessLogActivity.class);
                            break;

                        case 3:
                            intent.setClass(WXPayEntryActivity.this, MineCrowdActivity.class);
                            break;
                    }
                    if (intent.getComponent() != null) {
                        if (b != null) {
                            intent.putExtras(b);
                        }
                        startActivity(intent);
                    }
                    AppTools.toast("支付成功");
                    break;

                case -2:
                    AppTools.toast("用户取消");
                    break;

                default:
                    AppTools.toast("支付失败");
                    break;
            }
            // Runs for every payment result, so the activity never stays open after one.
            finish();
        }
    }

    /**
     * 微信支付
     *
     * @param appId     应用ID
     * @param partnerId 商户号
     * @param prepayId  预支付交易会话ID
     * @param nonceStr  随机字符串
     * @param timeStamp 时间戳
     * @param packageV  订单详情 已参数形式提交
     * @param sign      签名
     */
    public void weixinPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageV, String sign, String extData) {

        // A local SDK handle is created and registered with the app id from AppConfig before the
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        api.registerApp(AppConfig.WX_APP_ID);

        Log.d("TAG", appId + "=" + partnerId + "=" + prepayId + "=" + nonceStr + "=" + timeStamp + "=" + packageV + "=" + sign);
        PayReq request = new PayReq();
        request.appId = AppConfig.WX_APP_ID;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        // onCreate always passes the fixed value "Sign=WXPay" here, and the timestamp arrives
        // already turned into a string.
        request.packageValue = packageV;
        request.sign = sign;

        // sendReq only hands the request to WeChat; the outcome comes back later through onResp.
        api.sendReq(request);
    }

    /**
     * 检测微信是否安装
     */
    public boolean isWeixinAvilible(Context context) {
        // Checks every installed package for the WeChat package name; a null or empty list gives
        // false.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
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

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the UmengClickUtils.onPause call in onPause below.
        UmengClickUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengClickUtils.onPause(this);
    }
}
