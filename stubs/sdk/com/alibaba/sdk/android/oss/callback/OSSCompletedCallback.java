// Stand-in for the Aliyun OSS Android SDK (callback.OSSCompletedCallback), written from the app's callers.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/** Called on the upload's background thread when it ends; one of the two exceptions is set on failure. */
public interface OSSCompletedCallback<T, R> {
    void onSuccess(T request, R result);

    void onFailure(T request, ClientException clientException, ServiceException serviceException);
}
