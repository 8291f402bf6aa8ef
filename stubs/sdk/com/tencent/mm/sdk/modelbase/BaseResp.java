// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp), written from the app's callers.
package com.tencent.mm.sdk.modelbase;

/** An answer from WeChat: errCode 0 is success, -1 an error, -2 cancelled by the user. */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + errCode + "}";
    }
}
