package com.android.suitaqu.hancheng.commom.okhttp.builder;

import com.android.suitaqu.hancheng.commom.okhttp.request.RequestCall;

import java.util.Map;

/**
 * What every request builder holds; build() makes the RequestCall.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public abstract RequestCall build();
}
