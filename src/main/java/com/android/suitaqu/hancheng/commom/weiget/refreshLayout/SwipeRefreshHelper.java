package com.android.suitaqu.hancheng.commom.weiget.refreshLayout;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * Pull-to-refresh and load-more for the list inside a SwipeRefreshLayout. Load-more is set up
 * when a load-more listener is given: the list gets the footer of the footer factory and asks for
 * the next page when it is scrolled to its end.
 */
public class SwipeRefreshHelper implements OnScrollBottomListener {

    public interface OnSwipeRefreshListener {
        void onRefresh();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Footers come from DefaultLoadMoreFooter unless this factory is replaced.
     */
    private ILoadViewMoreFactory mLoadViewMoreFactory = new DefaultLoadMoreFooter();
    private ILoadViewMoreFactory.ILoadMoreView mLoadMoreView;
    private OnSwipeRefreshListener mOnSwipeRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnable = true;
    /**
     * This is set false by loadMoreComplete(false), and set true again by a refresh or by
     * re-enabling load-more.
     */
    private boolean mHasMore = true;
    private boolean mLoadingMore;
    /**
     * This is the item count when the last load-more began, used to tell whether new rows have
     * arrived since.
     */
    private int mCountAtLoad;

    public SwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mOnSwipeRefreshListener != null) mOnSwipeRefreshListener.onRefresh();
        });
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        mOnSwipeRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        // Load-more is wired here, so the list, and for a RecyclerView its adapter, must be in
        // place first. If wiring fails, setLoadMoreEnable(true) tries again.
        if (mLoadMoreEnable) initLoadMore();
    }

    /** Shows the refresh indicator and runs the refresh listener as a pull would. */
    public void autoRefresh() {
        // setRefreshing(true) alone does not run SwipeRefreshLayout's refresh listener, so it is
        // called directly.
        mSwipeRefreshLayout.setRefreshing(true);
        if (mOnSwipeRefreshListener != null) mOnSwipeRefreshListener.onRefresh();
    }

    /** Ends a refresh; the list may load more again until told otherwise. */
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
        // A refresh reloads the first page, so more pages are assumed again.
        mHasMore = true;
        mLoadingMore = false;
        if (mLoadMoreView != null) mLoadMoreView.showNormal();
    }

    public void loadMoreComplete(boolean hasMore) {
        mHasMore = hasMore;
        mLoadingMore = false;
        if (mLoadMoreView == null) return;
        if (hasMore) mLoadMoreView.showNormal();
        else mLoadMoreView.showNomore();
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        // Enabling or disabling drops the mark of a load-more under way.
        mLoadingMore = false;
        if (!enable) return;
        mHasMore = true;
        if (mLoadMoreView == null && mOnLoadMoreListener != null) initLoadMore();
        if (mLoadMoreView != null) mLoadMoreView.showNormal();
    }

    public void setNoMoreData() {
        mSwipeRefreshLayout.setRefreshing(false);
        loadMoreComplete(false);
    }

    /** A refresh or a load-more failed: both stop, and the footer says so. */
    public void setFail() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingMore = false;
        if (mLoadMoreView != null) mLoadMoreView.showFail();
    }

    @Override
    public void onScorllBootom() {
        // Load-more is skipped while disabled, after the last page, with no listener, or during a
        // refresh.
        if (!mLoadMoreEnable || !mHasMore || mOnLoadMoreListener == null
                || mSwipeRefreshLayout.isRefreshing()) return;
        // A load-more that has brought new rows is over, even when nobody said so.
        if (mLoadingMore && itemCount() == mCountAtLoad) return;
        mLoadingMore = true;
        // Suppose 21 items, footer included, are counted here. While loading, a bottom report with
        // 21 items is ignored, but one with 41 starts the next page.
        mCountAtLoad = itemCount();
        if (mLoadMoreView != null) mLoadMoreView.showLoading();
        mOnLoadMoreListener.loadMore();
    }

    private void initLoadMore() {
        if (mLoadMoreView != null) return;
        View target = contentView();
        ViewHandler handler = target instanceof AbsListView ? new ListViewHandler()
                : target instanceof RecyclerView ? new RecyclerViewHandler() : null;
        if (handler == null) return;
        ILoadViewMoreFactory.ILoadMoreView loadMoreView = mLoadViewMoreFactory.madeLoadMoreView();
        // A click on the footer asks again through the same checks as reaching the end.
        if (handler.handleSetAdapter(target, loadMoreView, v -> onScorllBootom())) {
            // The view is kept only when wiring succeeds, so a later call can retry.
            mLoadMoreView = loadMoreView;
            handler.setOnScrollBottomListener(target, this);
        }
    }

    /** The list the layout wraps: its child other than the refresh circle. */
    private View contentView() {
        for (int i = 0; i < mSwipeRefreshLayout.getChildCount(); i++) {
            View child = mSwipeRefreshLayout.getChildAt(i);
            // The first child that is not an ImageView is taken as the list, so the list must be a
            // direct child of the layout.
            if (!(child instanceof ImageView)) return child;
        }
        return null;
    }

    private int itemCount() {
        View target = contentView();
        // A ListView's count includes its header and footer views.
        if (target instanceof AbsListView) return ((AbsListView) target).getCount();
        if (target instanceof RecyclerView && ((RecyclerView) target).getAdapter() != null)
            return ((RecyclerView) target).getAdapter().getItemCount();
        // With no list found, or a RecyclerView without an adapter, the count is 0.
        return 0;
    }
}
