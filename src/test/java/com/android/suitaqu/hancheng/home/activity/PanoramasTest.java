/*
 * Checks the two panorama lists, each with three rows present right after setup, so no waiting is
 * needed. Tapping row 1 must start Ac_WebView with that row's title and page address as the title
 * and url extras.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;

import com.android.suitaqu.hancheng.local.activity.Ac_WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PanoramasTest extends HomeScreenTest {

    @Test
    public void aerialViewsOpenTheirPage() {
        Ac_NiaoKanList screen = Robolectric.buildActivity(Ac_NiaoKanList.class, new Intent()).setup().get();
        // rows counts data rows only, so header views do not shift the indexes used below.
        assertEquals(3, rows(screen.list));
        assertEquals("金塔公园全景", row(screen.list, 2));
        screen.list.performItemClick(null, 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_WebView.class.getName(), page.getComponent().getClassName());
        assertEquals("大禹庙全景", page.getStringExtra("title"));
        assertEquals("https://720yun.com/t/af023qpdw4g?pano_id=847767", page.getStringExtra("url"));
    }

    @Test
    public void panoramasOpenTheirPage() {
        Ac_Panoramic screen = Robolectric.buildActivity(Ac_Panoramic.class, new Intent()).setup().get();
        assertEquals(3, rows(screen.lv_list));
        assertEquals("司马迁祠", row(screen.lv_list, 0));
        // A null view is passed, so the click handler must read only the position.
        screen.lv_list.performItemClick(null, 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_WebView.class.getName(), page.getComponent().getClassName());
        assertEquals("韩城古城", page.getStringExtra("title"));
        assertEquals("http://720yun.com/t/41ajOghmra3?pano_id=2966087", page.getStringExtra("url"));
    }
}
