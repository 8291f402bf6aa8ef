// Stand-in for the Aliyun OSS Android SDK (OSSClient), written from the app's callers.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stores objects with a plain HTTP PUT of their bytes to endpoint/bucket/objectKey, sending the
 * security token in the "x-oss-security-token" header. A 2xx answer is a success; any other
 * status gives a ServiceException, an I/O error a ClientException.
 */
public class OSSClient implements OSS {

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        String base = endpoint.contains("://") ? endpoint : "http://" + endpoint;
        this.endpoint = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        this.credentialProvider = credentialProvider;
        this.conf = conf;
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Each upload runs on a new bare thread and is never retried, while the SDK runs it in its
        // own task pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    byte[] data = request.getUploadData() != null ? request.getUploadData() : readFile(request.getUploadFilePath());
                    URL url = new URL(endpoint + "/" + request.getBucketName() + "/" + request.getObjectKey());
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(conf.connectionTimeout);
                    connection.setReadTimeout(conf.socketTimeout);
                    connection.setRequestMethod("PUT");
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(data.length);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    // Sends only the security token and no Authorization signature, unlike the
                    // SDK, which signs each request with the provider's access key.
                    connection.setRequestProperty("x-oss-security-token", credentialProvider.getSecurityToken());
                    OutputStream out = connection.getOutputStream();
                    OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
                    for (int off = 0; off < data.length; off += 8192) {
                        int n = Math.min(8192, data.length - off);
                        out.write(data, off, n);
                        if (progress != null) {
                            progress.onProgress(request, off + n, data.length);
                        }
                    }
                    out.close();
                    int status = connection.getResponseCode();
                    if (status / 100 == 2) {
                        // The result is always empty here, while the SDK's result carries the ETag
                        // and request id of the response.
                        callback.onSuccess(request, new PutObjectResult());
                    } else {
                        InputStream err = connection.getErrorStream();
                        String body = err == null ? "" : new String(readAll(err), "UTF-8");
                        String requestId = connection.getHeaderField("x-oss-request-id");
                        callback.onFailure(request, null, new ServiceException(status,
                                requestId == null ? "" : requestId, url.getHost(), body));
                    }
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e), null);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
