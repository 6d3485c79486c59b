/*
 * Default load-more footer factory, where each madeLoadMoreView call builds a fresh helper that
 * inflates a footer layout and switches it between normal, loading, failed and no-more states. A
 * caller must call init first; it adds the footer view, finds the text, progress bar and root
 * views, and shows the normal state. Every state method sets the text, toggles visibility and
 * removes the root's click listener, differing only in what stays visible and whether the root is
 * enabled.
 */
package com.android.suitaqu.hancheng.commom.weiget.refreshLayout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;

public class DefaultLoadMoreFooter implements ILoadViewMoreFactory{
    @Override
    public ILoadMoreView madeLoadMoreView() {
        // A new helper per call means each list gets its own footer views and state.
        return new LoadMoreHelper();
    }

    /**
     * Holds references to the inflated footer's views, so it stays tied to the one footer that
     * init added.
     */
    private class LoadMoreHelper implements ILoadMoreView {

        protected LinearLayout footer_root;
        protected TextView footerTv ;
        protected View.OnClickListener onClickRefreshListener;
        protected ProgressBar footerBar;

        public LoadMoreHelper()
        {

        }

        @Override
        public void init(FootViewAdder footViewHolder,View.OnClickListener onClickRefreshListener)
        {
            // The adder inflates and attaches the layout by resource id and hands back the view,
            // which is then searched for the three child views.
            View footer = footViewHolder.addFootView(R.layout.loadmore_default_footer);
            footerTv = (TextView) footer.findViewById(R.id.loadmore_default_footer_tv);
            footer_root = (LinearLayout)footer.findViewById(R.id.footer_root);
            footerBar = (ProgressBar)footer.findViewById(R.id.loadmore_default_footer_progressbar);
            this.onClickRefreshListener = onClickRefreshListener;
            // Called last so that the views found above are already assigned when the first state
            // is applied.
            showNormal();

        }

        @Override
        public void showNormal() {
            // footerTv stays null until init runs, so this guard makes calls made before init do
            // nothing; the same guard appears in each state method.
            if(footerTv !=null)
            {
                footerTv.setText("已经是最后一条数据了");
                footerTv.setVisibility(View.GONE);
                // In the normal state the text and progress bar are both hidden, leaving only the
                // root, which stays enabled.
                footerBar.setVisibility(View.GONE);
                footer_root.setOnClickListener(null);
                footer_root.setEnabled(true);

            }
        }

        @Override
        public void showLoading() {
            // Loading is the only state that shows the progress bar.
            if(footerTv !=null)
            {
                footerTv.setText("正在加载中...");
                footerBar.setVisibility(View.VISIBLE);
                footerTv.setVisibility(View.VISIBLE);
                footer_root.setOnClickListener(null);
                footer_root.setEnabled(false);
            }
        }

        @Override
        public void showFail() {
            if(footerTv !=null)
            {
                // Failure shows the error text without the progress bar and disables the root, so
                // the footer does not respond to taps.
                footerTv.setText("加载数据失败!");
                footerBar.setVisibility(View.GONE);
                footerTv.setVisibility(View.VISIBLE);
                footer_root.setOnClickListener(null);
                footer_root.setEnabled(false);
            }
        }

        @Override
        public void showNomore() {
            // With no more data both text and bar are gone, like the normal state, but the root is
            // disabled instead of enabled.
            if(footerTv !=null)
            {
                footerTv.setText("已加载全部数据");
                footerBar.setVisibility(View.GONE);
                footerTv.setVisibility(View.GONE);
                footer_root.setOnClickListener(null);
                footer_root.setEnabled(false);
            }
        }
    }
}
