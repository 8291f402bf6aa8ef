/*
 * Turns a base URL and a parameter map into a full URL, returning the URL untouched when there is
 * nothing to add.
 */
package com.je.zxl.collectioncartoon.http;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Builds request URLs.
 */
public class URLContainer {

    /**
     * Appends the parameters to the URL as an encoded query string.
     */
    public static String getUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, and newBuilder keeps
        // any query already present. For example, a URL ending in /list with {page: "2"} becomes
        // one ending in /list?page=2.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
