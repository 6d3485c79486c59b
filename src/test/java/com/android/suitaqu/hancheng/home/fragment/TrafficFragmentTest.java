/*
 * Checks that the traffic page wires its bus image to start Ac_Traffic. GuideHost opens the page
 * with type "5" and name "交通". The started intent carries the guide's title, its HTML content and
 * the GuideType record as extras.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.content.Intent;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.beans.GuideType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The traffic page, as the home tab's "交通" menu entry opens it: its buttons open the traffic guide. */
public class TrafficFragmentTest extends BackendTest {
    @Test
    public void aButtonOpensTheTrafficGuide() throws Exception {
        GuideHost host = new GuideHost("5", "交通");
        TrafficFragment traffic = host.fragment(TrafficFragment.class);
        // The test waits until a click listener is attached. A click before that could start
        // nothing, leaving getNextStartedActivity null and the intent checks failing.
        assertTrue(waitFor(() -> traffic.iv_bus.hasOnClickListeners()));

        traffic.iv_bus.performClick();
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Ac_Traffic.class.getName(), intent.getComponent().getClassName());
        assertEquals("交通", intent.getStringExtra("title"));
        assertEquals("<p>火车站、汽车站与景区专线的乘车方法。</p>", intent.getStringExtra("content"));
        // The "data" extra is cast to GuideType, so the page must put a GuideType there. Its
        // guideType "0" is checked alongside the title.
        GuideType guide = (GuideType) intent.getSerializableExtra("data");
        assertEquals("韩城交通指南", guide.getTitle());
        assertEquals("0", guide.getGuideType());
    }
}
