/*
 * Binds an Ac_Tips instance to its layout by finding the tips list and the empty-data image in the
 * root view and writing them into the target's fields. unbind nulls both fields and forgets the
 * target, and it may run only once.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Tips_ViewBinding<T extends Ac_Tips> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Tips_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_tips = Utils.findRequiredViewAsType(source, R.id.lv_tips, "field 'lv_tips'", ListView.class);
    target.nulldata = Utils.findRequiredViewAsType(source, R.id.nulldata, "field 'nulldata'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_tips = null;
    target.nulldata = null;

    this.target = null;
  }
}
