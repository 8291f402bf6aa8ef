/*
 * Holds the fields every builder shares. Subclasses add their own body or parameter setters and
 * turn the fields into a RequestCall in build.
 */
package com.je.zxl.collectioncartoon.http.builder;

import com.je.zxl.collectioncartoon.http.request.RequestCall;

import java.util.Map;

/**
 * Base of the request builders: holds the URL, headers, parameters, tag and id, and returns the
 * concrete builder from every fluent call so chains keep their type.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T url(String url) {
        this.url = url;
        // The unchecked cast holds only because each subclass names itself as T, as GetBuilder
        // does.
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();
}
