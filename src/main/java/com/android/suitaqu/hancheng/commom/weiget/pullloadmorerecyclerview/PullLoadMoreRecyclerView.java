/*
 * Stacks a SwipeRefreshLayout holding a RecyclerView above a hidden footer in a vertical
 * LinearLayout. A pull calls the listener's onRefresh. A downward scroll that hits the bottom
 * calls onLoadMore and shows the footer. One mLoading flag covers both, so at most one of them
 * runs at a time. The caller must end each one with setPullLoadMoreCompleted, or no later refresh
 * or load-more can start.
 */
package com.android.suitaqu.hancheng.commom.weiget.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;

/**
 * A RecyclerView under a pull-to-refresh, with a loading footer below it: pulling down asks for a
 * refresh, scrolling to the last item asks for more while pushing (load-more) is enabled.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final View mFooterView;
    private PullLoadMoreListener mListener;
    /**
     * Gates load-more only; refresh does not check it.
     */
    private boolean mPushRefreshEnable = true;
    /**
     * Set when either action starts; cleared only by setPullLoadMoreCompleted.
     */
    private boolean mLoading;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the refresh area all remaining space, so the footer sits
        // below the scrolling list, not inside it.
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Inflated against this for its layout params but not attached; addView below attaches it.
        mFooterView = LayoutInflater.from(context).inflate(R.layout.loadmore_default_footer, this, false);
        ((TextView) mFooterView.findViewById(R.id.loadmore_default_footer_tv)).setText("正在加载中...");
        mFooterView.setVisibility(GONE);
        addView(mFooterView);
        // Default manager; the set...Layout methods replace it.
        setLinearLayout();

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // With a load under way or no listener, the spinner is stopped at once, since nothing
            // would ever call setPullLoadMoreCompleted to stop it.
            if (mLoading || mListener == null) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            mLoading = true;
            mListener.onRefresh();
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 is a scroll toward the end and canScrollVertically(1) false means no more
                // content below, so load-more starts only after an actual downward scroll reaches
                // the bottom. Repeated calls at the bottom are stopped by mLoading.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
            }
        });
    }

    private void loadMore() {
        if (!mPushRefreshEnable || mLoading || mListener == null) return;
        mLoading = true;
        mFooterView.setVisibility(VISIBLE);
        mListener.onLoadMore();
    }

    public void setLinearLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setGridLayout(int spanCount) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setStaggeredGridLayout(int spanCount) {
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    /** Takes a color resource id. */
    public void setFooterViewBackgroundColor(int colorRes) {
        mFooterView.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mListener = listener;
    }

    /** Ends the refresh or load-more under way. */
    public void setPullLoadMoreCompleted() {
        // Clears whichever action was running, so it is safe to call after either.
        mLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mFooterView.setVisibility(GONE);
    }

    public void setPushRefreshEnable(boolean enable) {
        // Disabling neither hides a footer already shown nor ends a load in progress.
        mPushRefreshEnable = enable;
    }
}
