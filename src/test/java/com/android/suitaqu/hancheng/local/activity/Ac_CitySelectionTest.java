/*
 * Opens the city picker and checks that its six entries start with "全部" followed by the cities in
 * pinyin order. Tapping one city closes the screen with that city saved as the area.
 */
package com.android.suitaqu.hancheng.local.activity;

import com.android.suitaqu.hancheng.commom.weiget.CityView.ContactItemInterface;
import com.android.suitaqu.hancheng.local.LocalTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_CitySelectionTest extends LocalTest {

    @Test
    public void listsTheCitiesInPinyinOrderAndATapSavesTheArea() throws Exception {
        Ac_CitySelection cities = Robolectric.buildActivity(Ac_CitySelection.class).setup().get();
        assertTrue(waitFor(() -> rows(cities.listview) == 6));
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            order.append(((ContactItemInterface) cities.listview.getAdapter().getItem(i)).getDisplayInfo()).append(' ');
        }
        // Worked order: 安康 (an), 北京 (bei), 韩城 (han), 渭南 (wei), 西安 (xi) follow pinyin, with 全部
        // ahead of them. The trailing space comes from the loop appending one after every name.
        assertEquals("全部 安康 北京 韩城 渭南 西安 ", order.toString());

        // Position 3 is 韩城 in the order above, so the saved area must carry that name and area id
        // "27".
        cities.listview.performItemClick(null, 3, 3);
        assertTrue(cities.isFinishing());
        assertEquals("韩城", cities.getArea().getCityName());
        assertEquals("27", cities.getArea().getAreaId());
    }
}
