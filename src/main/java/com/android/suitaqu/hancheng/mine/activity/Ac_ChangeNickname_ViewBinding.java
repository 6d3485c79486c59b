/*
 * Connects the two view fields of Ac_ChangeNickname to the views with matching ids inside the
 * given source view. unbind releases those fields again.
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

public class Ac_ChangeNickname_ViewBinding<T extends Ac_ChangeNickname> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_ChangeNickname_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, naming the
    // field in its message.
    target.ed_edit = Utils.findRequiredViewAsType(source, R.id.ed_edit, "field 'ed_edit'", EditText.class);
    target.bt_save = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'bt_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_edit = null;
    target.bt_save = null;

    this.target = null;
  }
}
