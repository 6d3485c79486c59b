/*
 * Binds the refresh layout and list view of Ac_Single for the butterknife library. The constructor
 * finds each view by id and type and stores it in the activity's field, failing if one is missing.
 * unbind() sets those fields back to null.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Single_ViewBinding<T extends Ac_Single> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Single_ViewBinding(T target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.lv_didao = Utils.findRequiredViewAsType(source, R.id.lv_didao, "field 'lv_didao'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_refresh = null;
    target.lv_didao = null;

    this.target = null;
  }
}
