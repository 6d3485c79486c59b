/*
 * Butter Knife binding for Ac_Picture that fills its web view and progress bar fields from the
 * inflated layout and sets them back to null on unbind.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Picture_ViewBinding<T extends Ac_Picture> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Picture_ViewBinding(T target, View source) {
    this.target = target;

    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.wv_content = null;
    target.myProgressBar = null;

    this.target = null;
  }
}
