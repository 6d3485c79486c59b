/*
 * Sends form-parameter HTTP requests through OkHttpUtils and routes the parsed results to caller
 * callbacks. Each of the four request methods adds areaId to the parameter map, logs the map, and
 * builds a GET or POST. The request is executed with a JsonCallBack for a single entity or a
 * JsonListCallBack for a list, given the target Type and the progress-bar flag. The anonymous
 * subclass forwards a non-null result to onSuccess, a null one to onFailure with a fixed no-data
 * message, and a transport error to onFailure with the exception message. It then calls the
 * superclass handler, so that class's logging, toasts and dialog handling still run.
 */
package com.android.suitaqu.hancheng.commom.okhttp;

import android.content.Context;
import android.util.Log;

import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络请求
 */

public class HttpRequestUtils {

    /**
     * Passed to every JSON callback for dialogs and toasts; doGetList also uses it as the request
     * tag.
     */
    private Context mContext;

    public HttpRequestUtils(Context context) {
        mContext = context;
    }

    /**
     * 联网POST,返回单一实体
     *
     * @param url
     * @param type
     * @param parmars
     * @param requestCallBack
     */
    public void doPost(String url, Type type, Map<String, String> parmars, final RequestCallBack requestCallBack, boolean isNeedProgressBar) {
        // A non-null map is the caller's own map, changed in place, and any areaId it already held
        // is overwritten with 27; a null map is replaced by a new map holding only areaId.
        if (parmars == null){
            parmars = new HashMap<String,String>();
            parmars.put("areaId","27");
        }else{
            parmars.put("areaId","27");
        }

        // Logs the final parameters, including the added areaId.
        showParmars(parmars);

        // type tells Gson which SuperModel subtype to build, and a true isNeedProgressBar needs
        // mContext to be a BaseActivity.
        OkHttpUtils
                .post()
                .url(url)
                .params(parmars)
                .build()
                .execute(new JsonCallBack(mContext, type, isNeedProgressBar) {
                    @Override
                    public void onResponse(SuperModel response, int id) {
                        // JsonCallBack.parseNetworkResponse returns null for an empty body, a
                        // parse error or a status other than 0 or -10; it already queued a
                        // specific toast, so the caller only sees the generic no-data message.
                        if (response != null) {
                            requestCallBack.onSuccess(response);
                        } else {
                            requestCallBack.onFailure("暂无可用数据!!!");
                        }
                        // Calling super keeps JsonCallBack's response logging.
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Exception.getMessage() can be null, so callers must accept a null
                        // failure message.
                        requestCallBack.onFailure(e.getMessage());
                        // super.onError queues the network-error toast after the caller has been
                        // notified.
                        super.onError(call, e, id);
                    }
                });

    }

    /**
     * 联网GET,返回单一实例
     *
     * @param url
     * @param type
     * @param parmars
     * @param requestCallBack
     */
    public void doGet(String url, Type type, Map<String, String> parmars, final RequestCallBack requestCallBack, boolean isNeedProgressBar) {
        // Same parameter handling and result routing as doPost, sent as a GET request.
        if (parmars == null){
            parmars = new HashMap<String,String>();
            parmars.put("areaId","27");
        }else{
            parmars.put("areaId","27");
        }

        showParmars(parmars);

        OkHttpUtils
                .get()
                .url(url)
                .params(parmars)
                .build()
                .execute(new JsonCallBack(mContext, type, isNeedProgressBar) {
                    @Override
                    public void onResponse(SuperModel response, int id) {
                        if (response != null) {
                            requestCallBack.onSuccess(response);
                        } else {
                            requestCallBack.onFailure("暂无可用数据!!!");
                        }
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestCallBack.onFailure(e.getMessage());
                        super.onError(call, e, id);
                    }
                });
    }

    /**
     * 联网POST,返回列表
     *
     * @param url
     * @param type
     * @param parmars
     * @param requestListCallBack
     */
    public void doPostList(String url, Type type, Map<String, String> parmars, final RequestListCallBack requestListCallBack, boolean isNeedProgressBar) {
        // Same areaId handling as doPost; the result is parsed into a SuperListModel by
        // JsonListCallBack.
        if (parmars == null){
            parmars = new HashMap<String,String>();
            parmars.put("areaId","27");
        }else{
            parmars.put("areaId","27");
        }

        showParmars(parmars);

        OkHttpUtils
                .post()
                .url(url)
                .params(parmars)
                .build()
                .execute(new JsonListCallBack(mContext, type, isNeedProgressBar) {
                    @Override
                    public void onResponse(SuperListModel response, int id) {
                        // Null when JsonListCallBack rejected the body; its own toast gives the
                        // reason, while the caller gets the generic no-data message.
                        if (response != null) {
                            requestListCallBack.onSuccess(response);
                        } else {
                            requestListCallBack.onFailure("暂无可用数据!!!");
                        }
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The caller is told first, then super.onError queues the network-error
                        // toast.
                        requestListCallBack.onFailure(e.getMessage());
                        super.onError(call, e, id);
                    }
                });
    }


    /**
     * Like doPostList but sent as GET, and the only method here that tags its request with
     * mContext.
     */
    public void doGetList(String url, Type type, Map<String, String> parmars, final RequestListCallBack requestListCallBack, boolean isNeedProgressBar) {


        if (parmars == null){
            parmars = new HashMap<String,String>();
            parmars.put("areaId","27");
        }else{
            parmars.put("areaId","27");
        }

        showParmars(parmars);

        OkHttpUtils
                .get()
                .url(url).tag(mContext)
                .params(parmars)
                .build()
                .execute(new JsonListCallBack(mContext, type, isNeedProgressBar) {
                    @Override
                    public void onResponse(SuperListModel response, int id) {
                        if (response != null) {
                            requestListCallBack.onSuccess(response);
                        } else {
                            requestListCallBack.onFailure("暂无可用数据!!!");
                        }
                        super.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        requestListCallBack.onFailure(e.getMessage());
                        super.onError(call, e, id);
                    }
                });
    }

    /**
     * 打印请求到服务器的请求参数
     *
     * @param map
     */
    public void showParmars(Map<String, String> map) {
        // Writes one error-level line per parameter under the HttpUtilsLog tag, in the map's
        // iteration order; a null map logs nothing.
        if (map != null) {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> me = it.next();
                String key = me.getKey();
                String value = me.getValue();
                Log.e("HttpUtilsLog", key + " : " + value);
            }
        }
    }
}
