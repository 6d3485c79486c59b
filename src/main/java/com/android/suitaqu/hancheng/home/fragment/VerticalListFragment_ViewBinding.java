/*
 * Binds VerticalListFragment's refresh layout and list view from an inflated layout and clears
 * both references on unbind, which throws if called a second time.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class VerticalListFragment_ViewBinding<T extends VerticalListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VerticalListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    // The gv_strategy id must resolve to a ListView, or binding fails while the constructor runs.
    target.gv_strategy = Utils.findRequiredViewAsType(source, R.id.gv_strategy, "field 'gv_strategy'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is this binder's only state, so a null target marks it as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_refresh = null;
    target.gv_strategy = null;

    this.target = null;
  }
}
