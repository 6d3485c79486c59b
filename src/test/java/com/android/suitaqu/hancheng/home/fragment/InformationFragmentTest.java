/*
 * Tests of the news list, shown by the strategy host when it is opened with type "6". A load fills
 * two rows with a title and a prefixed date, and a row opens the guide reader with the news
 * record. A failed load shows the empty picture, with no rows and no spinner.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.beans.GuideType;

import org.junit.Test;

import static com.android.suitaqu.hancheng.home.fragment.GuideHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news list, as the home tab's "资讯" menu entry opens it. */
public class InformationFragmentTest extends BackendTest {
    @Test
    public void listsTheNewsWithTheirDatesAndOpensOne() throws Exception {
        // The same extras the home tab's sixth menu entry sends.
        GuideHost host = new GuideHost("6", "资讯");
        InformationFragment news = host.fragment(InformationFragment.class);
        ListView list = news.lv_list;
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals(View.GONE, news.iv_null.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("古城灯会开幕", text(row, R.id.tv_title));
        // The date is shown with a prefix in front of the stored value.
        assertEquals("时间: 2026-03-06", text(row, R.id.tv_date));

        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Ac_Traffic.class.getName(), intent.getComponent().getClassName());
        assertEquals("古城灯会开幕", intent.getStringExtra("title"));
        // The whole record is passed as a GuideType, and its id matches the backend's.
        assertEquals("61", ((GuideType) intent.getSerializableExtra("data")).getId());
    }

    @Test
    public void aFailedLoadShowsTheEmptyPicture() throws Exception {
        // Stopping the server first makes the first load fail.
        server.stop();
        GuideHost host = new GuideHost("6", "资讯");
        InformationFragment news = host.fragment(InformationFragment.class);
        // The empty picture is the sign that the failure was handled; the row count and the
        // spinner are checked after it.
        assertTrue(waitFor(() -> news.iv_null.getVisibility() == View.VISIBLE));
        assertEquals(0, news.lv_list.getAdapter().getCount());
        assertEquals(false, news.srl_refresh.isRefreshing());
    }
}
