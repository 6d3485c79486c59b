/*
 * Butter Knife binding for Ac_Play. The constructor finds the VideoView by type and the prompt as
 * a plain View, so ll_prompt may be any view class, and it throws if either id is missing. unbind
 * nulls both fields and the target, so unbinding twice throws IllegalStateException.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Play_ViewBinding<T extends Ac_Play> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Play_ViewBinding(T target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", VideoView.class);
    target.ll_prompt = Utils.findRequiredView(source, R.id.ll_prompt, "field 'll_prompt'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayer = null;
    target.ll_prompt = null;

    this.target = null;
  }
}
