/*
 * Binds the five tab containers, their labels and the pager of Ac_NewMain by id from a source
 * view. Any missing id or wrong view type makes construction fail. unbind releases every reference
 * so the views can be collected, and it may run only once.
 */
package com.android.suitaqu.hancheng.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_NewMain_ViewBinding<T extends Ac_NewMain> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_NewMain_ViewBinding(T target, View source) {
    this.target = target;

    // Each tab is bound as a pair of a LinearLayout container and its TextView label, with
    // matching ids.
    target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.ll_found = Utils.findRequiredViewAsType(source, R.id.ll_found, "field 'll_found'", LinearLayout.class);
    target.tv_found = Utils.findRequiredViewAsType(source, R.id.tv_found, "field 'tv_found'", TextView.class);
    target.ll_beauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'll_beauty'", LinearLayout.class);
    target.tv_beauty = Utils.findRequiredViewAsType(source, R.id.tv_beauty, "field 'tv_beauty'", TextView.class);
    target.ll_mine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.ll_circle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'll_circle'", LinearLayout.class);
    target.tv_circle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tv_circle'", TextView.class);
    // The ViewPager is bound last, after the five tab pairs.
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so calling unbind twice throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_home = null;
    target.tv_home = null;
    target.ll_found = null;
    target.tv_found = null;
    target.ll_beauty = null;
    target.tv_beauty = null;
    target.ll_mine = null;
    target.tv_mine = null;
    target.ll_circle = null;
    target.tv_circle = null;
    target.vp_main = null;

    // Clearing the stored target last is what makes the null check above reject any later unbind
    // call.
    this.target = null;
  }
}
