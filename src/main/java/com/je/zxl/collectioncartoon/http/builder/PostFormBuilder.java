/*
 * Collects form parameters and produces a POST request from them. build passes OtherRequest no
 * body and no content, so OtherRequest encodes params as a form body when the request is
 * generated.
 */
package com.je.zxl.collectioncartoon.http.builder;

import com.je.zxl.collectioncartoon.http.request.OtherRequest;
import com.je.zxl.collectioncartoon.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST request; the parameters are sent as a form body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "POST", url, tag, params, headers, id).build();
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Keeps the caller's map rather than a copy, so later addParams calls put into that same
        // map.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        // LinkedHashMap keeps insertion order, so the form fields go out in the order they were
        // added.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
