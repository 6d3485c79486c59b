/*
 * Links the rootview field of an Ac_Splash to its view in the layout and clears that link on
 * unbind.
 */
package com.android.suitaqu.hancheng.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Splash_ViewBinding<T extends Ac_Splash> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Splash_ViewBinding(T target, View source) {
    this.target = target;

    target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootview = null;

    this.target = null;
  }
}
