/*
 * Reads the whole body into a String on OkHttp's thread. RequestCall closes the response
 * afterwards.
 */
package com.je.zxl.collectioncartoon.http.callback;

import okhttp3.Response;

/**
 * Delivers the response body as a string.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
