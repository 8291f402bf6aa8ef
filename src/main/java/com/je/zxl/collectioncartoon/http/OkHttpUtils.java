/*
 * Static factories each return a new builder, so no request state is shared between calls. GET and
 * form POST have their own builders. POST with a body, PUT, PATCH and DELETE share
 * OtherRequestBuilder, with the method name fixed at construction. getHeaders and getRequestBody
 * supply the header map and media type that callers feed into those builders.
 */
package com.je.zxl.collectioncartoon.http;

import android.text.TextUtils;

import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.builder.OtherRequestBuilder;
import com.je.zxl.collectioncartoon.http.builder.PostFormBuilder;
import com.je.zxl.collectioncartoon.http.builder.PostStringBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Entry point of every request: pick the method, then url/headers/params, build() and execute().
 */
public class OkHttpUtils {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * POST with a body given through requestBody(...).
     */
    public static OtherRequestBuilder posts() {
        return new OtherRequestBuilder("POST");
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder("PATCH");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }

    /**
     * Headers for the API server: "x-api-token" with the logged-in user's token, when there is
     * one.
     */
    public static Map<String, String> getHeaders() {
        // A new map is made on each call, so a caller may add its own headers without affecting
        // other requests.
        Map<String, String> headers = new HashMap<>();
        String token = SharedInfo.getInstance().getOauthToken();
        // isEmpty covers a null token as well as an empty one; in either case the map comes back
        // with no entries.
        if (!TextUtils.isEmpty(token)) {
            headers.put("x-api-token", token);
        }
        return headers;
    }

    /**
     * The JSON media type for request bodies.
     */
    public static MediaType getRequestBody() {
        return MEDIA_TYPE_JSON;
    }
}
