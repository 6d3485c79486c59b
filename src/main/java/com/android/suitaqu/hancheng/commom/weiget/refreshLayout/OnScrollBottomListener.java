/*
 * Callback run when a view has scrolled to its bottom.
 */
package com.android.suitaqu.hancheng.commom.weiget.refreshLayout;

public interface OnScrollBottomListener {
    public void onScorllBootom();
}
