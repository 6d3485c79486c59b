/*
 * Binds views for HomeNewFragment. The constructor looks up each view by id inside source and
 * assigns it to the matching field of the target fragment. unbind sets every one of those fields
 * back to null and drops the target. Each instance binds once and may be unbound once, so a second
 * unbind throws.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.weiget.AutoScrollTextView;
import com.android.suitaqu.hancheng.commom.weiget.SwipeRefresh;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class HomeNewFragment_ViewBinding<T extends HomeNewFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. It also serves as the marker that unbind checks.
   */
  protected T target;

  @UiThread
  public HomeNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing from source, and the message names the quoted
    // field. The typed form also checks the view against the given class.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefresh.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", RecyclerView.class);
    // The untyped lookup returns a plain View, so the fields assigned this way (left, right,
    // tickets_more, top, ll_*, tourGuide) are declared as View.
    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
    target.hottickets = Utils.findRequiredViewAsType(source, R.id.hottickets, "field 'hottickets'", ListView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", TextView.class);
    target.food_menu = Utils.findRequiredViewAsType(source, R.id.food_menu, "field 'food_menu'", RecyclerView.class);
    target.specialty_menu = Utils.findRequiredViewAsType(source, R.id.specialty_menu, "field 'specialty_menu'", RecyclerView.class);
    target.stay_menu = Utils.findRequiredViewAsType(source, R.id.stay_menu, "field 'stay_menu'", RecyclerView.class);
    target.tickets_more = Utils.findRequiredView(source, R.id.tickets_more, "field 'tickets_more'");
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.ll_food = Utils.findRequiredView(source, R.id.ll_food, "field 'll_food'");
    target.ll_specialty = Utils.findRequiredView(source, R.id.ll_specialty, "field 'll_specialty'");
    target.ll_stay = Utils.findRequiredView(source, R.id.ll_stay, "field 'll_stay'");
    target.tourGuide = Utils.findRequiredView(source, R.id.tourGuide, "field 'tourGuide'");
    target.daoyou = Utils.findRequiredViewAsType(source, R.id.daoyou, "field 'daoyou'", ImageView.class);
    target.iv_notices = Utils.findRequiredViewAsType(source, R.id.iv_notices, "field 'iv_notices'", ImageView.class);
    target.text_switcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'text_switcher'", AutoScrollTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails fast here instead of writing into a fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the fragment no longer references the views once they are torn
    // down.
    target.refresh = null;
    target.menu = null;
    target.left = null;
    target.right = null;
    target.hottickets = null;
    target.weather = null;
    target.food_menu = null;
    target.specialty_menu = null;
    target.stay_menu = null;
    target.tickets_more = null;
    target.top = null;
    target.convenientBanner = null;
    target.ll_food = null;
    target.ll_specialty = null;
    target.ll_stay = null;
    target.tourGuide = null;
    target.daoyou = null;
    target.iv_notices = null;
    target.text_switcher = null;

    // Clearing target makes the next unbind hit the check above.
    this.target = null;
  }
}
