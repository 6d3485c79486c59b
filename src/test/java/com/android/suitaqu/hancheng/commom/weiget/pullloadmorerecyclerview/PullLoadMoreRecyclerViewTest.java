/*
 * Drives PullLoadMoreRecyclerView through a pull refresh and a scroll-triggered load-more, logging
 * each listener call in calls so the exact sequence can be compared. The view sits in an activity
 * at 400 by 400 with a linear layout and 20 rows of 100 pixels, so scrolling can reach the end.
 * The inner SwipeRefreshLayout and RecyclerView are found by child position and type. The refresh
 * is started by calling the layout's own listener, as a pull would. setPullLoadMoreCompleted is
 * called between steps to end the running refresh or load before the next one is tried.
 */
package com.android.suitaqu.hancheng.commom.weiget.pullloadmorerecyclerview;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PullLoadMoreRecyclerViewTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void refreshAndLoadMoreCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullLoadMoreRecyclerView view = new PullLoadMoreRecyclerView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 400));
        view.setLinearLayout();
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(400, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                // 20 rows of 100 pixels in a 400-pixel view leave 1600 pixels to scroll. A
                // 300-pixel scroll stays far from the end, while 5000 reaches it.
                return 20;
            }
        });
        view.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        // Runs the pending main-thread work so the rows are laid out before any scrolling.
        ShadowLooper.idleMainLooper();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view.getChildAt(0);
        RecyclerView recycler = null;
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) recycler = (RecyclerView) swipe.getChildAt(i);
        }
        // mListener is the private field of SwipeRefreshLayout that holds the registered refresh
        // listener. Calling it directly imitates a pull without touch events.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");

        pull.onRefresh();
        recycler.scrollBy(0, 5000);
        assertEquals("nothing else starts while a refresh is under way", "[refresh]", calls.toString());

        view.setPullLoadMoreCompleted();
        recycler.scrollBy(0, -5000);
        recycler.scrollBy(0, 300);
        assertEquals("only the end of the list asks for more", "[refresh]", calls.toString());
        recycler.scrollBy(0, 5000);
        assertEquals("[refresh, more]", calls.toString());
        // The view's second child is visible while a load-more is running.
        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());

        view.setPullLoadMoreCompleted();
        // With pushing turned off, reaching the end starts nothing, and the second child stays
        // hidden.
        view.setPushRefreshEnable(false);
        recycler.scrollBy(0, -5000);
        recycler.scrollBy(0, 5000);
        assertEquals("[refresh, more]", calls.toString());
        assertEquals(View.GONE, view.getChildAt(1).getVisibility());
    }
}
