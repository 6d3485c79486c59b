/*
 * Connects the four view fields of Ac_ChangePass to the views with matching ids inside the given
 * source view. unbind releases those fields again.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_ChangePass_ViewBinding<T extends Ac_ChangePass> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_ChangePass_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, naming the
    // field in its message. The binding stops at the first missing view.
    target.ed_edit = Utils.findRequiredViewAsType(source, R.id.ed_edit, "field 'ed_edit'", EditText.class);
    target.ed_pass = Utils.findRequiredViewAsType(source, R.id.ed_pass, "field 'ed_pass'", EditText.class);
    target.ed_pass2 = Utils.findRequiredViewAsType(source, R.id.ed_pass2, "field 'ed_pass2'", EditText.class);
    target.bt_save = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'bt_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_edit = null;
    target.ed_pass = null;
    target.ed_pass2 = null;
    target.bt_save = null;

    // Dropping the target last lets the check above detect repeated calls.
    this.target = null;
  }
}
