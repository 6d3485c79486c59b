/*
 * Binds the seven view fields of a TrafficFragment to the views inside an inflated layout when
 * constructed, and clears them again in unbind. The constructor has to run once per inflated
 * layout before the fragment touches any of these fields. After that, unbind may run exactly once,
 * because a second call throws.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class TrafficFragment_ViewBinding<T extends TrafficFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TrafficFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds its id inside source and casts the view to the given class; the quoted
    // field name only labels the error raised if the view is absent or of another type.
    target.iv_railway = Utils.findRequiredViewAsType(source, R.id.iv_railway, "field 'iv_railway'", ImageView.class);
    target.iv_bus = Utils.findRequiredViewAsType(source, R.id.iv_bus, "field 'iv_bus'", ImageView.class);
    target.iv_taxi = Utils.findRequiredViewAsType(source, R.id.iv_taxi, "field 'iv_taxi'", ImageView.class);
    target.iv_bus2 = Utils.findRequiredViewAsType(source, R.id.iv_bus2, "field 'iv_bus2'", ImageView.class);
    target.iv_scenic = Utils.findRequiredViewAsType(source, R.id.iv_scenic, "field 'iv_scenic'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_railway = null;
    target.iv_bus = null;
    target.iv_taxi = null;
    target.iv_bus2 = null;
    target.iv_scenic = null;
    target.srl_refresh = null;
    target.scrollView = null;

    // Dropping target last leaves the fragment and this binder holding no references to the old
    // views.
    this.target = null;
  }
}
