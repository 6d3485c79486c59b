/*
 * Covers two cases for the route list. With the server up, it shows every route record and opens
 * the tapped route's detail. With the server stopped, the empty image appears and the list has no
 * rows.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.View;

import com.android.suitaqu.hancheng.home.beans.RouteBean;
import com.android.suitaqu.hancheng.local.LocalTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_RouteTest extends LocalTest {

    @Test
    public void listsTheRoutesAndOpensOne() throws Exception {
        Ac_Route route = Robolectric.buildActivity(Ac_Route.class).setup().get();
        // The expected count comes from the server's routes table, so routes added there need no
        // change here.
        assertTrue(waitFor(() -> rows(route.lv_route) == server.records("routes").size()));
        assertEquals(View.GONE, route.iv_null.getVisibility());

        // Position 1 is the second route, 党家村两日慢游, which is passed whole as the "data" extra.
        route.lv_route.performItemClick(null, 1, 1);
        Intent detail = shadowOf(route).getNextStartedActivity();
        assertEquals(Ac_RouteDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("党家村两日慢游", ((RouteBean) detail.getSerializableExtra("data")).getTitle());
    }

    @Test
    public void aFailedLoadShowsTheEmptyImage() throws Exception {
        // Stopping the server before the screen is built makes its first load fail.
        server.stop();
        Ac_Route route = Robolectric.buildActivity(Ac_Route.class).setup().get();
        assertTrue(waitFor(() -> route.iv_null.getVisibility() == View.VISIBLE));
        assertEquals(0, rows(route.lv_route));
    }
}
