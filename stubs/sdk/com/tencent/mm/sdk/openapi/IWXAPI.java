// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI), written from the app's callers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Sends a request; its answer comes back through the app's wxapi entry activity. */
    boolean sendReq(BaseReq req);

    /** Passes a WeChat answer carried by intent to handler; false if intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
