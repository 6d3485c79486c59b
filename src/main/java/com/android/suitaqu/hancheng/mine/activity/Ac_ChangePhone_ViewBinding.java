/*
 * ButterKnife binder for Ac_ChangePhone that finds the phone field, password field and save button
 * by id in the source view and assigns them to the activity's package-visible fields; unbind sets
 * them back to null.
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

public class Ac_ChangePhone_ViewBinding<T extends Ac_ChangePhone> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_ChangePhone_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view with this id is absent or of another type, naming the quoted field in the
    // message.
    target.ed_edit = Utils.findRequiredViewAsType(source, R.id.ed_edit, "field 'ed_edit'", EditText.class);
    target.ed_pass = Utils.findRequiredViewAsType(source, R.id.ed_pass, "field 'ed_pass'", EditText.class);
    target.bt_save = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'bt_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_edit = null;
    target.ed_pass = null;
    target.bt_save = null;

    this.target = null;
  }
}
