/*
 * Binds the search screen's views for the butterknife library. The constructor looks up each
 * required view under `source` by id and assigns it to the activity's package-visible field. A
 * missing view, or one of the wrong type, fails at once. unbind() sets those fields back to null.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.suitaqu.hancheng.R;

public class Ac_Search_ViewBinding<T extends Ac_Search> implements Unbinder {
  protected T target;

  @UiThread
  public Ac_Search_ViewBinding(T target, View source) {
    this.target = target;

    // Uses findRequiredView without a type because the `search` field is declared as a plain View.
    target.search = Utils.findRequiredView(source, R.id.search, "field 'search'");
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_searchContent = Utils.findRequiredViewAsType(source, R.id.et_searchContent, "field 'et_searchContent'", EditText.class);
    target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
    target.bt_search = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'bt_search'", Button.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.iv_back = null;
    target.et_searchContent = null;
    target.lv_search = null;
    target.bt_search = null;
    target.iv_null = null;

    this.target = null;
  }
}
