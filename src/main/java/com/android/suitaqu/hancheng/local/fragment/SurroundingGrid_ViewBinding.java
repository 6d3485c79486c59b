/*
 * Binds SurroundingGrid's pull_refresh_list and iv_null from the inflated view and clears them on
 * unbind. Each lookup is required, so a missing view or one of the wrong type fails when binding.
 */
package com.android.suitaqu.hancheng.local.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.weiget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SurroundingGrid_ViewBinding<T extends SurroundingGrid> implements Unbinder {
  protected T target;

  @UiThread
  public SurroundingGrid_ViewBinding(T target, View source) {
    this.target = target;

    target.pull_refresh_list = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pull_refresh_list'", PullLoadMoreRecyclerView.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pull_refresh_list = null;
    target.iv_null = null;

    this.target = null;
  }
}
