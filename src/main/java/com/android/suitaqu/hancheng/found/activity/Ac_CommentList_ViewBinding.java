/*
 * Butter Knife binding for the comment screen: the constructor looks up five views by id in the
 * source view and assigns them to the activity's fields, and unbind sets those fields to null and
 * drops the activity reference. unbind can run only once.
 */
package com.android.suitaqu.hancheng.found.activity;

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

public class Ac_CommentList_ViewBinding<T extends Ac_CommentList> implements Unbinder {
    protected T target;

    @UiThread
    public Ac_CommentList_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the source or the view has another
        // type, so the layout must contain all five ids.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.lv_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lv_comment'", ListView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.iv_send = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'iv_send'", ImageView.class);
        target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.srl_refresh = null;
        target.lv_comment = null;
        target.et_content = null;
        target.iv_send = null;
        target.iv_null = null;

        // Dropping the reference stops the binding from keeping the activity alive and marks it as
        // unbound.
        this.target = null;
    }
}
