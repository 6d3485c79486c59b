/*
 * Binds FondNewFragment's view fields by id from an inflated layout and clears them again. The
 * constructor looks up each of the twelve ids in source and casts the result wherever the field
 * has a narrower type than View. Each description string names the field in the error raised when
 * a required view is missing. unbind nulls every field and then target, so a second call throws
 * IllegalStateException.
 */
package com.android.suitaqu.hancheng.found.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.weiget.ScrollGridView;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class FondNewFragment_ViewBinding<T extends FondNewFragment> implements Unbinder {
  protected T target;

  /**
   * Assigns the fragment's fields directly, which works because those fields are package-visible
   * and this class is in the fragment's package.
   */
  @UiThread
  public FondNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.rural = Utils.findRequiredView(source, R.id.rural, "field 'rural'");
    target.culture = Utils.findRequiredView(source, R.id.culture, "field 'culture'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.fullview = Utils.findRequiredView(source, R.id.fullview, "field 'fullview'");
    target.hotroute = Utils.findRequiredView(source, R.id.hotroute, "field 'hotroute'");
    target.gv_rural = Utils.findRequiredViewAsType(source, R.id.gv_rural, "field 'gv_rural'", GridView.class);
    target.lv_video = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lv_video'", ListView.class);
    target.panoramic_list = Utils.findRequiredViewAsType(source, R.id.panoramic_list, "field 'panoramic_list'", ListView.class);
    target.hotroute_list = Utils.findRequiredViewAsType(source, R.id.hotroute_list, "field 'hotroute_list'", ListView.class);
    target.wenhua_list = Utils.findRequiredViewAsType(source, R.id.wenhua_list, "field 'wenhua_list'", ScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;
    target.refresh = null;
    target.rural = null;
    target.culture = null;
    target.image = null;
    target.fullview = null;
    target.hotroute = null;
    target.gv_rural = null;
    target.lv_video = null;
    target.panoramic_list = null;
    target.hotroute_list = null;
    target.wenhua_list = null;

    // Clearing target last marks the binding as used, which makes the null check above fail on any
    // later call.
    this.target = null;
  }
}
