/*
 * ButterKnife binder for Ac_Feedback that finds the feedback field and send button by id in the
 * source view, assigns them to the activity, and clears them again in unbind.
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

public class Ac_Feedback_ViewBinding<T extends Ac_Feedback> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Feedback_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not an EditText, naming the field in the
    // message.
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_feedback = null;
    target.bt_send = null;

    this.target = null;
  }
}
