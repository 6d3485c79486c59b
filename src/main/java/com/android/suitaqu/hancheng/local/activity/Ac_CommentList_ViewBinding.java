/*
 * Connects Ac_CommentList's five view fields to views in the layout by id, and clears them again.
 * The constructor looks up each id in the source view and casts it to the field's type. If a view
 * is missing, the failure message names the field. unbind sets the same fields and the stored
 * target to null.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_CommentList_ViewBinding<T extends com.android.suitaqu.hancheng.local.activity.Ac_CommentList> implements Unbinder {
    protected T target;

    @UiThread
    public Ac_CommentList_ViewBinding(T target, View source) {
        this.target = target;

        target.lv_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lv_comment'", ListView.class);
        target.iv_send = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'iv_send'", ImageView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_comment = null;
        target.iv_send = null;
        target.et_content = null;
        target.srl_refresh = null;
        target.iv_null = null;

        // Clearing the reference drops the hold on the activity and marks this binding as used.
        this.target = null;
    }
}
