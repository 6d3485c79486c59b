package com.android.suitaqu.hancheng.commom.okhttp;

import com.android.suitaqu.hancheng.commom.model.SuperModel;

/**
 * Single-entity result; onFailure gets either the exception text or the fixed no-data message.
 */
public interface RequestCallBack {
    void onSuccess(SuperModel superModel);

    void onFailure(String message);
}
