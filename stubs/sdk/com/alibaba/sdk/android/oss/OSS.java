// Stand-in for the Aliyun OSS Android SDK (OSS), written from the app's callers.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Stores objects; asyncPutObject returns nothing in this stub, unlike the SDK, which returns an
 * OSSAsyncTask that can be cancelled or waited on.
 */
public interface OSS {
    /** Stores the object on a background thread and reports to the callback there. */
    void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);
}
