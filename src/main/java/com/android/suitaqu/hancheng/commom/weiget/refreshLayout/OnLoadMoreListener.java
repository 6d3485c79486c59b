/*
 * Callback run when the list should load its next page.
 */
package com.android.suitaqu.hancheng.commom.weiget.refreshLayout;

public interface OnLoadMoreListener {
    /**
     * 加載更多回掉
     */
    public void loadMore();
}
