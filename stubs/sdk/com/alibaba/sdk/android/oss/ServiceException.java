// Stand-in for the Aliyun OSS Android SDK (ServiceException), written from the app's callers.
package com.alibaba.sdk.android.oss;

/** The storage server answered with a status other than 2xx. */
public class ServiceException extends Exception {
    private final int statusCode;
    private final String requestId;
    private final String hostId;
    private final String rawMessage;

    public ServiceException(int statusCode, String requestId, String hostId, String rawMessage) {
        super("HTTP " + statusCode + ": " + rawMessage);
        this.statusCode = statusCode;
        this.requestId = requestId;
        this.hostId = hostId;
        this.rawMessage = rawMessage;
    }

    /**
     * Gives the HTTP status as text, unlike the SDK, which gives the OSS error code from the
     * response body.
     */
    public String getErrorCode() {
        return String.valueOf(statusCode);
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
