/*
 * Wraps the RecyclerView's current adapter in FooterAdapter, which adds the load-more footer as
 * one extra last item and swaps the wrapper in as the view's adapter. The scroll listener reports
 * the end when scrolling stops with that last position visible. Changes in the inner adapter are
 * passed on to the wrapper through a data observer, so both keep the same item count apart from
 * the footer.
 */
package com.android.suitaqu.hancheng.commom.weiget.refreshLayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Load-more for a RecyclerView: its adapter is wrapped so that the footer is the last item, and
 * the end is reached when that footer scrolls into view. The adapter must be set first.
 */
public class RecyclerViewHandler implements ViewHandler {

    @Override
    public boolean handleSetAdapter(View targetView, ILoadViewMoreFactory.ILoadMoreView iLoadMoreView,
                                    View.OnClickListener onClickListener) {
        // Cast without a check: any other view type throws here.
        final RecyclerView recyclerView = (RecyclerView) targetView;
        final RecyclerView.Adapter inner = recyclerView.getAdapter();
        // False tells the caller nothing was attached.
        if (inner == null) return false;
        final FooterAdapter adapter = new FooterAdapter(inner);
        iLoadMoreView.init(new ILoadViewMoreFactory.FootViewAdder() {
            @Override
            public View addFootView(View view) {
                // init must set the footer this way before the footer row is created, or
                // onCreateViewHolder gets a null view.
                adapter.footer = view;
                return view;
            }

            @Override
            public View addFootView(int viewId) {
                return addFootView(LayoutInflater.from(recyclerView.getContext()).inflate(viewId, recyclerView, false));
            }
        }, onClickListener);
        // From here getAdapter returns the wrapper, whose count is one more than the inner
        // adapter's.
        recyclerView.setAdapter(adapter);
        return true;
    }

    @Override
    public void setOnScrollBottomListener(View targetView, final OnScrollBottomListener onScrollBottomListener) {
        ((RecyclerView) targetView).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Fires only when idle, with a LinearLayoutManager (GridLayoutManager extends it),
                // at least one real item besides the footer, and the footer as the last visible
                // position. Example: inner 10 gives count 11, and last visible 10 fires.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager instanceof LinearLayoutManager
                        && manager.getItemCount() > 1
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    onScrollBottomListener.onScorllBootom();
                }
            }
        });
    }

    private static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The footer's view type; the inner adapter must not use this value itself.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
        View footer;

        @SuppressWarnings("unchecked")
        FooterAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            // Changes, inserts and removals in the inner adapter are each passed on as a full
            // refresh of the wrapper.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the inner items is the footer: with 10 inner items, position
            // 10.
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Anonymous subclass because ViewHolder is abstract.
            if (viewType == TYPE_FOOTER) return new RecyclerView.ViewHolder(footer) { };
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer position is not bound here; its content is up to the load-more view.
            if (position < inner.getItemCount()) inner.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // One more than the inner count even when that is 0, leaving the footer alone.
            return inner.getItemCount() + 1;
        }
    }
}
