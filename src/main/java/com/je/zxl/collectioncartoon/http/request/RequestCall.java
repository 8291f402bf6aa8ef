/*
 * Runs one OtherRequest on a shared OkHttpClient and turns OkHttp's asynchronous result into
 * callbacks on the main thread. The Request is built on the caller's thread. onBefore is posted
 * before the call is enqueued. Each outcome posts a single runnable that calls onResponse or
 * onError and then onAfter, so the hooks keep their order.
 */
package com.je.zxl.collectioncartoon.http.request;

import android.os.Handler;
import android.os.Looper;

import com.je.zxl.collectioncartoon.http.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request on OkHttp's threads and hands every callback to the main thread:
 * onBefore, then onResponse (2xx answers) or onError (network failure, other status, parse
 * failure), then onAfter.
 */
public class RequestCall {
    /**
     * One client serves every request, so all calls share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OtherRequest request;

    public RequestCall(OtherRequest request) {
        this.request = request;
    }

    public void execute(final Callback callback) {
        final int id = request.getId();
        final Request req = request.generateRequest();
        // A Handler runs posts in order, and sendError and sendResponse post only after this
        // point, so onBefore always runs first.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(req, id);
            }
        });
        CLIENT.newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A 404 or 500 reaches onError as an IOException that names the code, and
                    // parseNetworkResponse is not called.
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response code is " + response.code()), callback, id);
                        return;
                    }
                    sendResponse(callback.parseNetworkResponse(response, id), callback, id);
                } catch (Exception e) {
                    sendError(call, e, callback, id);
                } finally {
                    // Closing in finally releases the connection on every path, including after
                    // parseNetworkResponse has read the body.
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Call call, final Exception e, final Callback callback, final int id) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private static void sendResponse(final Object result, final Callback callback, final int id) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }
}
