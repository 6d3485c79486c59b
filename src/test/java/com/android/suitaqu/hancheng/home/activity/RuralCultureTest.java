/*
 * Robolectric tests of the rural-village and culture screens. Each test builds the activity with
 * an empty intent and waits for its list to fill from the backend. It then reaches into a section
 * row's nested list or grid and clicks an entry. The screen this opens is picked up with follow,
 * and its title, texts and web content are checked.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RuralCultureTest extends HomeScreenTest {

    /**
     * Reads the toolbar title that both opened screens show; the cast assumes toolbar_title in
     * their layouts is a TextView.
     */
    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void villagesOpenTheirDetail() throws Exception {
        Ac_Rural screen = Robolectric.buildActivity(Ac_Rural.class, new Intent()).setup().get();
        // The check for the hidden empty picture only means something once this wait has seen the
        // two sections arrive.
        assertTrue(waitFor(() -> rows(screen.lv_list) == 2));
        assertEquals(View.GONE, screen.iv_null.getVisibility());
        // a section holds its villages; a village's row opens it
        View section = screen.lv_list.getAdapter().getView(1, null, screen.lv_list);
        // The nested list reuses the id lv_list, so it has to be looked up from the section's
        // view: looking it up from the screen would find the outer list again.
        ListView villages = section.findViewById(R.id.lv_list);
        assertEquals(2, rows(villages));
        villages.getAdapter().getView(0, null, villages).findViewById(R.id.root).performClick();

        // follow returns the activity of the given class that the screen started, so its views can
        // be read directly.
        Ac_RuralDetail detail = follow(screen, Ac_RuralDetail.class);
        assertEquals("王家农家乐", title(detail));
        assertEquals("王家农家乐", detail.tv_name.getText().toString());
        assertEquals("韩城市龙门镇", detail.tv_address.getText().toString());
        assertEquals("10:00-21:00", detail.tv_date.getText().toString());
        assertEquals("0913-5260003", detail.tv_phone.getText().toString());
        // The phone row stays visible because this village has a number.
        assertEquals(View.VISIBLE, detail.ll_phone.getVisibility());
        // The description reaches the WebView through loadDataWithBaseURL, so the check reads the
        // HTML from the shadow's last load rather than from a text view.
        assertTrue(shadowOf(detail.wv_content).getLastLoadDataWithBaseURL().data.contains("农家饭菜"));
    }

    @Test
    public void cultureEntriesOpenTheirPage() throws Exception {
        Ac_Culture screen = Robolectric.buildActivity(Ac_Culture.class, new Intent()).setup().get();
        assertTrue(waitFor(() -> rows(screen.lv_list) == 2));
        View section = screen.lv_list.getAdapter().getView(0, null, screen.lv_list);
        // Culture sections lay out their entries in a GridView under gv_culture, not in a nested
        // ListView as villages do.
        android.widget.GridView entries = section.findViewById(R.id.gv_culture);
        assertEquals(2, entries.getAdapter().getCount());
        entries.getAdapter().getView(0, null, entries).findViewById(R.id.root).performClick();

        Ac_ContentWebView page = follow(screen, Ac_ContentWebView.class);
        assertEquals("韩城行鼓", title(page));
        assertTrue(shadowOf(page.wv_content).getLastLoadDataWithBaseURL().data.contains("国家级非物质文化遗产"));
    }
}
