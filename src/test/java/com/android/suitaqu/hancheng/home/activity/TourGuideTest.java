/*
 * A test of the tour-guide screen, whose pager holds two fragment pages that each list the first
 * page of scenic records. A guide-tab row opens the geofenced map with the whole spot. Clicking
 * the voice header moves the pager and swaps the underline views. A voice row holds a nested
 * RecyclerView of the spot's attractions and a view that opens the spot detail by id.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.local.activity.Ac_GeoFence;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TourGuideTest extends HomeScreenTest {

    /**
     * Reaches the list inside the fragment of the given tab through the pager's FragmentAdapter;
     * the fragment's view exists only after setup, so this must run after the activity is built.
     */
    private static ListView page(Ac_TourGuide screen, int tab) {
        return ((FragmentAdapter) screen.content.getAdapter()).getItem(tab).getView().findViewById(R.id.list);
    }

    @Test
    public void guideAndVoiceTabsListTheSpotsAndOpenThem() throws Exception {
        int spots = Math.min(20, server.records("scenic").size()); // the first page
        String first = String.valueOf(server.records("scenic").get(0).get("name"));
        Ac_TourGuide screen = Robolectric.buildActivity(Ac_TourGuide.class, new Intent()).setup().get();
        ListView guide = page(screen, 0);
        ListView voice = page(screen, 1);
        // Both tabs load at the same time, so the wait needs both counts before it goes on.
        assertTrue(waitFor(() -> rows(guide) == spots && rows(voice) == spots));
        assertEquals(View.VISIBLE, screen.v_guide.getVisibility());
        assertTrue(row(guide, 0).contains(first));

        // a guide row opens the spot's audio-guided map
        guide.performItemClick(null, 0, 0);
        // The guide row starts the map screen, which receives the whole spot under "data".
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_GeoFence.class.getName(), map.getComponent().getClassName());
        assertEquals(first, ((LocalScenicBean) map.getSerializableExtra("data")).getName());

        // Clicking the voice header selects page 1, and the guide underline turns INVISIBLE rather
        // than GONE.
        screen.ll_voice.performClick();
        assertEquals(1, screen.content.getCurrentItem());
        assertEquals(View.VISIBLE, screen.v_voice.getVisibility());
        assertEquals(View.INVISIBLE, screen.v_guide.getVisibility());
        // The row is built directly from the adapter, so its nested list and click targets can be
        // reached without a layout pass.
        View row = voice.getAdapter().getView(0, null, voice);
        assertTrue(texts(row).contains(first));
        RecyclerView attractions = row.findViewById(R.id.attractions);
        // The nested list has one item for each entry in the record's scenicSpotsList.
        assertEquals(((java.util.List<?>) server.records("scenic").get(0).get("scenicSpotsList")).size(),
                attractions.getAdapter().getItemCount());
        // The view with id scenic, not the row itself, starts the detail, and only the spot's id
        // is passed.
        row.findViewById(R.id.scenic).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_ScenicDetailById.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(server.records("scenic").get(0).get("id")), detail.getStringExtra("id"));
    }
}
