/*
 * Checks the orders screen's three tabs as the logged-in user. Each list fills from the server,
 * the unpaid radio button moves the pager to tab 1, a product inside an unpaid order opens that
 * order's detail, and a cancel broadcast makes the screen reload.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_OrderTest extends MineTest {

    private static ListView list(Ac_Order order, int page) {
        return (ListView) order.fragments.get(page).getView().findViewById(R.id.listview);
    }

    /**
     * Builds a detached row through the adapter, so nested views such as the product list can be
     * searched without layout.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheOrdersOfEachTabAndOpensOne() throws Exception {
        login();
        Ac_Order order = Robolectric.buildActivity(Ac_Order.class).setup().get();
        assertEquals(3, order.fragments.size());
        assertTrue(waitFor(() -> rows(list(order, 0)) == 2 && rows(list(order, 1)) == 1
                && rows(list(order, 2)) == 1));
        assertEquals("SN20170301001", ((TextView) row(list(order, 0), 0).findViewById(R.id.tv_orderid)).getText().toString());

        order.rb_pay_no.performClick();
        assertEquals(1, order.vp_content.getCurrentItem());
        View unpaid = row(list(order, 1), 0);
        assertEquals("SN20170303003", ((TextView) unpaid.findViewById(R.id.tv_orderid)).getText().toString());
        assertEquals("¥80.00", ((TextView) unpaid.findViewById(R.id.tv_price)).getText().toString());

        // a product of the order opens its detail
        shadowOf((ListView) unpaid.findViewById(R.id.lv_product)).performItemClick(0);
        // The product list sits inside the order row; clicking its first item opens the detail of
        // the order that owns it, which is id 3 here.
        Intent detail = shadowOf(order).getNextStartedActivity();
        assertEquals(Ac_OrderDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));

        // "cancel" reloads the other two tabs
        requests.set(0);
        // The counter is zeroed just before, so the wait for 2 counts only the reloads that the
        // broadcast set off.
        order.sendBroadcast(new Intent("cancel"));
        assertTrue(waitFor(() -> requests.get() == 2));
    }
}
