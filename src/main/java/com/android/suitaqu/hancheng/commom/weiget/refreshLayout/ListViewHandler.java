/*
 * Attaches a load-more footer to a ListView and reports when its end is reached. handleSetAdapter
 * hands the load-more view a FootViewAdder that adds footers to the list. The scroll listener
 * tracks whether the last row is visible. It fires on entering the end and again each time
 * scrolling stops there.
 */
package com.android.suitaqu.hancheng.commom.weiget.refreshLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Load-more for a ListView: the footer goes in as a list footer, and the end is reached when the
 * last row shows and the list holds rows of its own.
 */
public class ListViewHandler implements ViewHandler {

    @Override
    public boolean handleSetAdapter(View targetView, ILoadViewMoreFactory.ILoadMoreView iLoadMoreView,
                                    View.OnClickListener onClickListener) {
        // False tells the caller nothing was attached.
        if (!(targetView instanceof ListView)) return false;
        final ListView listView = (ListView) targetView;
        iLoadMoreView.init(new ILoadViewMoreFactory.FootViewAdder() {
            @Override
            public View addFootView(View view) {
                // Added as not selectable, so taps on it are not list item clicks.
                listView.addFooterView(view, null, false);
                return view;
            }

            @Override
            public View addFootView(int viewId) {
                return addFootView(LayoutInflater.from(listView.getContext()).inflate(viewId, listView, false));
            }
        }, onClickListener);
        return true;
    }

    /**
     * onScroll casts the view to ListView, so targetView must be one, not just any AbsListView.
     */
    @Override
    public void setOnScrollBottomListener(View targetView, final OnScrollBottomListener onScrollBottomListener) {
        ((AbsListView) targetView).setOnScrollListener(new AbsListView.OnScrollListener() {
            // Whether the previous onScroll saw the end, so entering it fires once rather than on
            // every frame.
            private boolean atBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && atBottom) onScrollBottomListener.onScorllBootom();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ListView listView = (ListView) view;
                // Header and footer rows do not count: one header and one footer with total 2
                // gives 0 rows, so a list showing only its footer is never at the bottom.
                int rows = totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
                // Example: first 15, visible 5, total 20 gives 20 >= 20, the end.
                boolean bottom = rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (bottom && !atBottom) onScrollBottomListener.onScorllBootom();
                atBottom = bottom;
            }
        });
    }
}
