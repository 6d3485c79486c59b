/*
 * Follows an order from submission to its detail. Two cart items, tickets and a tour, are passed
 * in with a total of 220.0. An empty contact is refused without a request, while a full one
 * creates the order and removes the items from the cart. The orders screen is then built from the
 * intent the submission started, and the new order on its unpaid tab opens a detail that matches
 * the stored order.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.mine.MineTest;
import com.android.suitaqu.hancheng.mine.beans.ShoppingCartBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_OrdersSubmitTest extends MineTest {

    @Test
    public void showsTheItemsAndSubmitsTheOrder() throws Exception {
        login();
        // The items cost 50.0 × 2 and 120.0 × 1, which gives the 220.0 that the price extra, the
        // shown total and the stored amount must all match.
        ArrayList<ShoppingCartBean.CartItems> carts = new Gson().fromJson("["
                + "{\"id\":\"1\",\"type\":\"2\",\"productName\":\"司马迁祠门票\",\"spec1\":\"成人票\",\"price\":50.0,\"quantity\":2,\"select\":true},"
                + "{\"id\":\"2\",\"type\":\"1\",\"productName\":\"韩城古城一日游\",\"spec1\":\"标准\",\"price\":120.0,\"quantity\":1,\"select\":true}]",
                new TypeToken<ArrayList<ShoppingCartBean.CartItems>>() {
                }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ac_OrdersSubmit.class)
                .putExtra("price", "220.0").putExtra("carts", carts);
        Ac_OrdersSubmit screen = Robolectric.buildActivity(Ac_OrdersSubmit.class, intent).setup().get();
        assertEquals(2, screen.lv_product.getAdapter().getCount());
        assertEquals("¥220.0", screen.tv_price.getText().toString());

        screen.bt_submit.performClick();
        assertEquals("联系人与手机号不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests.get());

        screen.et_name.setText("张三");
        screen.et_phone.setText("13800000001");
        screen.bt_submit.performClick();
        assertTrue(waitFor(screen::isFinishing));
        List<Map<String, Object>> orders = server.records("orders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("2", order.get("status"));
        assertEquals("1", String.valueOf(order.get("userId")));
        // cartIds and nums are joined in cart order: ids 1,2 with quantities 2,1.
        assertEquals("1,2", order.get("cartIds"));
        assertEquals("2,1", order.get("nums"));
        assertEquals("220.0", order.get("amount"));
        assertEquals("张三", order.get("name"));
        // the ordered items have left the cart
        assertNull(record("carts", "1"));
        assertNull(record("carts", "2"));
        // then the unpaid orders: the new one with its number and products, opening its detail
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_Order.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("index", -1));
        Ac_Order unpaid = Robolectric.buildActivity(Ac_Order.class, next).setup().get();
        ListView list = (ListView) unpaid.fragments.get(1).getView().findViewById(R.id.listview);
        // Two unpaid rows are expected, with the new order at position 1 after the one already
        // stored.
        assertTrue(waitFor(() -> rows(list) == 2));
        View row = list.getAdapter().getView(1, null, list);
        String sn = ((TextView) row.findViewById(R.id.tv_orderid)).getText().toString();
        // The number must be SN, then any eight digits, then 006, so only the prefix and the
        // suffix are fixed.
        assertTrue(sn, sn.matches("SN\\d{8}006"));
        ListView products = row.findViewById(R.id.lv_product);
        assertEquals(2, products.getAdapter().getCount());
        shadowOf(products).performItemClick(0);
        // The detail screen is built from the intent that the product click recorded, not started
        // by the click itself.
        Ac_OrderDetail detail = Robolectric.buildActivity(Ac_OrderDetail.class,
                shadowOf(unpaid).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> detail.lv_product.getAdapter().getCount() == 2));
        assertEquals(sn, detail.tv_orderid.getText().toString());
        assertEquals(order.get("createDate"), detail.tv_time.getText().toString());
        // The item count is the sum of the quantities, 2 + 1 = 3, not the number of product rows.
        assertEquals("3", detail.tv_num.getText().toString());
        View product = detail.lv_product.getAdapter().getView(1, null, detail.lv_product);
        // Each product name is joined to its first spec with a slash.
        assertEquals("韩城古城一日游/标准", ((TextView) product.findViewById(R.id.tv_name)).getText().toString());
    }
}
