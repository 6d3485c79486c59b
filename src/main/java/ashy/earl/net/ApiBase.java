/*
 * Runs one HTTP request as a Task and delivers its outcome on the loop that configured it.
 * configApi must come first, on a thread with a MessageLoop: it stores the client, the result
 * closure and that loop. run calls buildRequest, executes the call synchronously, and passes a
 * successful response to parseResult; failures become RequestException. A RelayTask then runs
 * relay on the reply loop, which invokes the closure with the result and exception pair, logs the
 * MarkTracker and notifies the FinishCallback. relay and cancel share mFinished, and whichever of
 * them finds it already set returns without reporting.
 */
package ashy.earl.net;

import android.util.Log;

import ashy.earl.task.MarkTracker;
import ashy.earl.task.MessageLoop;
import ashy.earl.task.Task;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.P2;
import ashy.earl.util.L;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Api请求基类
 * 所有的Api请求必需继承该基类，并实现相关方法
 */
public abstract class ApiBase<ApiResult> extends Task {
    /**
     * Log tag checked through L.loggable before any debug output of this class.
     */
    public static final String TAG = "Api";

    /** OkHttp的Client */
    private OkHttpClient mHttpClient;
    /**
     * Loop captured by configApi; RelayTask is posted here so the closure runs on the thread that
     * called configApi, not on the worker loop.
     */
    private MessageLoop mReplyLoop;
    /**
     * Receives a P2 of (result, exception) from relay.
     */
    private Closure mCallbackClosure;

    /** api的请求Result */
    private ApiResult mResult;
    /** 请求错误的异常信息 */
    private RequestException mRequestException;

    /** 该Api最终处理的Result回调 */
    private FinishCallback mFinishCallback;
    /** 判定是否已经处理过Result回调了 */
    private boolean mFinished = false;

    /**
     * Simple name of the concrete subclass, used in log lines and as the tracker tag.
     */
    public final String tag;
    /**
     * Set and returned through setId/getId; nothing else in this class reads it.
     */
    private int mId;

    private MarkTracker mTracker;


    public ApiBase() {
        this.tag = this.getClass().getSimpleName();
        mTracker = new MarkTracker(this.tag);
        // The first mark is placed at construction, so reported durations include the time spent
        // queued before run.
        mTracker.addMark("api-birth");
    }

    public void setFinishCallback(FinishCallback cb) {
        mFinishCallback = cb;
    }

    /**
     * 配置请求结果回调
     *
     * @param httpClient     http客户端
     * @param callbackTask  回调任务
     * @return this
     */
    public ApiBase<ApiResult> configApi(OkHttpClient httpClient, Closure<?, ?, P2<ApiResult, RequestException>> callbackTask) {
        mHttpClient = httpClient;
        mCallbackClosure = callbackTask;
        // MessageLoop.current() is null on a thread without a loop; that case throws
        // IllegalAccessError, so configApi must be called from a loop thread before the task is
        // posted.
        mReplyLoop = MessageLoop.current();
        if (mReplyLoop == null) {
            throw new IllegalAccessError("Current thread no loop attached!");
        }
        return this;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    @Override
    public void run() {
        // A task canceled before it starts sends no request and posts no relay; cancel has already
        // reported completion.
        if (isCanceled()) return;

        try {
            mResult = run(mHttpClient);
        } catch (RequestException e) {
            mRequestException = e;
        } catch (Throwable throwable) {
            if (L.loggable(TAG, Log.DEBUG)) {
                throwable.printStackTrace();
            }
        }

        // If cancel ran during the request, it has already reported, so nothing is relayed and the
        // closure is never invoked.
        if (isCanceled()) return;
        // Posting instead of calling relay directly moves the callbacks off the worker loop onto
        // the reply loop.
        mReplyLoop.postTask(new RelayTask());
    }

    private class RelayTask extends Task {
        @Override
        public void run() {
            relay();
        }
    }

    /**
     * 转发结果任务
     */
    private void relay() {
        if (mFinished) return; // 避免cancel与运行 交错执行的顺序
        mFinished = true;

        if (mCallbackClosure != null) {
            // On success the exception half of the pair is null; on failure the result half keeps
            // its initial null.
            mCallbackClosure.setParams(new P2<>(mResult, mRequestException)).invoke();
        }

        if (mRequestException == null) {
            mTracker.addMark("result:" + mResult);
            mTracker.finish("finish-with-ok");
            if (L.loggable(TAG, Log.DEBUG)) {
                mTracker.logTracker("");
            }
        } else {
            mTracker.addMark("error:" + mRequestException);
            mTracker.finish("finish-with-error");
            if (L.loggable(TAG, Log.DEBUG)) {
                mTracker.logTracker("", true);
            }
        }

        if (mFinishCallback != null) {
            mFinishCallback.onFinished(this);
        }

        mRequestException = null; // help gc
        mCallbackClosure = null; // help gc
        mTracker = null; // help gc
    }

    @Override
    public void cancel() {
        // super.cancel runs first so the isCanceled checks inside run see the cancellation, even
        // when relay has already finished.
        super.cancel();

        if (mFinished) return; // 避免cancel与运行 交错执行的顺序
        mFinished = true;

        // The cancel path logs as a warning and notifies only the FinishCallback; the result
        // closure is not invoked.
        mTracker.finish("finish-by-canceled");
        if (L.loggable(TAG, Log.DEBUG)) {
            mTracker.logTracker("", true);
        }

        if (mFinishCallback != null) {
            mFinishCallback.onFinished(this);
        }
    }

    /**
     * 导出的执行Api方法
     * <p/>
     * 注意：这个方法可能会由于无网络、请求错误和服务器错误会抛出RequestException
     * 如果对其实现细节不是很理解，建议使用request来执行api请求
     *
     * @throws RequestException
     */
    public ApiResult exportRun(OkHttpClient client) throws RequestException {
        // Synchronous path: runs on the caller's thread and throws RequestException directly, with
        // no configApi, relay or callbacks; it returns null if the task is canceled.
        return run(client);
    }

    /**
     * 执行Api方法
     * @throws RequestException
     */
    private ApiResult run(OkHttpClient client) throws RequestException {
        Request request;

        mTracker.addMark("api-start");
        try {
            request = buildRequest();
            if (L.loggable(TAG, Log.DEBUG)) {
                L.d(TAG, "%s~ request:%s", tag, request);
            }
        } catch (Throwable throwable) {
            // Any throwable from buildRequest is reported as TYPE_CONNECTION, with the cause's
            // message as errorMsg.
            throw new RequestException(RequestException.TYPE_CONNECTION, (String)null, throwable);
        }

        mTracker.addMark("api-build-request");
        // A null return while canceled is dropped, because the caller checks isCanceled again
        // before relaying.
        if (isCanceled()) return null;
        Response response;
        Call call = client.newCall(request);
        try {
            // execute blocks this thread until the response arrives or an IOException is thrown.
            response = call.execute();
            mTracker.addMark("api-got-response-" + response.code());
            if (L.loggable(TAG, Log.DEBUG)) {
                L.d(TAG, "%s~ response:%s", tag, response);
            }
        } catch (IOException e) {
            mTracker.addMark("api-got-response-error-" + e);
            // Network failures such as no connection or a timeout reach the caller as
            // TYPE_CONNECTION.
            throw new RequestException(RequestException.TYPE_CONNECTION, (String)null, e);
        }

        // The response is closed before leaving when canceled here or when it is
        // unsuccessful below.
        if (isCanceled()) {
            response.body().close();
            return null;
        }

        // isSuccessful is true only for codes 200 to 299; a 404 becomes TYPE_API with errorCode 0,
        // and the status survives only in the tracker mark.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new RequestException(RequestException.TYPE_API, (String)null, (Throwable)null);
        }

        try {
            ApiResult result = parseResult(response);
            mTracker.addMark("api-parse-result");
            return result;
        } catch (Throwable throwable) {
            // A RequestException from parseResult passes through with its own type; any other
            // throwable is wrapped as TYPE_PARSE_RESULT.
            if (throwable instanceof RequestException) {
                throw ((RequestException)throwable);
            }
            throw new RequestException(RequestException.TYPE_PARSE_RESULT, (String)null, throwable);
        }
    }

    /**
     * 构造Api请求
     */
    public abstract Request buildRequest();

    /**
     * 解析请求结果
     *
     * @param response 服务器返回的数据
     * @return Api的数据对象，一般是一个BaseModel
     */
    public abstract ApiResult parseResult(Response response) throws RequestException;


    /**
     * Api最终处理后，返回结果的回调
     */
    public static interface FinishCallback {
        /**
         * Called from relay or from cancel, on whichever thread that method runs.
         */
        public void onFinished(ApiBase api);
    }


    /**
     * 请求时发生的异常
     */
    public static class RequestException extends RuntimeException {
        /** 发生请求异常的类型 @see ErrorType */
        public final
        @ErrorType
        int errorType;
        /** 请求的参数 */
        public final String requestMethod;
        /** 异常信息 */
        public final String errorMsg;
        /** 错误码 */
        public final int errorCode;
        /** 具体的异常信息 */
        public final Throwable errorDetail;

        /**
         * 创建一个请求错误
         */
        public RequestException(
                @ErrorType int errorType,
                String errorMsg, String requestMethod,
                int errorCode, Throwable errorDetail) {
            // super(errorDetail) makes the detail the exception's cause, so getMessage is the
            // cause's toString, or null when there is no cause.
            super(errorDetail);
            this.errorType = errorType;
            this.errorMsg = errorMsg;
            this.requestMethod = requestMethod;
            this.errorCode = errorCode;
            this.errorDetail = errorDetail;
        }

        public RequestException(@ErrorType int errorType, String requestMethod, Throwable t) {
            // errorMsg comes from t.getMessage(), or null when t is null, and errorCode is 0; the
            // second argument fills requestMethod, not the message.
            this(errorType, t == null ? null : t.getMessage(), requestMethod, 0, t);
        }

        /**
         * Unknown codes are not rejected: for example, 9 becomes "unknow-9".
         */
        public static String ErrorTypeToString(@ErrorType int errorType) {
            String des;
            switch (errorType) {
                case TYPE_CONNECTION:
                    des = "connection";
                    break;
                case TYPE_CLIENT:
                    des = "client";
                    break;
                case TYPE_SERVER:
                    des = "server";
                    break;
                case TYPE_API:
                    des = "api";
                    break;
                case TYPE_PARSE_RESULT:
                    des = "parse-result";
                    break;
                default:
                    des = "unknow-" + errorType;
                    break;
            }
            return des;
        }

        @Override
        public String toString() {
            return "RequestException{" +
                    "errorType:" + ErrorTypeToString(errorType) +
                    ", errorMsg:'" + errorMsg + '\'' +
                    ", requestMethod:'" + requestMethod + '\'' +
                    ", errorCode:" + errorCode +
                    ", errorDetail:" + errorDetail +
                    '}';
        }


        /**
         * Codes 1 to 5; ErrorTypeToString matches on these values, not on the order of its cases.
         */
        public static final int TYPE_CONNECTION = 1;
        public static final int TYPE_SERVER = 2;
        public static final int TYPE_API = 3;
        public static final int TYPE_CLIENT = 4;
        public static final int TYPE_PARSE_RESULT = 5;

        /**
         * Source retention only: the annotation marks int parameters and fields but lists no
         * allowed values and is absent at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.PARAMETER, ElementType.FIELD})
        public @interface ErrorType {
        }
    }
}
