package com.android.suitaqu.hancheng.commom.okhttp.callback;

import okhttp3.Response;

/**
 * Hands the body over as a string.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body into memory and closes it.
        return response.body().string();
    }
}
