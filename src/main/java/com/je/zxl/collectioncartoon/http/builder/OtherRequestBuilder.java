/*
 * Stores a fixed method name plus at most one RequestBody and one string. build passes them, with
 * the inherited fields, to OtherRequest.
 */
package com.je.zxl.collectioncartoon.http.builder;

import com.je.zxl.collectioncartoon.http.request.OtherRequest;
import com.je.zxl.collectioncartoon.http.request.RequestCall;

import okhttp3.RequestBody;

/**
 * Request with any method (PUT, PATCH, DELETE, POST) and an optional body: a RequestBody, or a
 * plain-text string.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private RequestBody requestBody;
    private String content;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public OtherRequestBuilder requestBody(String content) {
        // Sets a field separate from the RequestBody overload. Neither call clears the other, so
        // if both are called, both values reach OtherRequest.
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new OtherRequest(requestBody, content, method, url, tag, params, headers, id).build();
    }
}
