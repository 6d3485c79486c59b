/*
 * Binds the fragment's view fields to views in an inflated layout, then clears them again. The
 * constructor finds each view by id in source, checks it against the expected class, and writes it
 * into the matching field on the target. unbind nulls every one of those fields and then drops the
 * target reference. After one unbind the binding is spent: a second call throws.
 */
package com.android.suitaqu.hancheng.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class MineNewFragment_ViewBinding<T extends MineNewFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public MineNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error that uses the quoted text to name the field if the id is
    // missing from source or the view is not of the given class.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.tv_about_us = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tv_about_us'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.tv_shoppingcart = Utils.findRequiredViewAsType(source, R.id.tv_shoppingcart, "field 'tv_shoppingcart'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.iv_shoppingcart = Utils.findRequiredViewAsType(source, R.id.iv_shoppingcart, "field 'iv_shoppingcart'", ImageView.class);
    target.iv_order = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'iv_order'", ImageView.class);
    target.iv_feedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'iv_feedback'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_about = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'iv_about'", ImageView.class);
    target.switch2 = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'switch2'", SwitchCompat.class);
    // Looked up with no class argument, so it is found as a plain View with no type check.
    target.ll_activity = Utils.findRequiredView(source, R.id.ll_activity, "field 'll_activity'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise try to null fields on a target that is
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head = null;
    target.tv_username = null;
    target.tv_local = null;
    target.tv_feedback = null;
    target.tv_about_us = null;
    target.tv_share = null;
    target.ll_head = null;
    target.tv_shoppingcart = null;
    target.tv_order = null;
    target.iv_shoppingcart = null;
    target.iv_order = null;
    target.iv_feedback = null;
    target.iv_share = null;
    target.iv_about = null;
    target.switch2 = null;
    target.ll_activity = null;

    // Cleared last so the null check above makes any later unbind call throw.
    this.target = null;
  }
}
