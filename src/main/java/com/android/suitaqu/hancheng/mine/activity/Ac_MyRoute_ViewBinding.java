/*
 * Assigns the list, the empty-state image and the refresh layout of Ac_MyRoute from a layout by
 * id, failing on a missing or mistyped view. unbind nulls all three and the target.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_MyRoute_ViewBinding<T extends Ac_MyRoute> implements Unbinder {

  protected T target;

  @UiThread
  public Ac_MyRoute_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_route = Utils.findRequiredViewAsType(source, R.id.lv_route, "field 'lv_route'", ListView.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only an earlier unbind leaves target null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_route = null;
    target.iv_null = null;
    target.srl_refresh = null;

    this.target = null;
  }
}
