/*
 * Checks the load-more states that SwipeRefreshHelper adds to a ListView inside a
 * SwipeRefreshLayout: loading, ready again, failed, no more data, and allowed again after a
 * refresh. footerText reads the footer row's text view through the list adapter. scrollToEnd
 * imitates scrolling by calling the list's scroll listener directly. loads counts how many times
 * the helper asked for a page.
 */
package com.android.suitaqu.hancheng.commom.weiget.refreshLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ArrayAdapter<String> adapter =
            new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("a", "b")));
    private final ListView list = new ListView(context);
    private int loads;

    private void scrollToEnd() {
        // The listener registered on the list is read from ListView's private mOnScrollListener
        // field, so no real layout or scrolling is needed.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Two reports: first nothing visible, then all getCount rows visible from position 0,
        // which puts the last row on screen.
        listener.onScroll(list, 0, 0, 0);
        listener.onScroll(list, 0, list.getCount(), list.getCount());
    }

    private TextView footerText() {
        // Assumes the footer is the last adapter position, after the data rows.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        return footer.findViewById(R.id.loadmore_default_footer_tv);
    }

    @Test
    public void loadMoreStates() {
        SwipeRefreshLayout layout = new SwipeRefreshLayout(context);
        layout.addView(list);
        list.setAdapter(adapter);
        SwipeRefreshHelper helper = new SwipeRefreshHelper(layout);
        helper.setOnLoadMoreListener(() -> loads++);

        scrollToEnd();
        assertEquals(1, loads);
        assertEquals("正在加载中...", footerText().getText().toString());
        scrollToEnd();
        assertEquals("no second request while one is under way", 1, loads);

        // rows arrived and there are more pages
        adapter.add("c");
        // Passing true says more pages remain, so the footer hides and the next scroll to the end
        // loads again, taking loads to 2.
        helper.loadMoreComplete(true);
        assertEquals(View.GONE, footerText().getVisibility());
        scrollToEnd();
        assertEquals(2, loads);

        helper.setFail();
        assertEquals("加载数据失败!", footerText().getText().toString());
        scrollToEnd();
        assertEquals("a failed page is asked for again", 3, loads);

        helper.setNoMoreData();
        assertEquals("已加载全部数据", footerText().getText().toString());
        scrollToEnd();
        // After setNoMoreData, reaching the end asks for nothing, so loads stays at 3.
        assertEquals(3, loads);

        // a refresh that finds more pages lets the list load again, but not while refreshing
        helper.autoRefresh();
        scrollToEnd();
        assertEquals(3, loads);
        helper.refreshComplete();
        scrollToEnd();
        assertEquals(4, loads);
    }
}
