/*
 * Contract that connects a list to its load-more footer: a factory creates a footer view object,
 * which is initialised through an adder that attaches views to the list and then switched between
 * display states.
 */
package com.android.suitaqu.hancheng.commom.weiget.refreshLayout;

import android.view.View;

public interface ILoadViewMoreFactory {
    /**
     * Each call is expected to return a footer object ready for init.
     */
    public abstract ILoadMoreView madeLoadMoreView();
    public interface ILoadMoreView {
        /**
         * 这里传如进来的是当前的一个footView的父容器，可以在这里进行Footer的实现类的初始化工作
         * @param footViewHolder
         *         FootViewAdder
         * @param onClickRefreshListener
         *         OnClickListener
         */
        public void init(FootViewAdder footViewHolder,View.OnClickListener onClickRefreshListener);

        public void showNormal();

        public void showLoading();
        public void showFail();
        public void showNomore();
    }


    public interface FootViewAdder {
        /**
         * 但我们的listView需要添加footerView之的，会调用用这个方法来添加底部加载更多的view
         * @param view
         *         View
         * @return View
         */
        public View addFootView(View view);
        /**
         * Overload that takes a layout resource id instead of a built view, as used by the default
         * footer.
         */
        public View addFootView(int viewId);

    }

}
