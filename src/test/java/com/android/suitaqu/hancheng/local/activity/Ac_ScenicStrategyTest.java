/*
 * Opens the guides of the first scenic record, waits for its two guide rows and checks the text
 * shown in tv_name.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;

import com.android.suitaqu.hancheng.local.LocalTest;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_ScenicStrategyTest extends LocalTest {

    @Test
    public void showsTheSpotsGuides() throws Exception {
        Ac_ScenicStrategy strategy = Robolectric.buildActivity(Ac_ScenicStrategy.class,
                new Intent().putExtra("data", record("scenic", 0, LocalScenicBean.class))).setup().get();
        assertTrue(waitFor(() -> rows(strategy.lv_content) == 2));
        assertEquals("史家之绝唱，无韵之离骚", strategy.tv_name.getText().toString());
    }
}
