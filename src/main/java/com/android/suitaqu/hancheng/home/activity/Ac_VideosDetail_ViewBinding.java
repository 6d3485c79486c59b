/*
 * Binds the VideoView, prompt view and header of Ac_VideosDetail's layout to its fields and clears
 * them on unbind; a missing id throws during construction, and a second unbind throws because the
 * target was already dropped.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_VideosDetail_ViewBinding<T extends Ac_VideosDetail> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_VideosDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", VideoView.class);
    target.ll_prompt = Utils.findRequiredView(source, R.id.ll_prompt, "field 'll_prompt'");
    target.roothead = Utils.findRequiredView(source, R.id.roothead, "field 'roothead'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayer = null;
    target.ll_prompt = null;
    target.roothead = null;

    this.target = null;
  }
}
