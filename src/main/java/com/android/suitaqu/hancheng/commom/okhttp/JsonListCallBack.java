/*
 * Parses an HTTP body into a SuperListModel with Gson and turns each kind of failure into a toast,
 * mirroring the single-entity parser. parseNetworkResponse returns null for an empty body, a Gson
 * or cast failure, or a status other than 0 and -10. Each of those cases, and transport errors in
 * onError, posts a numbered message to errorHandler. onBefore and onAfter show and hide the host
 * activity's progress dialog when the flag is set.
 */
package com.android.suitaqu.hancheng.commom.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.callback.Callback;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class JsonListCallBack extends Callback<SuperListModel> {

    private Context mContext;

    /**
     * Null when the context is not a BaseActivity, so the progress flag may only be true for
     * BaseActivity contexts.
     */
    private BaseActivity mActivity;
    private Type type = null;
    /**
     * Logs share the JsonCallBack tag with the single-entity parser.
     */
    private String TAG = "JsonCallBack";

    private boolean isNeedProgressBar;

    public JsonListCallBack(Context context, Type type, boolean isNeedProgressBar) {
        this.type = type;
        mContext = context;
        this.isNeedProgressBar = isNeedProgressBar;

        try {
            mActivity = (BaseActivity) context;
        } catch (ClassCastException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        Log.e(TAG, "onBefore");
        // Opens the dialog that onAfter closes under the same flag.
        if (isNeedProgressBar) {
            mActivity.showProgressDialog();
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        Log.e(TAG, "onAfter");
        if (isNeedProgressBar) {
            mActivity.closeProgressDialog();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(TAG, "onError:" + e.getMessage());

        // Code 4 selects the network-error toast.
        Message message = new Message();
        message.what = 4;
        errorHandler.sendMessage(message);
    }

    @Override
    public void onResponse(SuperListModel response, int id) {
        Log.e(TAG, "onResponse");
    }

    @Override
    public boolean validateReponse(Response response, int id) {

        return super.validateReponse(response, id);
    }


    /**
     * Binds to the Looper of the constructing thread, which must have one; toasts appear on that
     * thread even when parsing happens elsewhere. Codes: 1 empty body, 2 Gson failure, 3 rejected
     * status, 4 network error.
     */
    private Handler errorHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    CustomToast.makeText(mContext, "服务器数据异常,请稍后重试!").show();
                    break;
                case 2:
                    SuperListModel obj2 = (SuperListModel) msg.obj;
                    // Always null for code 2, since parsing threw before superModel was set, so
                    // the parse-failure toast is shown.
                    if (obj2 == null) {
                        CustomToast.makeText(mContext, "解析服务器数据失败! ").show();
                    } else {
                        CustomToast.makeText(mContext, TextUtils.isEmpty(obj2.getMessage()) ? "服务器数据异常,请稍后重试!" : obj2.getMessage()).show();
                    }
                    break;
                case 3:
                    SuperListModel obj = (SuperListModel) msg.obj;
                    // Prefers the server's message, otherwise falls back to a fixed
                    // missing-message text.
                    if (obj == null) {
                        CustomToast.makeText(mContext, "服务器message缺失").show();
                    } else {
                        CustomToast.makeText(mContext, TextUtils.isEmpty(obj.getMessage()) ? "服务器message缺失" : obj.getMessage()).show();
                    }
                    break;
                case 4:
                    CustomToast.makeText(mContext, "网络访问异常,请稍后重试! ").show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public SuperListModel parseNetworkResponse(Response response, int id) throws Exception {
        //开始解析response
        String response_json = null;
        try {
            // An IOException leaves response_json null, and the empty check below then treats it
            // as an empty body.
            response_json = response.body().string();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        SuperListModel superModel = null;
        Log.d(TAG, "response:" + response_json);

        if (TextUtils.isEmpty(response_json)) {
            //返回数据为空
            Message message = new Message();
            message.what = 1;
            errorHandler.sendMessage(message);
        } else {
            try {
                // A Gson error or a cast failure from a wrong type goes to the catch and returns
                // null.
                superModel = (SuperListModel) new Gson().fromJson(response_json, type);
            } catch (Exception e) {
                Message message = new Message();
                message.what = 2;
                message.obj = superModel;
                errorHandler.sendMessage(message);

                return null;
            }
            // Statuses 0 and -10 are accepted; for example, status 2 queues code 3 carrying the
            // model, and null is returned.
            if (superModel.getStatus() != 0 && superModel.getStatus() != -10) {
                Message message = new Message();
                message.what = 3;
                message.obj = superModel;
                errorHandler.sendMessage(message);
                superModel = null;
            }
        }
        return superModel;
    }
}
