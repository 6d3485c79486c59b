/*
 * Tests the beauty tab hosted on its own, with its two list pages fed by the test backend. It
 * waits for the first pages to load, checks the content of a row, switches the tab indicator, and
 * scrolls to the end to pull the next page. It then taps rows and checks that the started intent
 * carries the spot. Finally it builds the detail screen from that very intent and waits for its
 * sights, tickets, moments and comments to load.
 */
package com.android.suitaqu.hancheng.beauty.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetail;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BeautyNewFragmentTest extends Screens {

    /**
     * Reaches a page's list through the pager's FragmentAdapter. It relies on getItem returning
     * the fragment instance the pager actually shows, with its view already created.
     */
    private static ListView list(BeautyNewFragment tab, int page) {
        ViewPager pager = tab.getView().findViewById(R.id.content);
        return ((FragmentAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lv_local);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void featuredAndAllListsPageAndOpenTheScenicDetail() throws Exception {
        BeautyNewFragment tab = host(new BeautyNewFragment());
        ListView featured = list(tab, 0);
        ListView all = list(tab, 1);
        // Both lists load on their own, so the test waits until the featured page holds 2 rows and
        // the full list holds its first page of 20.
        assertTrue(waitFor(() -> rows(featured) == 2 && rows(all) == 20));
        View first = row(featured, 0);
        assertEquals("司马迁祠", text(first, R.id.tv_name));
        assertEquals("史家之绝唱，无韵之离骚", text(first, R.id.tv_content));
        assertEquals("历史", text(first, R.id.tag_1));
        // Only the first tag slot is filled for this spot; the third slot is expected to be
        // removed from layout (GONE), not just hidden.
        assertEquals(View.GONE, first.findViewById(R.id.tag_3).getVisibility());
        // no location fix here, so no distance
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_distance).getVisibility());

        // Tapping the all tab should move the underline: v_all becomes visible and v_fine
        // invisible.
        tab.getView().findViewById(R.id.ll_all).performClick();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.v_all).getVisibility());
        assertEquals(View.INVISIBLE, tab.getView().findViewById(R.id.v_fine).getVisibility());
        // Selecting row 19, the last of the first page, should trigger the next page load. 22 rows
        // means that page brings 2 more.
        all.setSelection(19);
        assertTrue(waitFor(() -> rows(all) == 22));
        assertEquals("状元洞", text(row(all, 21), R.id.tv_name));

        // performItemClick goes through the list's item listener as a tap would; the spot travels
        // as a serializable LocalScenicBean under detail.
        featured.performItemClick(first, 0, 0);
        Intent detail = next(tab.getActivity());
        assertEquals(Ac_ScenicDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("司马迁祠", ((LocalScenicBean) detail.getSerializableExtra("detail")).getName());

        // a spot past the third opens with its own sights, tickets, moments and comments
        all.performItemClick(row(all, 15), 15, 15);
        // The detail screen is built from the intent the list actually started, so it sees exactly
        // the extras the list put in.
        Ac_ScenicDetail wetland = Robolectric.buildActivity(Ac_ScenicDetail.class, next(tab.getActivity())).setup().get();
        assertEquals("黄河湿地", ((TextView) wetland.findViewById(R.id.tv_localname)).getText().toString());
        RecyclerView sights = wetland.findViewById(R.id.rv_scenicSpot);
        RecyclerView moments = wetland.findViewById(R.id.rv_playnow);
        ListView comments = wetland.findViewById(R.id.lv_comment);
        // The three sections load separately, so the test waits until each has its one item before
        // reading any of them.
        assertTrue(waitFor(() -> sights.getAdapter().getItemCount() == 1 && moments.getAdapter().getItemCount() == 1
                && comments.getAdapter().getCount() == 1));
        assertEquals(1, ((GridView) wetland.findViewById(R.id.gv_tickets)).getAdapter().getCount());
        // The comment row is made by the adapter with no view to recycle, the same way the list
        // would make it.
        assertEquals("湿地看鸟正当时", text(comments.getAdapter().getView(0, null, comments), R.id.tv_content));
    }
}
