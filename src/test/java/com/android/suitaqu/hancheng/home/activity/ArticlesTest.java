/*
 * Checks the news and event list screens. Each one loads its rows, and a tap opens the matching
 * detail screen through follow, which must show the title and web content. The last test stops the
 * server first so the load fails. The screen must then show its empty picture, hold no rows and
 * not be left refreshing.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticlesTest extends HomeScreenTest {

    @Test
    public void newsOpenTheArticle() throws Exception {
        Ac_Informations screen = Robolectric.buildActivity(Ac_Informations.class, new Intent()).setup().get();
        assertTrue(waitFor(() -> rows(screen.lv_informations) == 3));
        assertTrue(row(screen.lv_informations, 1).contains("党家村冬季票价调整"));
        // A null view is passed, so this works only if the click handler uses the position alone.
        screen.lv_informations.performItemClick(null, 1, 1);
        Ac_ActivityDetail detail = follow(screen, Ac_ActivityDetail.class);
        assertEquals("党家村冬季票价调整", detail.tv_title.getText().toString());
        assertTrue(shadowOf(detail.wv_content).getLastLoadDataWithBaseURL().data.contains("冬季门票八折"));
    }

    @Test
    public void eventsOpenTheEvent() throws Exception {
        Ac_Around screen = Robolectric.buildActivity(Ac_Around.class, new Intent()).setup().get();
        assertTrue(waitFor(() -> rows(screen.lv_around) == 2));
        assertTrue(row(screen.lv_around, 0).contains("古城庙会"));
        // row joins every visible non-empty TextView with "|", so the count is found anywhere in
        // the row's text.
        assertTrue(row(screen.lv_around, 0).contains("128"));
        // Position 1 opens the second event, whose title differs from row 0's.
        screen.lv_around.performItemClick(null, 1, 1);
        Ac_AroundDetail detail = follow(screen, Ac_AroundDetail.class);
        assertEquals("司马迁祭祀大典", detail.tv_title.getText().toString());
        assertTrue(shadowOf(detail.wv_content).getLastLoadDataWithBaseURL().data.contains("祭祀太史公"));
    }

    @Test
    public void failedLoadShowsTheEmptyPicture() throws Exception {
        server.stop();
        Ac_Informations screen = Robolectric.buildActivity(Ac_Informations.class, new Intent()).setup().get();
        assertTrue(waitFor(() -> screen.iv_null.getVisibility() == View.VISIBLE));
        assertEquals(0, rows(screen.lv_informations));
        assertEquals(false, screen.srl_refresh.isRefreshing());
    }
}
