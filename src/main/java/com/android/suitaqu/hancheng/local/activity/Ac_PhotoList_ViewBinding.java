/*
 * Butter Knife binding for Ac_PhotoList. It assigns the grid and the empty-data image from the
 * root view and throws if either id is absent or has the wrong view type. unbind clears both
 * fields and its own target, so calling it twice throws IllegalStateException.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_PhotoList_ViewBinding<T extends Ac_PhotoList> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_PhotoList_ViewBinding(T target, View source) {
    this.target = target;

    target.gv_photo = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gv_photo'", GridView.class);
    target.nulldata = Utils.findRequiredViewAsType(source, R.id.nulldata, "field 'nulldata'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_photo = null;
    target.nulldata = null;

    this.target = null;
  }
}
