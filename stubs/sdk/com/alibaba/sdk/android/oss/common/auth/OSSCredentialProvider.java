// Stand-in for the Aliyun OSS Android SDK (common.auth.OSSCredentialProvider), written from the app's callers.
package com.alibaba.sdk.android.oss.common.auth;

/** Supplies the credentials sent with each upload. */
public interface OSSCredentialProvider {
    String getSecurityToken();
}
