/*
 * Process-wide holder of one OkHttpClient, with header-level logging, and of the API MessageLoop.
 * request and requestDelay call configApi on the caller's thread, which therefore needs a
 * MessageLoop, and then post the api as a Task to the API loop, so results return to the caller's
 * loop.
 */
package ashy.earl.net;

import ashy.earl.app.App;
import ashy.earl.task.MessageLoop;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.P2;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 处理Api请求的辅助类
 */
public class ApiHelper{
    private static final String TAG = ApiHelper.class.getSimpleName();
    
    private HttpLoggingInterceptor mLogInterceptor;
    private OkHttpClient mOkHttpClient;
    
    private MessageLoop mApiLoop;

    private static ApiHelper sSelf;

    /**
     * Lazy creation under a class lock; later calls return the instance without locking.
     */
    public static ApiHelper getInstance(){
        if (sSelf != null) return sSelf;

        synchronized (ApiHelper.class){
            if (sSelf == null) {
                sSelf = new ApiHelper();
            }
        }

        return sSelf;
    }

    private ApiHelper() {
        // The loop is fetched once, and every request from this helper is posted onto it.
        mApiLoop = App.getApiLoop();
        mLogInterceptor = new HttpLoggingInterceptor();
        // Starts at HEADERS; setLogLevel changes this one interceptor, which the client shares
        // across all requests.
        mLogInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(mLogInterceptor)
                .build();
    }

    public void setLogLevel(HttpLoggingInterceptor.Level level) {
        mLogInterceptor.setLevel(level);
    }

    /**
     * 请求发起Api
     *
     * @param api     Api请求对象
     * @param closure Api请求结果回调
     */
    public <Result> ApiBase<Result> request(ApiBase<Result> api, Closure<?, ?, P2<Result, ApiBase.RequestException>> closure) {
        // configApi must run before posting, because run reads the client and reply loop it sets;
        // the returned api can be kept so the caller can cancel it.
        api.configApi(mOkHttpClient, closure);
        mApiLoop.postTask(api);
        return api;
    }

    public <Result> ApiBase<Result> requestDelay(ApiBase<Result> api, long delayMillis, Closure<?, ?, P2<Result, ApiBase.RequestException>> closure) {
        api.configApi(mOkHttpClient, closure);
        // Same as request, but the task waits delayMillis milliseconds on the API loop before
        // running.
        mApiLoop.postTaskDelayed(api, delayMillis);
        return api;
    }
}
