// Stand-in for the Hyphenate (EaseMob) IM SDK (EMCallBack), written from the app's callers.
package com.hyphenate;

/** Result of a chat client call, reported on a background thread. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
