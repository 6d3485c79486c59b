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
    /**
     * Mutable map; the builders create it lazily on the first addParams.
     */
    protected Map<String, String> params;
    protected int id;

    /**
     * The unchecked cast returns the subclass, so a chain like post().url(u).addParams(k, v) keeps
     * the subclass's methods.
     */
    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** Marks the request, so that OkHttpUtils.cancelTag(tag) can cancel it. */
    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public abstract RequestCall build();
}
