/*
 * Copies three views out of an inflated layout into a SceneryComment's fields when constructed and
 * nulls them again on unbind. The constructor must run first, and a second unbind throws because
 * target is already null.
 */
package com.android.suitaqu.hancheng.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class SceneryComment_ViewBinding<T extends SceneryComment> implements Unbinder {
  protected T target;

  @UiThread
  public SceneryComment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is absent or the view has another
    // type.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    // The id listview fills the field lv_comment.
    target.lv_comment = Utils.findRequiredViewAsType(source, R.id.listview, "field 'lv_comment'", ListView.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srl_refresh = null;
    target.lv_comment = null;
    target.iv_null = null;

    this.target = null;
  }
}
