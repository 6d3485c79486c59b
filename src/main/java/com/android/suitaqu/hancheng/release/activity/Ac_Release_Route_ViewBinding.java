/*
 * Binds Ac_Release_Route's views. The constructor looks up each view in source by id, checks its
 * type, and assigns it to the target's field, failing if a view is missing. unbind() sets those
 * fields and the target to null, and a second unbind() throws IllegalStateException.
 */
package com.android.suitaqu.hancheng.release.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.weiget.NoScrollGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class Ac_Release_Route_ViewBinding<T extends Ac_Release_Route> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public Ac_Release_Route_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_routeName = Utils.findRequiredViewAsType(source, R.id.et_routeName, "field 'et_routeName'", EditText.class);
    target.et_routePrice = Utils.findRequiredViewAsType(source, R.id.et_routePrice, "field 'et_routePrice'", EditText.class);
    target.gv_type = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'gv_type'", NoScrollGridView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.gv_img = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gv_img'", NoScrollGridView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_time = null;
    target.et_routeName = null;
    target.et_routePrice = null;
    target.gv_type = null;
    target.flowLayout = null;
    target.gv_img = null;
    target.tv_next = null;

    this.target = null;
  }
}
