/*
 * Checks the favourites screen's three tabs for spots, routes and guides. Each list fills with two
 * rows, the radio buttons switch the pager, and the first row of each tab opens the matching
 * detail screen with its object extra.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.found.activity.Ac_Strategy;
import com.android.suitaqu.hancheng.local.activity.Ac_RouteDetail;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetail;
import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_MyCollectionTest extends MineTest {

    /**
     * Reads the list of a tab's fragment through the shared listview id, so the same helper works
     * for all three tabs.
     */
    static ListView list(Ac_MyCollection screen, int page) {
        return (ListView) screen.fragments.get(page).getView().findViewById(R.id.listview);
    }

    /**
     * Builds a detached row for the position through the adapter and reads its tv_name text,
     * without laying the list out.
     */
    static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Clicks the tab's first row and returns the intent that click started, removing it from the
     * shadow's queue.
     */
    private static Intent open(Ac_MyCollection screen, int page) {
        shadowOf(list(screen, page)).performItemClick(0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsTheFavouritesOfEachTabAndOpensThem() throws Exception {
        login();
        Ac_MyCollection screen = Robolectric.buildActivity(Ac_MyCollection.class).setup().get();
        // The three tabs load on their own requests, so the test waits until every tab has its two
        // rows.
        assertTrue(waitFor(() -> rows(list(screen, 0)) == 2 && rows(list(screen, 1)) == 2
                && rows(list(screen, 2)) == 2));
        assertEquals("党家村古民居", title(list(screen, 0), 1));
        screen.rb_route.performClick();
        assertEquals(1, screen.vp_content.getCurrentItem());
        assertEquals("黄河湿地两日游", title(list(screen, 1), 1));
        screen.rb_strategy.performClick();
        assertEquals("司马迁祠游览攻略", title(list(screen, 2), 0));

        Intent scenic = open(screen, 0);
        assertEquals(Ac_ScenicDetail.class.getName(), scenic.getComponent().getClassName());
        assertTrue(scenic.hasExtra("detail"));
        Intent route = open(screen, 1);
        assertEquals(Ac_RouteDetail.class.getName(), route.getComponent().getClassName());
        assertTrue(route.hasExtra("data"));
        Intent guide = open(screen, 2);
        assertEquals(Ac_Strategy.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.hasExtra("data"));
    }
}
