/*
 * Binds Ac_Around's three annotated view fields to views found by id in a source view, and clears
 * them again on unbind.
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

public class Ac_Around_ViewBinding<T extends Ac_Around> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Around_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.lv_around = Utils.findRequiredViewAsType(source, R.id.lv_around, "field 'lv_around'", ListView.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_refresh = null;
    target.lv_around = null;
    target.iv_null = null;

    this.target = null;
  }
}
