/*
 * Defines the hooks that RequestCall drives for one request: parse, then result or error, then
 * onAfter. The id passed to each hook is the request's id, so one callback object can tell several
 * calls apart.
 */
package com.je.zxl.collectioncartoon.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Result of a request. parseNetworkResponse runs on OkHttp's thread; every other method runs on
 * the main thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Transfer progress; RequestCall never reports it.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * An exception thrown here is delivered to onError instead of onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
