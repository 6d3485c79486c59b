/*
 * Checks that the my-routes screen lists the user's two routes, and that tapping the second route
 * opens the route detail with that route object attached.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;

import com.android.suitaqu.hancheng.home.beans.RouteBean;
import com.android.suitaqu.hancheng.local.activity.Ac_RouteDetail;
import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_MyRouteTest extends MineTest {

    @Test
    public void listsMyRoutesAndOpensOne() throws Exception {
        login();
        Ac_MyRoute screen = Robolectric.buildActivity(Ac_MyRoute.class).setup().get();
        assertTrue(waitFor(() -> rows(screen.lv_route) == 2));

        // This clicks the row at position 1; the RouteBean is then read back from the intent's
        // serializable extra to check its name.
        shadowOf(screen.lv_route).performItemClick(1);
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_RouteDetail.class.getName(), route.getComponent().getClassName());
        assertEquals("我的黄河路线", ((RouteBean) route.getSerializableExtra("data")).getName());
    }
}
