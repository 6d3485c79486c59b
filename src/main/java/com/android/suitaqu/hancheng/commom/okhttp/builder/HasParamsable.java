/*
 * Lets a request builder take string parameters, either as a whole map or one key and value at a
 * time.
 */
package com.android.suitaqu.hancheng.commom.okhttp.builder;

import java.util.Map;

/**
 * HasParams的接口
 */
public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
