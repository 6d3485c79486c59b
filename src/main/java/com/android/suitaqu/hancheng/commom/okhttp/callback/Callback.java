package com.android.suitaqu.hancheng.commom.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request's callback: parseNetworkResponse runs on OkHttp's thread, the others on the main
 * thread (onBefore on the thread that executes the call); onAfter follows onResponse or onError.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Only callbacks that report progress call this; FileCallBack reports 0..1 of total bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Only a 2xx answer goes on to parseNetworkResponse; any other one ends in onError.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * Reads a body that passed validateReponse; it runs off the main thread, so blocking I/O is
     * fine here.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
