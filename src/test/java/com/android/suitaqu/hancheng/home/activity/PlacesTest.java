/*
 * Checks three place screens: a merchant detail built from a DiDaoBean, a grid that loads more
 * pages as it is scrolled, and a plain list of one kind of place. Titles are read from the
 * toolbar. findPager and findRecycler dig the ViewPager and RecyclerView out of the banner and
 * pull-refresh widgets. The detail test waits for the banner to get two pages. The grid test
 * scrolls to the end and expects a second page to be added.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.home.beans.DiDaoBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlacesTest extends HomeScreenTest {

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void merchantDetailShowsAddressPhoneAndPhotos() throws Exception {
        DiDaoBean place = new com.google.gson.Gson().fromJson("{\"id\":\"4\",\"name\":\"随拍点4\","
                + "\"address\":\"韩城市金城区4号\",\"phoneNumber\":\"0913-5230004\",\"desc\":\"<p>老街小吃。</p>\"}", DiDaoBean.class);
        Ac_DiDaoDetail screen = Robolectric.buildActivity(Ac_DiDaoDetail.class,
                new Intent().putExtra("detail", place).putExtra("type", "4")).setup().get();
        assertEquals("随拍点4", title(screen));
        assertEquals("韩城市金城区4号", screen.tv_address.getText().toString());
        assertEquals("0913-5230004", screen.tv_phone.getText().toString());
        assertEquals(View.VISIBLE, screen.ll_phone.getVisibility());
        assertEquals("商家详情", screen.tv_webhint.getText().toString());
        assertTrue(shadowOf(screen.wv_content).getLastLoadDataWithBaseURL().data.contains("老街小吃"));
        // the place's two photos become the banner's pages
        android.support.v4.view.ViewPager pages = findPager(screen.banner);
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2));
    }

    /**
     * Searches direct children only, and fails the test if none is a ViewPager.
     */
    private static android.support.v4.view.ViewPager findPager(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof android.support.v4.view.ViewPager) {
                return (android.support.v4.view.ViewPager) group.getChildAt(i);
            }
        }
        throw new AssertionError("no pager");
    }

    @Test
    public void gridPagesByFive() throws Exception {
        Ac_Multiple screen = Robolectric.buildActivity(Ac_Multiple.class, new Intent()
                .putExtra("title", "随拍").putExtra("id", "1").putExtra("type", "2")).setup().get();
        assertEquals("随拍", title(screen));
        RecyclerView grid = findRecycler(screen.pull_refresh_list);
        // The first page holds five items.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 5));
        // The holder is created and bound by hand so its views can be read without a layout pass.
        RecyclerView.ViewHolder first = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(0));
        grid.getAdapter().bindViewHolder(first, 0);
        assertTrue(texts(first.itemView).contains("随拍点1"));

        // scrolled to its end, the grid asks for the next page
        grid.scrollBy(0, 5000);
        // The count goes from 5 to 7, so the next page adds two items.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 7));
    }

    /**
     * Depth-first search that returns the first RecyclerView in the tree, or null if there is
     * none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listShowsEveryPlaceOfTheKind() throws Exception {
        Ac_Single screen = Robolectric.buildActivity(Ac_Single.class, new Intent()
                .putExtra("title", "遗址").putExtra("id", "2").putExtra("type", "5")).setup().get();
        assertEquals("遗址", title(screen));
        // With type 5 and id 2, the list is expected to show two places.
        assertTrue(waitFor(() -> rows(screen.lv_didao) == 2));
        assertTrue(row(screen.lv_didao, 1).contains("梁带村遗址"));
        assertTrue(row(screen.lv_didao, 1).contains("韩城市昝村镇"));
    }
}
