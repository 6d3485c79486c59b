/*
 * Binds LocalFragment's two annotated fields by looking up the list and the refresh layout by id
 * in the source view, checking each type and naming the field if a view is missing. unbind nulls
 * both fields and the target. A second unbind throws IllegalStateException, because the first call
 * clears the target.
 */
package com.android.suitaqu.hancheng.local.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class LocalFragment_ViewBinding<T extends LocalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LocalFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_local = Utils.findRequiredViewAsType(source, R.id.lv_local, "field 'lv_local'", ListView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_local = null;
    target.srl_refresh = null;

    this.target = null;
  }
}
