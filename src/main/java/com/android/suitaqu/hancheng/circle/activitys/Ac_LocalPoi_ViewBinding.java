/*
 * Links Ac_LocalPoi's annotated view fields to views in the inflated layout and clears them again.
 * The constructor looks up each required id and fails if a view is missing or has the wrong type.
 * unbind nulls the fields and may run only once.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_LocalPoi_ViewBinding<T extends Ac_LocalPoi> implements Unbinder {
  protected T target;

  /**
   * Fills pois, ll_local and tv_local from source. Must be called on the UI thread.
   */
  @UiThread
  public Ac_LocalPoi_ViewBinding(T target, View source) {
    this.target = target;

    target.pois = Utils.findRequiredViewAsType(source, R.id.pois, "field 'pois'", ListView.class);
    target.ll_local = Utils.findRequiredViewAsType(source, R.id.ll_local, "field 'll_local'", LinearLayout.class);
    target.tv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pois = null;
    target.ll_local = null;
    target.tv_local = null;

    this.target = null;
  }
}
