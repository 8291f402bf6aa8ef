// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), written from the app's callers.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * No WeChat app is reached. A PayReq is answered at once, the way WeChat answers: the app's
 * <package>.wxapi.WXPayEntryActivity is started (single-top) with an intent that handleIntent
 * turns into a PayResp with errCode -1 (not paid). Only a test may change that code, through
 * setPayErrCodeForTest.
 */
public class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxapi_stand_in.type";
    private static final String EXTRA_ERR_CODE = "wxapi_stand_in.errCode";

    private static volatile int payErrCode = -1;

    /** For tests only: the errCode that pay answers carry from now on. */
    public static void setPayErrCodeForTest(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent intent = new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, payErrCode);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayReq.TYPE) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = resp.errCode == 0 ? null : "payment is not available";
                handler.onResp(resp);
                return true;
            }
        };
    }
}
