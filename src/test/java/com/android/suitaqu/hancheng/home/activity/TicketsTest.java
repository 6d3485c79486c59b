/*
 * Exercises the ticket list screen, which holds three tabs in a pager, plus its detail screen and
 * the featured list. ticketList reaches into a pager page's fragment view for its list.
 * scrollToEnd reports through the list's own scroll listener that the last row is shown, which
 * asks for the next page. The tests check that the screen opens on the specials tab (index 2) and
 * pages from 20 to 22 rows. They also check that buying while logged out opens the login, then
 * adds to the cart and shows in it, and that the featured list opens the ticket it shows.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.home.beans.GateBean;
import com.android.suitaqu.hancheng.mine.activity.Ac_NewShoppingCart;
import com.android.suitaqu.hancheng.user.Ac_Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketsTest extends HomeScreenTest {

    private static ListView ticketList(Ac_NewTicketsList screen, int tab) {
        // The pager's adapter is taken to be a FragmentAdapter; getItem(tab) must give the
        // fragment whose view already exists, which holds after setup.
        FragmentAdapter pages = (FragmentAdapter) screen.content.getAdapter();
        return pages.getItem(tab).getView().findViewById(R.id.lv_list);
    }

    private static void scrollToEnd(ListView list) {
        // Read by reflection from AbsListView's private mOnScrollListener, since the test calls it
        // directly instead of scrolling.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        // A call with nothing visible comes first, then one where the visible count equals the
        // total, reporting that the last row has been reached.
        listener.onScroll(list, 0, 0, 0);
        listener.onScroll(list, 0, list.getCount(), list.getCount());
    }

    @Test
    public void threeKindsOpenOnSpecialsAndPage() throws Exception {
        Ac_NewTicketsList screen = Robolectric.buildActivity(Ac_NewTicketsList.class, new Intent()).setup().get();
        ListView specials = ticketList(screen, 2);
        // The specials and original tabs load separately, so both must be filled before the test
        // goes on.
        assertTrue(waitFor(() -> rows(specials) == 20 && rows(ticketList(screen, 0)) == 2));
        assertEquals(2, screen.content.getCurrentItem());
        assertEquals(View.VISIBLE, screen.v_special.getVisibility());
        assertTrue(row(specials, 0).contains("特价票01"));

        // the end of the first page asks for the second
        scrollToEnd(specials);
        // The second page adds two rows, taking the specials list from 20 to 22.
        assertTrue(waitFor(() -> rows(specials) == 22));
        assertTrue(row(specials, 21).contains("特价票22"));

        screen.ll_original.performClick();
        assertEquals(0, screen.content.getCurrentItem());
        // The specials marker becomes invisible once the originals tab is chosen.
        assertEquals(View.INVISIBLE, screen.v_special.getVisibility());
        assertTrue(row(ticketList(screen, 0), 0).contains("司马迁祠门票"));
        // The second tab fills on its own schedule, so the test waits for its two rows.
        assertTrue(waitFor(() -> rows(ticketList(screen, 1)) == 2));
        assertTrue(row(ticketList(screen, 1), 1).contains("司马迁祠+大禹庙套票"));
    }

    @Test
    public void detailAsksForLoginThenAddsToTheCartAndOpensIt() throws Exception {
        Ac_NewTicketsList list = Robolectric.buildActivity(Ac_NewTicketsList.class, new Intent()).setup().get();
        ListView originals = ticketList(list, 0);
        assertTrue(waitFor(() -> rows(originals) == 2));
        // Position 1 is the second original ticket, which the detail screen then shows as 党家村门票.
        originals.performItemClick(null, 1, 1);
        // follow takes the activity the list started and builds it for the test.
        Ac_TicketsDetail detail = follow(list, Ac_TicketsDetail.class);
        assertEquals("党家村门票", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("60.00", detail.tv_price.getText().toString());
        assertEquals("2027-06-30", detail.tv_date.getText().toString());
        assertEquals("党家村", detail.tv_scenic_name.getText().toString());

        // not logged in: buying opens the login
        detail.tv_buy.performClick();
        Ac_Login login = follow(detail, Ac_Login.class);
        ((TextView) login.findViewById(R.id.et_name)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.et_pass)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(waitFor(login::isFinishing));

        // After the login finishes, the same buy click adds the ticket to the cart on the server.
        detail.tv_buy.performClick();
        assertTrue(waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast())));
        // The newest carts record is taken to be the one this buy added.
        Map<String, Object> added = server.records("carts").get(server.records("carts").size() - 1);
        assertEquals("2", added.get("productId"));
        // String.valueOf lets the check pass whether the user id is stored as a number or a
        // string.
        assertEquals("1", String.valueOf(added.get("userId")));
        assertEquals("60.00", added.get("price"));
        assertEquals("1", added.get("quantity"));

        assertEquals("党家村门票", added.get("productName"));

        // the cart's new row names its ticket
        detail.addShoppingCart.performClick();
        RecyclerView cartRows = follow(detail, Ac_NewShoppingCart.class).findViewById(R.id.rlData);
        // The cart then holds three rows, with the new ticket at position 2.
        assertTrue(waitFor(() -> cartRows.getAdapter().getItemCount() == 3));
        // Measuring and laying out creates the rows' view holders; without it
        // findViewHolderForAdapterPosition finds none.
        cartRows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cartRows.layout(0, 0, 1080, 1920);
        assertEquals("党家村门票2", ((TextView) cartRows.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void featuredListOpensTheTicket() throws Exception {
        Ac_TicketsList screen = Robolectric.buildActivity(Ac_TicketsList.class, new Intent()).setup().get();
        // Only a non-empty list is needed; the first row's text is matched against the bean the
        // click sends.
        assertTrue(waitFor(() -> rows(screen.lv_list) > 0));
        assertEquals(View.GONE, screen.iv_null.getVisibility());
        String shown = row(screen.lv_list, 0);
        screen.lv_list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_TicketsDetail.class.getName(), detail.getComponent().getClassName());
        GateBean ticket = (GateBean) detail.getSerializableExtra("data");
        assertTrue(shown.contains(ticket.getName()));
        Ac_TicketsDetail opened = Robolectric.buildActivity(Ac_TicketsDetail.class, detail).setup().get();
        assertEquals(ticket.getName(), opened.tv_scenic_name.getText().toString());
    }
}
