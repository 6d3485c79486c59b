/*
 * Connects the views of an Ac_ScenicDetailById layout to that activity's fields and later
 * disconnects them. The constructor looks up 25 views by id inside the given source view, casts
 * each one to its field's type and stores it in the target, then keeps the target. unbind reverses
 * this by nulling the same 25 fields and then its own reference. The binding must be constructed
 * first, and unbind may run only once, because a second call throws.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.weiget.NoScrollGridView;
import com.android.suitaqu.hancheng.commom.weiget.ObservableScrollView;
import com.android.suitaqu.hancheng.commom.weiget.ScrollListView;

/**
 * T can be Ac_ScenicDetailById or any subclass of it, so a binding for a subclass can extend this
 * one.
 */
public class Ac_ScenicDetailById_ViewBinding<T extends Ac_ScenicDetailById> implements Unbinder {
  /**
   * Kept so unbind knows which instance to clear. It becomes null after unbind, which is how a
   * repeated call is detected.
   */
  protected T target;

  /**
   * Annotated for the main thread. Each required lookup throws IllegalStateException, naming the
   * quoted field, when the id is missing from source. The typed lookups also throw when the view
   * has a different class, so a layout without one of these ids fails here rather than later on a
   * null field.
   */
  @UiThread
  public Ac_ScenicDetailById_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_scenicSpot = Utils.findRequiredViewAsType(source, R.id.rv_scenicSpot, "field 'rv_scenicSpot'", RecyclerView.class);
    // root uses the untyped lookup, so any View class is accepted at R.id.root.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // For ObservableScrollView, ScrollListView and NoScrollGridView, the layout must declare that
    // widget class, or a subclass, at the id for the cast to pass.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.rv_playnow = Utils.findRequiredViewAsType(source, R.id.rv_playnow, "field 'rv_playnow'", RecyclerView.class);
    target.tv_localname = Utils.findRequiredViewAsType(source, R.id.tv_localname, "field 'tv_localname'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tourguide = Utils.findRequiredViewAsType(source, R.id.tourguide, "field 'tourguide'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.ll_guide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'll_guide'", LinearLayout.class);
    target.ll_introduce = Utils.findRequiredViewAsType(source, R.id.ll_introduce, "field 'll_introduce'", LinearLayout.class);
    target.ll_strategy = Utils.findRequiredViewAsType(source, R.id.ll_strategy, "field 'll_strategy'", LinearLayout.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    target.tv_ShareMoment = Utils.findRequiredViewAsType(source, R.id.tv_ShareMoment, "field 'tv_ShareMoment'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_surrounding = Utils.findRequiredViewAsType(source, R.id.tv_surrounding, "field 'tv_surrounding'", TextView.class);
    target.tv_nullcomment = Utils.findRequiredViewAsType(source, R.id.tv_nullcomment, "field 'tv_nullcomment'", TextView.class);
    // The comment list is typed as ScrollListView, so the layout element at lv_comment must be
    // that class.
    target.lv_comment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lv_comment'", ScrollListView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.gv_tickets = Utils.findRequiredViewAsType(source, R.id.gv_tickets, "field 'gv_tickets'", NoScrollGridView.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    target.ll_go = Utils.findRequiredViewAsType(source, R.id.ll_go, "field 'll_go'", LinearLayout.class);
    target.tv_moment = Utils.findRequiredViewAsType(source, R.id.tv_moment, "field 'tv_moment'", TextView.class);
    target.ll_tickets = Utils.findRequiredViewAsType(source, R.id.ll_tickets, "field 'll_tickets'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to views in its layout once
    // unbinding happens.
    target.rv_scenicSpot = null;
    target.root = null;
    target.scrollView = null;
    target.iv_head = null;
    target.rv_playnow = null;
    target.tv_localname = null;
    target.tv_weather = null;
    target.tv_address = null;
    target.tourguide = null;
    target.srl_refresh = null;
    target.ll_guide = null;
    target.ll_introduce = null;
    target.ll_strategy = null;
    target.ll_play = null;
    target.tv_ShareMoment = null;
    target.tv_tips = null;
    target.tv_surrounding = null;
    target.tv_nullcomment = null;
    target.lv_comment = null;
    target.ll_comment = null;
    target.gv_tickets = null;
    target.tv_null = null;
    target.ll_go = null;
    target.tv_moment = null;
    target.ll_tickets = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
