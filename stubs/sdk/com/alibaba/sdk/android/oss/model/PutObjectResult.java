// Stand-in for the Aliyun OSS Android SDK (model.PutObjectResult), written from the app's callers.
package com.alibaba.sdk.android.oss.model;

/** The storage server's answer to a stored object. */
public class PutObjectResult {
    private final int statusCode;
    private final String eTag;

    public PutObjectResult(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getETag() {
        return eTag;
    }
}
