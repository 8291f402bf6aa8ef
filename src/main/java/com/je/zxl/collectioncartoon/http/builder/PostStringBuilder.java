/*
 * Produces a POST whose body is content wrapped in a RequestBody of mediaType. Because build
 * already supplies that body, OtherRequest never falls back to a form, and params are not sent as
 * form fields.
 */
package com.je.zxl.collectioncartoon.http.builder;

import com.je.zxl.collectioncartoon.http.request.OtherRequest;
import com.je.zxl.collectioncartoon.http.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST request whose body is a string (normally JSON) of the given media type.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // The body is created on each build call, so content must be set before build is called.
        return new OtherRequest(RequestBody.create(mediaType, content), null, "POST", url, tag, params, headers, id).build();
    }
}
