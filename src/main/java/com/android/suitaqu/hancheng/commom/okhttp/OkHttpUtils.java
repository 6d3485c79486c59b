/*
 * Holds a single shared OkHttpClient. initClient installs it, and getInstance falls back to a
 * default client if none was installed. get and post start the request builders. execute enqueues
 * a built call, validates and parses the response through the callback, and posts either the
 * result or the error. cancelTag cancels the calls whose request tag equals the given one.
 */
package com.android.suitaqu.hancheng.commom.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.android.suitaqu.hancheng.commom.okhttp.builder.GetBuilder;
import com.android.suitaqu.hancheng.commom.okhttp.builder.PostFormBuilder;
import com.android.suitaqu.hancheng.commom.okhttp.callback.Callback;
import com.android.suitaqu.hancheng.commom.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口: holds the one OkHttpClient (handed in by STQApplication through initClient) and
 * runs every call on it; callbacks run on the main thread, parsing on OkHttp's thread.
 */
public class OkHttpUtils {

    private static OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        // A null client becomes a plain OkHttpClient, with no cookie jar or custom timeouts.
        // getInstance gets this when initClient was never called.
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Replaces any earlier instance; a caller still holding the old one keeps using the old
        // client.
        mInstance = new OkHttpUtils(okHttpClient);
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return mInstance == null ? initClient(null) : mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public void execute(final RequestCall requestCall, final Callback callback) {
        // The id is read before enqueueing, so every callback for this call is tagged with the
        // same id.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!callback.validateReponse(response, id)) {
                        // A rejected response becomes an IOException carrying the HTTP code. For
                        // example, a 404 yields "request failed , reponse's code is : 404".
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs here, off the main thread, and only its result is posted.
                    // onResponse therefore must not read the response, which is closed in finally.
                    sendSuccessResultCallback(callback.parseNetworkResponse(response, id), callback, id);
                } catch (Exception e) {
                    // Any exception from validating or parsing is reported through onError instead
                    // of escaping into OkHttp.
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return after a failed validation.
                    response.close();
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        // A new main-looper Handler per result; onError and onAfter run back to back in one posted
        // task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }

    public void cancelTag(Object tag) {
        // The dispatcher keeps queued and running calls apart, so both are scanned. The tag must
        // not be null, and requests without a tag never match.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
