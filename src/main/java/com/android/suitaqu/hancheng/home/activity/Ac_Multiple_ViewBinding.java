/*
 * Binds and clears the one view field of an Ac_Multiple, in the ButterKnife Unbinder style. The
 * constructor looks up pull_refresh_list in the source view by id and requires it to be a
 * PullLoadMoreRecyclerView. unbind nulls that field and the target, and throws
 * IllegalStateException if called a second time.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.weiget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class Ac_Multiple_ViewBinding<T extends Ac_Multiple> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Multiple_ViewBinding(T target, View source) {
    this.target = target;

    target.pull_refresh_list = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pull_refresh_list'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pull_refresh_list = null;

    this.target = null;
  }
}
