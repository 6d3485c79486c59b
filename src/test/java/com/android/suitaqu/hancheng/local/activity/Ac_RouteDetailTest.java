/*
 * Logs in, opens the detail of the first route record and waits for three comments with the
 * refresh spinner stopped. It checks the title, the introduction and the HTML in the web view.
 * Tapping the comments row must then start Ac_CommentList for route "1".
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;

import com.android.suitaqu.hancheng.home.beans.RouteBean;
import com.android.suitaqu.hancheng.local.LocalTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_RouteDetailTest extends LocalTest {

    @Test
    public void showsTheRouteItsTextAndFirstThreeComments() throws Exception {
        login();
        Ac_RouteDetail detail = Robolectric.buildActivity(Ac_RouteDetail.class,
                new Intent().putExtra("data", record("routes", 0, RouteBean.class))).setup().get();
        // Waiting for refreshing to end, not only for three rows, keeps the checks from running
        // while a load is still pending.
        assertTrue(waitFor(() -> rows(detail.lv_comment) == 3 && !detail.srl_refresh.isRefreshing()));

        assertEquals("韩城史迹一日游", detail.tv_title.getText().toString());
        assertEquals("司马迁祠、党家村、文庙一日走完", detail.introduction.getText().toString());
        // The web view gets its text through loadDataWithBaseURL, so the shadow's last call holds
        // the HTML; only a phrase from it is matched.
        assertTrue(shadowOf(detail.wv_content).getLastLoadDataWithBaseURL().data.contains("上午司马迁祠"));

        detail.ll_comment.performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(Ac_CommentList.class.getName(), comments.getComponent().getClassName());
        // The route id travels as "id". getSerializableExtra also returns a String that was put as
        // a String extra.
        assertEquals("1", comments.getSerializableExtra("id"));
    }
}
