/*
 * Fills each view field of Ac_Strategy from the inflated layout and clears those fields again on
 * unbind. The constructor looks up each id under source and casts the view to the field's type.
 * Unbind sets every field to null and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.android.suitaqu.hancheng.found.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.weiget.ScrollListView;

public class Ac_Strategy_ViewBinding<T extends Ac_Strategy> implements Unbinder {
  /**
   * The activity whose fields are assigned. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public Ac_Strategy_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is not found under source, or
    // when the view found there is of another type.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.iv_focus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'iv_focus'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.tv_eye = Utils.findRequiredViewAsType(source, R.id.tv_eye, "field 'tv_eye'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_nullcomment = Utils.findRequiredViewAsType(source, R.id.tv_nullcomment, "field 'tv_nullcomment'", TextView.class);
    target.lv_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lv_comment'", ScrollListView.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.ll_comment_menu = Utils.findRequiredViewAsType(source, R.id.ll_comment_menu, "field 'll_comment_menu'", LinearLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.ll_zan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'll_zan'", LinearLayout.class);
    target.ll_shoucang = Utils.findRequiredViewAsType(source, R.id.ll_shoucang, "field 'll_shoucang'", LinearLayout.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.sv_scrol = Utils.findRequiredViewAsType(source, R.id.sv_scrol, "field 'sv_scrol'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing each view lets the layout be collected while the activity object is still
    // referenced.
    target.wv_content = null;
    target.iv_user_head = null;
    target.tv_user_name = null;
    target.tv_user_address = null;
    target.iv_focus = null;
    target.tv_title = null;
    target.tv_title2 = null;
    target.tv_zan = null;
    target.tv_eye = null;
    target.tv_comment = null;
    target.iv_shoucang = null;
    target.ll_comment = null;
    target.tv_nullcomment = null;
    target.lv_comment = null;
    target.iv_zan = null;
    target.ll_comment_menu = null;
    target.srl_refresh = null;
    target.ll_zan = null;
    target.ll_shoucang = null;
    target.iv_top = null;
    target.sv_scrol = null;

    // Clearing target last makes any later unbind throw instead of running again.
    this.target = null;
  }
}
