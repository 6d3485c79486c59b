/*
 * Adapter-side contract that lets a specific kind of list view take part in load-more handling.
 */
package com.android.suitaqu.hancheng.commom.weiget.refreshLayout;

import android.view.View;

public interface ViewHandler {

    /**
     * 这个方法会在setAdapter的时候进行回调，子类应该实现这个方法返回是否要进行集成
     * @param targetView
     * @param iLoadMoreView
     * @param onClickListener
     * @return
     */
    public boolean handleSetAdapter(View targetView,ILoadViewMoreFactory.ILoadMoreView iLoadMoreView,View.OnClickListener onClickListener);


    /**
     * Registers a listener on the target view that fires when it reaches its bottom.
     */
    public void setOnScrollBottomListener(View targetView,OnScrollBottomListener onScrollBottomListener);
}
