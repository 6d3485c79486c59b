/*
 * Opens order 2 as the logged-in user and checks that the detail screen shows the order's number,
 * total, contact, item count and time once its two products have loaded.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;

import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Ac_OrderDetailTest extends MineTest {

    @Test
    public void showsTheOrder() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ac_OrderDetail.class).putExtra("id", "2");
        Ac_OrderDetail detail = Robolectric.buildActivity(Ac_OrderDetail.class, intent).setup().get();
        // The text fields are compared only after the product list fills, which the test takes as
        // the sign that the order has loaded.
        assertTrue(waitFor(() -> detail.lv_product.getAdapter().getCount() == 2));
        assertEquals("SN20170302002", detail.tv_orderid.getText().toString());
        // The price is shown with a yen sign and two decimals, as in ¥135.00.
        assertEquals("¥135.00", detail.tv_price.getText().toString());
        assertEquals("张三", detail.name.getText().toString());
        assertEquals("13800000001", detail.phone.getText().toString());
        assertEquals("2", detail.tv_num.getText().toString());
        assertEquals("2017-03-02 09:00:00", detail.tv_time.getText().toString());
    }
}
