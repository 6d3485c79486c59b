/*
 * Connects the fields of an Ac_RouteDetail to the views in its layout, and later clears them. The
 * constructor looks up each view by its resource id and assigns it with the declared type; unbind
 * nulls those same fields so the activity no longer holds its views. Construction must happen
 * before the fields are used, and unbind may run only once.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.weiget.ObservableScrollView;
import com.android.suitaqu.hancheng.commom.weiget.ScrollListView;

public class Ac_RouteDetail_ViewBinding<T extends Ac_RouteDetail> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of the wrong class makes it fail at once,
   * instead of leaving a null field that would break later.
   */
  @UiThread
  public Ac_RouteDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.lv_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lv_comment'", ScrollListView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_nullcomment = Utils.findRequiredViewAsType(source, R.id.tv_nullcomment, "field 'tv_nullcomment'", TextView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;
    target.iv_head = null;
    target.scrollView = null;
    target.tv_title = null;
    target.srl_refresh = null;
    target.lv_comment = null;
    target.ll_comment = null;
    target.tv_nullcomment = null;
    target.iv_top = null;
    target.introduction = null;

    // Dropping the target marks this binding as spent and keeps it from holding on to the
    // activity.
    this.target = null;
  }
}
