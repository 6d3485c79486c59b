/*
 * Binds one OtherRequest to its OkHttp Call. execute builds the Request, makes the Call on the
 * shared client, tells the callback onBefore and hands itself to OkHttpUtils to run. getCall
 * returns null until execute has run.
 */
package com.android.suitaqu.hancheng.commom.okhttp.request;

import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * One built request: execute() tells the callback onBefore on the caller's thread, then queues it.
 */
public class RequestCall {
    private OtherRequest okHttpRequest;
    private Call call;

    public RequestCall(OtherRequest request) {
        okHttpRequest = request;
    }

    public void execute(Callback callback) {
        Request request = okHttpRequest.generateRequest();
        // call is stored before OkHttpUtils.execute receives this object, so getCall already
        // returns it by then.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        callback.onBefore(request, okHttpRequest.getId());
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public OtherRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
