/*
 * Copies the pager and the four tab header and indicator views of Ac_TourGuide from the inflated
 * layout into its fields, and unbind sets them to null once.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_TourGuide_ViewBinding<T extends Ac_TourGuide> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_TourGuide_ViewBinding(T target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewPager.class);
    // These fields are typed View, so findRequiredView needs no type check; it still throws when
    // the id is missing from the layout.
    target.ll_guide = Utils.findRequiredView(source, R.id.ll_guide, "field 'll_guide'");
    target.v_guide = Utils.findRequiredView(source, R.id.v_guide, "field 'v_guide'");
    target.ll_voice = Utils.findRequiredView(source, R.id.ll_voice, "field 'll_voice'");
    target.v_voice = Utils.findRequiredView(source, R.id.v_voice, "field 'v_voice'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.ll_guide = null;
    target.v_guide = null;
    target.ll_voice = null;
    target.v_voice = null;

    // Clearing target makes any later unbind call throw the exception above.
    this.target = null;
  }
}
