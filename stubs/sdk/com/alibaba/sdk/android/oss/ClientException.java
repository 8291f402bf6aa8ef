// Stand-in for the Aliyun OSS Android SDK (ClientException), written from the app's callers.
package com.alibaba.sdk.android.oss;

/** The upload could not be sent or its answer not read (network or file error). */
public class ClientException extends Exception {
    public ClientException(Throwable cause) {
        super(cause);
    }
}
