/*
 * Binds the five views Ac_Order uses by looking each one up by id in the given root view, and
 * clears them again in unbind. findRequiredViewAsType fails when a view is missing or has the
 * wrong class, so the layout must contain all five.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Order_ViewBinding<T extends Ac_Order> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Order_ViewBinding(T target, View source) {
    this.target = target;

    target.rg_sel = Utils.findRequiredViewAsType(source, R.id.rg_sel, "field 'rg_sel'", RadioGroup.class);
    target.rb_complete = Utils.findRequiredViewAsType(source, R.id.rb_complete, "field 'rb_complete'", RadioButton.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.rb_pay_no = Utils.findRequiredViewAsType(source, R.id.rb_pay_no, "field 'rb_pay_no'", RadioButton.class);
    target.rb_cancel_no = Utils.findRequiredViewAsType(source, R.id.rb_cancel_no, "field 'rb_cancel_no'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_sel = null;
    target.rb_complete = null;
    target.vp_content = null;
    target.rb_pay_no = null;
    target.rb_cancel_no = null;

    // Clearing target marks the bindings as released and makes later calls fail at the guard
    // above.
    this.target = null;
  }
}
