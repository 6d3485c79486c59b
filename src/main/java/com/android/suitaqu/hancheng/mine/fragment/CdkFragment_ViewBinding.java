/*
 * Looks up two ImageView children of a source view by id and assigns them to a CdkFragment's
 * qr_code and beenused fields, failing if either is absent or of another type. unbind nulls both
 * fields and drops the target.
 */
package com.android.suitaqu.hancheng.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class CdkFragment_ViewBinding<T extends CdkFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CdkFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
    target.beenused = Utils.findRequiredViewAsType(source, R.id.beenused, "field 'beenused'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qr_code = null;
    target.beenused = null;

    this.target = null;
  }
}
