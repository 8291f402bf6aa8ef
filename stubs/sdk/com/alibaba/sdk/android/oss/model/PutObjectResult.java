// Stand-in for the Aliyun OSS Android SDK (model.PutObjectResult), written from the app's callers.
package com.alibaba.sdk.android.oss.model;

/** The storage server's answer to a stored object; the app reads nothing from it. */
public class PutObjectResult {
}
