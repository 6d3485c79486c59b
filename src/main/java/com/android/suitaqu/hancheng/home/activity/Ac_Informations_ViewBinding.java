/*
 * Binds Ac_Informations' list, refresh layout, empty-state image and header view from the inflated
 * layout into its fields, and clears them again on unbind.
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

public class Ac_Informations_ViewBinding<T extends Ac_Informations> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Informations_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type.
    target.lv_informations = Utils.findRequiredViewAsType(source, R.id.lv_informations, "field 'lv_informations'", ListView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
    target.roothead = Utils.findRequiredView(source, R.id.roothead, "field 'roothead'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may succeed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_informations = null;
    target.srl_refresh = null;
    target.iv_null = null;
    target.roothead = null;

    // Dropping the target also releases this binding's reference to the activity.
    this.target = null;
  }
}
