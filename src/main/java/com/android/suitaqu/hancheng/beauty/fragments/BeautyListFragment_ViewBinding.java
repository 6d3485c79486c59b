/*
 * Connects the fragment's three annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. Each lookup is required, so a layout lacking one of the ids
 * fails at bind time rather than leaving a null field. unbind may run only once, because a second
 * call throws.
 */
package com.android.suitaqu.hancheng.beauty.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class BeautyListFragment_ViewBinding<T extends BeautyListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BeautyListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_local = Utils.findRequiredViewAsType(source, R.id.lv_local, "field 'lv_local'", ListView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_local = null;
    target.srl_refresh = null;
    target.iv_null = null;

    this.target = null;
  }
}
