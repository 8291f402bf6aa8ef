// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq), written from the app's callers.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
