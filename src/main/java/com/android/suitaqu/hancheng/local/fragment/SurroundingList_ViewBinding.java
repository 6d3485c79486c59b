/*
 * Binds SurroundingList's srl_refresh, lv_didao and iv_null from the inflated view by id and
 * clears them on unbind. Each lookup is required, so a missing view or one of the wrong type fails
 * when binding.
 */
package com.android.suitaqu.hancheng.local.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class SurroundingList_ViewBinding<T extends SurroundingList> implements Unbinder {
  protected T target;

  @UiThread
  public SurroundingList_ViewBinding(T target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.lv_didao = Utils.findRequiredViewAsType(source, R.id.lv_didao, "field 'lv_didao'", ListView.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_refresh = null;
    target.lv_didao = null;
    target.iv_null = null;

    this.target = null;
  }
}
