/*
 * Drives the shopping cart against the test backend. After login it shows two items and works
 * through selecting, the select-all total, quantity changes, a delete, checkout and deleting the
 * last item. row measures and lays out the list before each lookup, so view holders exist for the
 * current data. The totals in the comments give the price and quantity behind each figure shown.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.mine.MineTest;
import com.android.suitaqu.hancheng.mine.beans.ShoppingCartBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_NewShoppingCartTest extends MineTest {

    /**
     * Layout runs on every call because the rows change with each delete or quantity change;
     * findViewHolderForAdapterPosition finds no holder for rows not laid out.
     */
    private static View row(Ac_NewShoppingCart cart, int position) {
        cart.rlData.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cart.rlData.layout(0, 0, 1080, 1920);
        return cart.rlData.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Ac_NewShoppingCart cart, int position, int id) {
        row(cart, position).findViewById(id).performClick();
    }

    @Test
    public void selectsChangesDeletesAndBuys() throws Exception {
        login();
        Ac_NewShoppingCart cart = Robolectric.buildActivity(Ac_NewShoppingCart.class).setup().get();
        assertTrue(waitFor(() -> cart.rlData.getAdapter().getItemCount() == 2));
        assertEquals("司马迁祠门票成人票", ((TextView) row(cart, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("商品类型景点", ((TextView) row(cart, 0).findViewById(R.id.tv_type)).getText().toString());

        click(cart, 0, R.id.iv_selected);              // 50 x 2
        // Totals are shown as floats, so 50 x 2 reads "100.0".
        assertEquals("100.0", cart.tv_price.getText().toString());
        cart.iv_all_select.performClick();              // + 120 x 1
        assertEquals("220.0", cart.tv_price.getText().toString());
        // Adding raises the second item's quantity from 1 to 2: 100 + 120 x 2 = 340.
        click(cart, 1, R.id.add);
        assertEquals("340.0", cart.tv_price.getText().toString());
        assertEquals("2", ((TextView) row(cart, 1).findViewById(R.id.count)).getText().toString());
        // Reducing sets it back to 1: 100 + 120 = 220.
        click(cart, 1, R.id.reduce);
        assertEquals("220.0", cart.tv_price.getText().toString());

        // swiped open and deleted on the server, the row goes
        click(cart, 0, R.id.right_menu);
        // Item "2" is then the only row and moves to position 0.
        assertTrue(waitFor(() -> record("carts", "1") == null && cart.rlData.getAdapter().getItemCount() == 1));

        // Item "2" goes from 1 to 2 and stays selected, so checkout carries 120 x 2 = 240.0.
        click(cart, 0, R.id.add);
        cart.tobuy.performClick();
        assertTrue(waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null));
        Intent submit = shadowOf(cart).getNextStartedActivity();
        assertEquals(Ac_OrdersSubmit.class.getName(), submit.getComponent().getClassName());
        assertEquals("240.0", submit.getStringExtra("price"));
        // Unchecked cast: the extra holds the selected cart items as a serialized ArrayList.
        ArrayList<ShoppingCartBean.CartItems> carts = (ArrayList<ShoppingCartBean.CartItems>) submit.getSerializableExtra("carts");
        assertEquals(1, carts.size());
        assertEquals("2", carts.get(0).getId());
        assertEquals(2, carts.get(0).getQuantity());
        // the new quantity was stored before leaving
        assertEquals("2", String.valueOf(record("carts", "2").get("quantity")));
        assertNull(record("carts", "1"));

        // the last one deleted, the cart shows empty and costs nothing
        click(cart, 0, R.id.right_menu);
        assertTrue(waitFor(() -> record("carts", "2") == null && cart.iv_nodata.getVisibility() == View.VISIBLE));
        assertEquals("0.0", cart.tv_price.getText().toString());
    }
}
