/*
 * Binds the views of Ac_Traffic's layout to its annotated fields and clears them again. The
 * constructor looks up each id under the given root view and writes it straight into the target's
 * fields, so those fields cannot be private. unbind nulls the same fields and forgets the target.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Traffic_ViewBinding<T extends Ac_Traffic> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Traffic_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing under source, and the AsType variant also
    // checks the view's class; the quoted text names the field in that error.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.hotel = Utils.findRequiredView(source, R.id.hotel, "field 'hotel'");
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.address = Utils.findRequiredView(source, R.id.address, "field 'address'");
    target.phone = Utils.findRequiredView(source, R.id.phone, "field 'phone'");
    target.recommended = Utils.findRequiredViewAsType(source, R.id.recommended, "field 'recommended'", GridView.class);
    target.ll_recommended = Utils.findRequiredView(source, R.id.ll_recommended, "field 'll_recommended'");
    target.xiecheng = Utils.findRequiredView(source, R.id.xiecheng, "field 'xiecheng'");
    target.reservation = Utils.findRequiredView(source, R.id.reservation, "field 'reservation'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;
    target.hotel = null;
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_phone = null;
    target.address = null;
    target.phone = null;
    target.recommended = null;
    target.ll_recommended = null;
    target.xiecheng = null;
    target.reservation = null;

    // Dropping the target last is what makes a repeated unbind detectable by the check above.
    this.target = null;
  }
}
