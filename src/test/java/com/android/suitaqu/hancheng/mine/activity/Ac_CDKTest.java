/*
 * Builds the ticket-code screen from two codes passed as a serializable list. It checks that the
 * name, the counter and the used stamp follow the page shown: status 0 hides the stamp and status
 * 1 shows it.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.view.View;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.mine.MineTest;
import com.android.suitaqu.hancheng.mine.beans.OrderBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class Ac_CDKTest extends MineTest {

    /**
     * Finds a page's fragment by the tag FragmentPagerAdapter gives it, built from the pager's
     * view id and the item id. For example, page 1 gets android:switcher:<id>:1, which matches the
     * position while item ids are not overridden.
     */
    private static View page(Ac_CDK screen, int position) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content + ":" + position).getView();
    }

    @Test
    public void pagesThroughTheTicketCodes() throws Exception {
        ArrayList<OrderBean.Erweima> cdks = new Gson().fromJson("["
                + "{\"productName\":\"司马迁祠门票\",\"url\":\"" + server.baseUrl() + "/img/code1.png\",\"status\":\"0\"},"
                + "{\"productName\":\"党家村门票\",\"url\":\"" + server.baseUrl() + "/img/code2.png\",\"status\":\"1\"}]",
                new TypeToken<ArrayList<OrderBean.Erweima>>() {
                }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ac_CDK.class).putExtra("cdks", cdks);
        Ac_CDK screen = Robolectric.buildActivity(Ac_CDK.class, intent).setup().get();
        assertEquals("司马迁祠门票", screen.name.getText().toString());
        assertEquals("1/2", screen.num.getText().toString());
        assertEquals(View.GONE, page(screen, 0).findViewById(R.id.beenused).getVisibility());

        // Moving the pager to page 1 must update the name and the counter, which go from 1/2 to
        // 2/2.
        screen.content.setCurrentItem(1);
        assertEquals("党家村门票", screen.name.getText().toString());
        assertEquals("2/2", screen.num.getText().toString());
        assertEquals(View.VISIBLE, page(screen, 1).findViewById(R.id.beenused).getVisibility());
    }
}
