/*
 * Copies the update_progressbar view from the source view into the dialog's updateProgressbar
 * field when constructed. unbind clears that field and drops the target, so a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.android.suitaqu.hancheng.commom.weiget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class DownDialog_ViewBinding<T extends DownDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DownDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.updateProgressbar = Utils.findRequiredViewAsType(source, R.id.update_progressbar, "field 'updateProgressbar'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.updateProgressbar = null;

    this.target = null;
  }
}
