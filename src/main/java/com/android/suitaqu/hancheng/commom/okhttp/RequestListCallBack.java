/*
 * Result contract for list requests: a SuperListModel of T, or a failure message.
 */
package com.android.suitaqu.hancheng.commom.okhttp;

import com.android.suitaqu.hancheng.commom.model.SuperListModel;

public interface RequestListCallBack<T> {
    void onSuccess(SuperListModel<T> superListModel);

    void onFailure(String message);
}
