/*
 * Links the lla field of an Ac_Player to its view in the layout and clears that link on unbind.
 */
package com.android.suitaqu.hancheng.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Player_ViewBinding<T extends Ac_Player> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Player_ViewBinding(T target, View source) {
    this.target = target;

    target.lla = Utils.findRequiredView(source, R.id.lla, "field 'lla'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind was already called, since the target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lla = null;

    this.target = null;
  }
}
