/*
 * Walks the region picker through a whole pick as a logged-in user. The province screen lists a
 * header row and five provinces. Clicking position 2 starts the city screen for a result. Picking
 * the city at position 1 finishes that screen and saves both names on user 1's record and in the
 * session user. The city screen's result code, handed back to the province screen, closes that one
 * as well.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.widget.ListView;

import com.android.suitaqu.hancheng.commom.model.ProvinceModel;
import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_RegionTest extends MineTest {

    @Test
    public void choosesAProvinceThenACityAndSavesBoth() throws Exception {
        login();
        Ac_Region region = Robolectric.buildActivity(Ac_Region.class).setup().get();
        ListView provinces = region.lv_province;
        // the header row, then the provinces of the data file
        assertEquals(1 + 5, provinces.getAdapter().getCount());
        // Position 0 is the header, so position 2 is the second province of the data.
        assertEquals("山西省", ((ProvinceModel) provinces.getAdapter().getItem(2)).getName());

        shadowOf(provinces).performItemClick(2);
        ShadowActivity.IntentForResult opened = shadowOf(region).getNextStartedActivityForResult();
        assertEquals(Ac_City.class.getName(), opened.intent.getComponent().getClassName());

        Ac_City city = Robolectric.buildActivity(Ac_City.class, opened.intent).setup().get();
        assertEquals(3, city.lv_province.getAdapter().getCount());
        shadowOf(city.lv_province).performItemClick(1);
        // The save goes through the backend, so the test waits for the city screen to finish
        // before it reads the record.
        assertTrue(waitFor(city::isFinishing));
        assertEquals("山西省", record("users", "1").get("province"));
        assertEquals("运城市", record("users", "1").get("city"));
        assertEquals("运城市", city.getUserInfo().getCity());

        // the city screen's answer closes the province screen as well
        assertEquals(101, shadowOf(city).getResultCode());
        shadowOf(region).receiveResult(opened.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(region.isFinishing());
    }
}
