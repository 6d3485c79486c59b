/*
 * Connects the five view fields of Ac_MyCollection to views in a given layout and clears them
 * again later. The constructor finds each view by id and assigns it, failing if the view is absent
 * or of another type. unbind nulls the same fields and then the stored target.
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

public class Ac_MyCollection_ViewBinding<T extends Ac_MyCollection> implements Unbinder {

  protected T target;

  @UiThread
  public Ac_MyCollection_ViewBinding(T target, View source) {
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
    // target is null only after an earlier unbind, so a repeated unbind is an error rather than a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_sel = null;
    target.rb_scenery = null;
    target.vp_content = null;
    target.rb_route = null;
    target.rb_strategy = null;

    this.target = null;
  }
}
