/*
 * Connects an Ac_Surrounding instance to its layout. The constructor finds a radio group, three
 * radio buttons and a view pager inside the given root view and stores them in the target's
 * fields. unbind later clears those same fields.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Surrounding_ViewBinding<T extends Ac_Surrounding> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Surrounding_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout change shows up here rather than as a later null.
    target.rg_sel = Utils.findRequiredViewAsType(source, R.id.rg_sel, "field 'rg_sel'", RadioGroup.class);
    target.rb_one = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rb_one'", RadioButton.class);
    target.rb_two = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rb_two'", RadioButton.class);
    target.rb_three = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rb_three'", RadioButton.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is dropped on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_sel = null;
    target.rb_one = null;
    target.rb_two = null;
    target.rb_three = null;
    target.vp_content = null;

    this.target = null;
  }
}
