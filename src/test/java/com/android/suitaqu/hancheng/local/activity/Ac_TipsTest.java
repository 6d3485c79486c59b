/*
 * Builds the tips screen twice, once for a scenic id that has tips and once for one that has none,
 * and checks either the filled list or the empty image.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.view.View;

import com.android.suitaqu.hancheng.local.LocalTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_TipsTest extends LocalTest {

    @Test
    public void listsTheTipsOrShowsTheEmptyImage() throws Exception {
        Ac_Tips tips = Robolectric.buildActivity(Ac_Tips.class, new Intent().putExtra("scenicId", "1")).setup().get();
        assertTrue(waitFor(() -> rows(tips.lv_tips) == 2));
        assertEquals(View.GONE, tips.nulldata.getVisibility());

        Ac_Tips none = Robolectric.buildActivity(Ac_Tips.class, new Intent().putExtra("scenicId", "3")).setup().get();
        // The empty image turns visible only after the empty reply is handled, so the test waits
        // for it before it counts rows.
        assertTrue(waitFor(() -> none.nulldata.getVisibility() == View.VISIBLE));
        assertEquals(0, rows(none.lv_tips));
    }
}
