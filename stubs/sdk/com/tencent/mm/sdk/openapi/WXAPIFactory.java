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
 * turns into a PayResp with errCode -1 (not paid).
 */
public class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxapi_stand_in.type";

    public static IWXAPI createWXAPI(final Context context, String appId) {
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
                // WeChat's sendReq hands the request to the WeChat app. In this stub a PayReq
                // never leaves this app and is answered through WXPayEntryActivity with errCode
                // -1, and any other request gives false.
                Intent intent = new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(EXTRA_TYPE, req.getType());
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
                resp.errCode = -1;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
