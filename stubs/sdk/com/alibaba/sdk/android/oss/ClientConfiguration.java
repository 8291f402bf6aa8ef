// Stand-in for the Aliyun OSS Android SDK (ClientConfiguration), written from the app's callers.
package com.alibaba.sdk.android.oss;

/** Client settings; the stand-in uses the two timeouts. */
public class ClientConfiguration {
    int connectionTimeout = 15000;
    int socketTimeout = 15000;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /**
     * This is ignored, as is the retry count below, whereas the SDK applies both.
     */
    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }
}
