/*
 * Butter Knife binding for Ac_Panoramic. The constructor finds the WebView and the progress bar in
 * the given root view and assigns them to the activity's fields, failing if either id is missing
 * or has the wrong type. unbind nulls both fields and the target reference, so a second unbind
 * throws because the target is already cleared.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Panoramic_ViewBinding<T extends Ac_Panoramic> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Panoramic_ViewBinding(T target, View source) {
    this.target = target;

    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;
    target.myProgressBar = null;

    this.target = null;
  }
}
