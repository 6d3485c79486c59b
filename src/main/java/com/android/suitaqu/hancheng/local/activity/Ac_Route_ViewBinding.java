/*
 * Connects the route list, the refresh layout and the empty-state image of an Ac_Route to their
 * layout views by id, with required lookups. unbind sets them back to null and can run only once.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Route_ViewBinding<T extends Ac_Route> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Route_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_route = Utils.findRequiredViewAsType(source, R.id.lv_route, "field 'lv_route'", ListView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_route = null;
    target.srl_refresh = null;
    target.iv_null = null;

    this.target = null;
  }
}
