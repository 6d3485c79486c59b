/*
 * Butter Knife view binding for Ac_Panoramic. The constructor looks up the refresh layout, list
 * and empty-state image in the source view and assigns them to the activity's fields, and unbind
 * clears them again.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Panoramic_ViewBinding<T extends Ac_Panoramic> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Panoramic_ViewBinding(T target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.srl_refresh = null;
    target.lv_list = null;
    target.iv_null = null;

    this.target = null;
  }
}
