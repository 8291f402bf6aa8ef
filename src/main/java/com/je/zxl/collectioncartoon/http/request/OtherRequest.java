/*
 * Holds a fixed description of one request and turns it into an OkHttp Request when RequestCall
 * asks for it. Headers are added first. The method then picks the query-string path or the body
 * path, and on the body path an explicit body wins over content, and content wins over form
 * parameters.
 */
package com.je.zxl.collectioncartoon.http.request;

import com.je.zxl.collectioncartoon.http.URLContainer;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One HTTP request as the builders describe it. GET and HEAD carry the parameters in the query
 * string; other methods send requestBody, else content as plain text, else the parameters as a
 * form.
 */
public class OtherRequest {
    /**
     * Used only when content is given and there is no ready RequestBody.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }

    Request generateRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            // OkHttp rejects a body on GET and HEAD, so the method is set with null.
            return builder.url(URLContainer.getUrl(url, params)).method(method, null).build();
        }
        RequestBody body = requestBody;
        if (body == null && content != null) {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        // When neither body source exists, the form is built even if params is null, giving an
        // empty form body, since OkHttp requires a body for POST.
        if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        }
        // Example: method PUT with content "a" and params {k=v} sends "a" as text/plain, and
        // params are not sent.
        return builder.url(url).method(method, body).build();
    }
}
