/*
 * Fills the five view fields of Ac_MyComment from a layout by id, failing if a view is missing or
 * has the wrong type. unbind sets those fields and the stored target to null.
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

public class Ac_MyComment_ViewBinding<T extends Ac_MyComment> implements Unbinder {

  protected T target;

  @UiThread
  public Ac_MyComment_ViewBinding(T target, View source) {
    this.target = target;

    target.rg_sel = Utils.findRequiredViewAsType(source, R.id.rg_sel, "field 'rg_sel'", RadioGroup.class);
    target.rb_scenery = Utils.findRequiredViewAsType(source, R.id.rb_scenery, "field 'rb_scenery'", RadioButton.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.rb_route = Utils.findRequiredViewAsType(source, R.id.rb_route, "field 'rb_route'", RadioButton.class);
    target.rb_strategy = Utils.findRequiredViewAsType(source, R.id.rb_strategy, "field 'rb_strategy'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_sel = null;
    target.rb_scenery = null;
    target.vp_content = null;
    target.rb_route = null;
    target.rb_strategy = null;

    this.target = null;
  }
}
