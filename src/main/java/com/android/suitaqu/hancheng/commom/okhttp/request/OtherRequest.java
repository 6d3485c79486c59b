/*
 * Holds everything needed for one OkHttp request and turns it into a Request on demand. build
 * wraps it in a RequestCall, whose execute calls generateRequest. An explicit body there wins over
 * text content, and params become query parameters only when there is no body. Headers are applied
 * last.
 */
package com.android.suitaqu.hancheng.commom.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method: the body is requestBody, else content as text; with no body the params
 * go into the query string (GET, HEAD).
 */
public class OtherRequest {
    private RequestBody requestBody;
    private String content;
    private String method;
    private String url;
    private Object tag;
    private Map<String, String> params;
    private Map<String, String> headers;
    /**
     * id is not sent; it is handed back to the callback's onBefore by RequestCall.
     */
    private int id;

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

    public Request generateRequest() {
        RequestBody body = requestBody;
        // For example, content "hi" with no requestBody gives a UTF-8 text/plain body; when both
        // are set, content is ignored.
        if (body == null && content != null) {
            body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        }
        // If HttpUrl.parse cannot read url it returns null, and newBuilder then throws.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        // When there is a body, params are dropped; they are not encoded into the body.
        if (body == null && params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // OkHttp's method() throws for a body on GET or HEAD and for a missing body on methods
        // such as POST, so the method must fit whether a body was built.
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag).method(method, body);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces an earlier value of the same name instead of adding a second
                // one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }
}
