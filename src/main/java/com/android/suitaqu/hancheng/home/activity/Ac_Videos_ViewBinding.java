/*
 * Binds the ListView and header view of Ac_Videos's layout to its fields and nulls them on unbind;
 * construction fails if either id is absent, and unbind throws if the target was already cleared.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Videos_ViewBinding<T extends Ac_Videos> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Videos_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_video = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lv_video'", ListView.class);
    target.roothead = Utils.findRequiredView(source, R.id.roothead, "field 'roothead'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_video = null;
    target.roothead = null;

    this.target = null;
  }
}
