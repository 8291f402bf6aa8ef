// Stand-in for the Aliyun OSS Android SDK (common.auth.OSSStsTokenCredentialProvider), written from the app's callers.
package com.alibaba.sdk.android.oss.common.auth;

/** The temporary credentials handed out with the OSS token; the token goes with each upload. */
public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private final String securityToken;

    /** The stand-in signs nothing, so the key pair is not kept. */
    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.securityToken = securityToken;
    }

    @Override
    public String getSecurityToken() {
        return securityToken;
    }
}
