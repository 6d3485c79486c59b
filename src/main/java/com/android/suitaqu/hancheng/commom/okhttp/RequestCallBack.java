/*
 * Result contract for single-entity requests: a parsed SuperModel subtype, or a failure message.
 */
package com.android.suitaqu.hancheng.commom.okhttp;

import com.android.suitaqu.hancheng.commom.model.SuperModel;

public interface RequestCallBack<T extends SuperModel> {
    void onSuccess(T superModel);

    void onFailure(String message);
}
