/*
 * Binds the web view and progress bar of Ac_WebViewContent's layout to that activity's fields. The
 * constructor fails if either id is missing. unbind clears both fields and may be called only
 * once.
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

public class Ac_WebViewContent_ViewBinding<T extends Ac_WebViewContent> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_WebViewContent_ViewBinding(T target, View source) {
    this.target = target;

    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;
    target.myProgressBar = null;

    this.target = null;
  }
}
