// Stand-in for the Aliyun OSS Android SDK (callback.OSSProgressCallback), written from the app's callers.
package com.alibaba.sdk.android.oss.callback;

/** Called on the upload's background thread as bytes are written. */
public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
