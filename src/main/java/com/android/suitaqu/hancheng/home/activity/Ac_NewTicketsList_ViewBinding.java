/*
 * Binds and clears the ten view fields of an Ac_NewTicketsList, in the ButterKnife Unbinder style.
 * The constructor finds each view in the source by id. The pager and the three text views must be
 * of their declared types, while the indicator and tab container views are taken as plain Views.
 * unbind nulls every field and the target, and throws IllegalStateException if called again.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_NewTicketsList_ViewBinding<T extends Ac_NewTicketsList> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_NewTicketsList_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredView and findRequiredViewAsType are used for all ten
    // fields.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewPager.class);
    target.v_original = Utils.findRequiredView(source, R.id.v_original, "field 'v_original'");
    target.v_package = Utils.findRequiredView(source, R.id.v_package, "field 'v_package'");
    target.v_special = Utils.findRequiredView(source, R.id.v_special, "field 'v_special'");
    target.ll_original = Utils.findRequiredView(source, R.id.ll_original, "field 'll_original'");
    target.ll_package = Utils.findRequiredView(source, R.id.ll_package, "field 'll_package'");
    target.ll_special = Utils.findRequiredView(source, R.id.ll_special, "field 'll_special'");
    target.tv_original = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tv_original'", TextView.class);
    target.tv_package = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tv_package'", TextView.class);
    target.tv_special = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tv_special'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.v_original = null;
    target.v_package = null;
    target.v_special = null;
    target.ll_original = null;
    target.ll_package = null;
    target.ll_special = null;
    target.tv_original = null;
    target.tv_package = null;
    target.tv_special = null;

    this.target = null;
  }
}
