/*
 * Covers two ways into the scenic detail: Ac_ScenicDetail from a full LocalScenicBean in "detail",
 * and Ac_ScenicDetailById from an id it loads itself. The first test checks name, address,
 * tickets, sights, moments and the first three comments, then the taps on a moment, the comments
 * row and the tips. The second checks a spot loaded by id, and an unknown id that leaves the
 * screen empty with the server's message.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.View;

import com.android.suitaqu.hancheng.local.LocalTest;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.android.suitaqu.hancheng.local.beans.PlaynowBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_ScenicDetailTest extends LocalTest {

    @Test
    public void showsTheSpotItsTicketsSightsMomentsAndFirstComments() throws Exception {
        LocalScenicBean bean = record("scenic", 0, LocalScenicBean.class);
        Ac_ScenicDetail detail = Robolectric.buildActivity(Ac_ScenicDetail.class,
                new Intent().putExtra("detail", bean)).setup().get();
        // The wait ends only once the comment load has produced its three rows; the other views
        // are checked after that.
        assertTrue(waitFor(() -> rows(detail.lv_comment) == 3));

        assertEquals("司马迁祠", detail.tv_localname.getText().toString());
        assertEquals("韩城市芝川镇", detail.tv_address.getText().toString());
        assertEquals(View.VISIBLE, detail.ll_tickets.getVisibility());
        assertEquals(2, detail.gv_tickets.getAdapter().getCount());
        assertEquals(2, detail.rv_scenicSpot.getAdapter().getItemCount());
        assertEquals(3, detail.rv_playnow.getAdapter().getItemCount());
        assertEquals(View.GONE, detail.tv_nullcomment.getVisibility());
        assertFalse(detail.srl_refresh.isRefreshing());

        // a moment opens the slides at it
        detail.rv_playnow.measure(0, 0);
        detail.rv_playnow.layout(0, 0, 1000, 300);
        // Clicking the root of the second moment must start Ac_SlidePlay at index 1 with the full
        // moment list.
        detail.rv_playnow.findViewHolderForAdapterPosition(1).itemView.findViewById(com.android.suitaqu.hancheng.R.id.root).performClick();
        Intent slides = shadowOf(detail).getNextStartedActivity();
        assertEquals(Ac_SlidePlay.class.getName(), slides.getComponent().getClassName());
        assertEquals(1, slides.getIntExtra("index", -1));
        // The unchecked cast relies on the screen passing the moments as an ArrayList of
        // PlaynowBean.
        assertEquals("登上山顶看黄河", ((ArrayList<PlaynowBean>) slides.getSerializableExtra("data")).get(1).getMsg());
        // the comments, the tips
        detail.ll_comment.performClick();
        // Both the comments row and the tips pass the spot id, under "id" and "scenicId"
        // respectively.
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
        detail.tv_tips.performClick();
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("scenicId"));
    }

    @Test
    public void byIdLoadsTheSpotAndAnUnknownIdShowsTheServersMessage() throws Exception {
        Ac_ScenicDetailById byId = Robolectric.buildActivity(Ac_ScenicDetailById.class,
                new Intent().putExtra("id", "2")).setup().get();
        assertTrue(waitFor(() -> rows(byId.lv_comment) == 1));
        assertEquals("党家村", byId.tv_localname.getText().toString());
        assertEquals(1, byId.gv_tickets.getAdapter().getCount());
        assertEquals(2, byId.rv_playnow.getAdapter().getItemCount());

        Ac_ScenicDetailById unknown = Robolectric.buildActivity(Ac_ScenicDetailById.class,
                new Intent().putExtra("id", "99")).setup().get();
        // For the unknown id "99", the server's "记录不存在" message appears as a toast. The name stays
        // empty and the scroll view stays INVISIBLE, so no spot is shown.
        assertTrue(waitFor(() -> !unknown.srl_refresh.isRefreshing()));
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", unknown.tv_localname.getText().toString());
        assertEquals(View.INVISIBLE, unknown.scrollView.getVisibility());
    }
}
