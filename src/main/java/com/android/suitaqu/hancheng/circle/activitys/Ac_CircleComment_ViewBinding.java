/*
 * Connects Ac_CircleComment's annotated view fields to the views of the inflated layout and clears
 * them again. The constructor looks up each id in source and throws if a required view is missing
 * or has the wrong type. unbind sets every bound field to null and drops the target, so it can run
 * only once.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_CircleComment_ViewBinding<T extends Ac_CircleComment> implements Unbinder {
    protected T target;

    @UiThread
    public Ac_CircleComment_ViewBinding(T target, View source) {
        this.target = target;

        target.lv_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lv_comment'", ListView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.send = Utils.findRequiredView(source, R.id.send, "field 'send'");
        target.nulldata = Utils.findRequiredView(source, R.id.nulldata, "field 'nulldata'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_comment = null;
        target.srl_refresh = null;
        target.et_content = null;
        target.send = null;
        target.nulldata = null;

        this.target = null;
    }
}
