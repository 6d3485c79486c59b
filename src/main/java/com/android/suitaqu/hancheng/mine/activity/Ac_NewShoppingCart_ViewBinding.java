/*
 * Binds Ac_NewShoppingCart's annotated fields to views found under the given root. It routes
 * clicks on the select-all icon and the checkout text to the target's onClick. The required-view
 * lookups throw when a view is absent or of the wrong type. unbind undoes every field and
 * listener, and can run only once.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

/***
 * 购物车
 **/

public class Ac_NewShoppingCart_ViewBinding<T extends Ac_NewShoppingCart> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners it attached.
   */
  private View ivAllSelectView;
  private View tobuyView;

  @UiThread
  public Ac_NewShoppingCart_ViewBinding(final T target, View source) {
    this.target = target;

    target.layRefresh = Utils.findRequiredViewAsType(source, R.id.layRefresh, "field 'layRefresh'", SwipeRefreshLayout.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", RecyclerView.class);
    target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
    View view;
    // One lookup serves both the field and its click listener. The description text only appears
    // in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_all_select, "field 'iv_all_select' and method 'onClick'");
    target.iv_all_select = Utils.castView(view, R.id.iv_all_select, "field 'iv_all_select'", ImageView.class);
    ivAllSelectView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tobuy, "field 'tobuy' and method 'onClick'");
    target.tobuy = Utils.castView(view, R.id.tobuy, "field 'tobuy'", TextView.class);
    tobuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected rather than silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layRefresh = null;
    target.rlData = null;
    target.iv_nodata = null;
    target.iv_all_select = null;
    target.tobuy = null;
    target.tv_price = null;

    // Removing the listeners drops the views' references to the target, so the activity is no
    // longer held after unbinding.
    ivAllSelectView.setOnClickListener(null);
    ivAllSelectView = null;
    tobuyView.setOnClickListener(null);
    tobuyView = null;

    this.target = null;
  }
}
