/*
 * Tests of the home tab inside the main screen. startHome grants coarse location, builds the main
 * activity and finds the home fragment; loadedHome also waits until the hot tickets are in and the
 * spinner has stopped. The tests then check what the page shows and what each clickable part
 * starts. They also check that reading a notice raises its count on a later load, the path from a
 * location fix to the weather screen, and the page after a failed load. Started intents are taken
 * one at a time with next, so each click must be followed by exactly one call to next, in the same
 * order.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.activitys.Ac_ActivityDetail;
import com.android.suitaqu.hancheng.commom.model.MessageBean;
import com.android.suitaqu.hancheng.home.activity.Ac_ContentWebView;
import com.android.suitaqu.hancheng.home.activity.Ac_MesasgeDetail;
import com.android.suitaqu.hancheng.home.activity.Ac_Messages;
import com.android.suitaqu.hancheng.home.activity.Ac_NewTicketsList;
import com.android.suitaqu.hancheng.home.activity.Ac_NiaoKanList;
import com.android.suitaqu.hancheng.home.activity.Ac_TicketsDetail;
import com.android.suitaqu.hancheng.home.activity.Ac_TourGuide;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.activity.Ac_Weather;
import com.android.suitaqu.hancheng.local.activity.Ac_WebView;
import com.android.suitaqu.hancheng.home.beans.GateBean;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.android.suitaqu.hancheng.local.activity.Ac_GeoFence;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;
import com.android.suitaqu.hancheng.local.activity.Ac_Strategy;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.android.suitaqu.hancheng.other.Ac_NewMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, in the main screen as the app opens it, against the stand-in's hanchengHomePage. */
public class HomeNewFragmentTest extends BackendTest {
    /**
     * Set by startHome; next reads from it, so startHome must run before next.
     */
    private Ac_NewMain main;

    private HomeNewFragment startHome() {
        // Granted before the activity is built, so a location request made while the screen starts
        // finds the permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.buildActivity(Ac_NewMain.class).setup().get();
        // Looks for the tab among the main screen's attached fragments; if it is not there, the
        // test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) return (HomeNewFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    private HomeNewFragment loadedHome() throws InterruptedException {
        HomeNewFragment home = startHome();
        // Waiting for the spinner as well as for the two tickets keeps the tests from reading
        // views while the load is still being applied.
        assertTrue(waitFor(() -> home.hottickets.getAdapter().getCount() == 2 && !home.refresh.isRefreshing()));
        return home;
    }

    /** A row of a horizontal list, made and bound by its adapter as the list would. */
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder by hand gives a filled row without a layout pass; the view
        // type comes from the adapter, so the holder matches the position.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private Intent next() {
        // Takes and removes the oldest intent the main screen started, or null when none is left;
        // the last test relies on this when it expects null after the banner clicks.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBannerNoticesMenuTicketsListsAndTheGuidePicture() throws Exception {
        HomeNewFragment home = loadedHome();

        // The banner's ViewPager is its first child; the cast fails if that layout changes.
        ViewPager pager = (ViewPager) home.convenientBanner.getChildAt(0);
        // Four pages, one for each kind clicked in the next test: a scenic spot, a link, remarks
        // and an activity.
        assertEquals(4, pager.getAdapter().getCount());
        // The switcher shows the first notice's title.
        assertEquals("古城景区春节开放通知", ((TextView) home.text_switcher.getCurrentView()).getText().toString());
        assertEquals(6, home.menu.getAdapter().getItemCount());
        assertEquals("门票购买", text(row(home.menu, 0), R.id.title));
        assertEquals("资讯", text(row(home.menu, 5), R.id.title));

        View ticket = home.hottickets.getAdapter().getView(1, null, home.hottickets);
        assertEquals("党家村门票", text(ticket, R.id.title));
        // The new price is shown bare and the old price with a prefix, both with two decimals.
        assertEquals("60.00", text(ticket, R.id.newprice));
        assertEquals("原价: 80.00", text(ticket, R.id.oldprice));

        assertEquals("大刀面", text(row(home.food_menu, 1), R.id.title));
        assertEquals("芝川黄河鲤鱼", text(row(home.specialty_menu, 1), R.id.title));
        assertEquals("古城客栈", text(row(home.stay_menu, 0), R.id.title));
        // The guide picture gets its listener only after page data arrives; the failed-load test
        // checks the opposite.
        assertTrue(home.daoyou.hasOnClickListeners());
    }

    @Test
    public void eachEntryOpensItsScreenWithItsExtras() throws Exception {
        HomeNewFragment home = loadedHome();

        // the six menu entries
        row(home.menu, 0).performClick();
        assertEquals(Ac_NewTicketsList.class.getName(), next().getComponent().getClassName());
        // Each row is {menu position, type extra, name extra}: {"3","4","休闲娱乐"} means the fourth
        // entry sends type "4". Positions 1, 3, 4 and 5 open the strategy screen, and 0 and 2 are
        // checked on their own.
        String[][] strategy = {{"1", "3", "酒店预定"}, {"3", "4", "休闲娱乐"}, {"4", "5", "交通"}, {"5", "6", "资讯"}};
        for (String[] s : strategy) {
            row(home.menu, Integer.parseInt(s[0])).performClick();
            Intent intent = next();
            assertEquals(Ac_Strategy.class.getName(), intent.getComponent().getClassName());
            assertEquals(s[1], intent.getStringExtra("type"));
            assertEquals(s[2], intent.getStringExtra("name"));
        }
        row(home.menu, 2).performClick();
        assertEquals(Ac_NiaoKanList.class.getName(), next().getComponent().getClassName());

        // the list headers
        home.ll_food.performClick();
        Intent intent = next();
        // The food header sends type "1", the specialty header "2", and the stay header "3" plus a
        // source extra of "home".
        assertEquals("1", intent.getStringExtra("type"));
        assertEquals("美食", intent.getStringExtra("name"));
        home.ll_specialty.performClick();
        assertEquals("2", next().getStringExtra("type"));
        home.ll_stay.performClick();
        intent = next();
        assertEquals(Ac_Strategy.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("type"));
        assertEquals("home", intent.getStringExtra("source"));
        home.tickets_more.performClick();
        assertEquals(Ac_NewTicketsList.class.getName(), next().getComponent().getClassName());
        home.tourGuide.performClick();
        assertEquals(Ac_TourGuide.class.getName(), next().getComponent().getClassName());

        // a hot ticket, a food tile, the notices, the guide picture
        ListView tickets = home.hottickets;
        // A bound row is passed along with position 0, so the listener gets a real view.
        tickets.performItemClick(tickets.getAdapter().getView(0, null, tickets), 0, 0);
        intent = next();
        assertEquals(Ac_TicketsDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("司马迁祠门票", ((GateBean) intent.getSerializableExtra("data")).getName());
        // the ticket list's own record: its detail opens as from there
        Ac_TicketsDetail ticketDetail = Robolectric.buildActivity(Ac_TicketsDetail.class, intent).setup().get();
        assertEquals("2027-06-30", ((TextView) ticketDetail.findViewById(R.id.tv_date)).getText().toString());
        row(home.food_menu, 0).performClick();
        intent = next();
        assertEquals(Ac_Traffic.class.getName(), intent.getComponent().getClassName());
        assertEquals("羊肉饸饹", intent.getStringExtra("title"));
        assertEquals("<p>韩城名吃羊肉饸饹。</p>", intent.getStringExtra("content"));
        // The food tile sends a title, HTML content and the guide record, whose id is checked.
        assertEquals("11", ((GuideType) intent.getSerializableExtra("data")).getId());
        home.text_switcher.performClick();
        intent = next();
        assertEquals(Ac_MesasgeDetail.class.getName(), intent.getComponent().getClassName());
        // The switcher passes one message, while the notices icon below passes the whole list of
        // two.
        assertEquals("1", ((MessageBean) intent.getSerializableExtra("message")).getId());
        home.iv_notices.performClick();
        intent = next();
        assertEquals(Ac_Messages.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("message")).size());
        home.daoyou.performClick();
        intent = next();
        assertEquals(Ac_GeoFence.class.getName(), intent.getComponent().getClassName());
        // The guide picture passes the spot with its attractions; index 1 is the second
        // attraction.
        LocalScenicBean spot = (LocalScenicBean) intent.getSerializableExtra("data");
        assertEquals("司马迁祠", spot.getName());
        assertEquals("太史公墓", spot.getScenicSpotsList().get(1).getName());

        // the banner: a scenic spot, a link, remarks, an activity
        ViewPager pager = (ViewPager) home.convenientBanner.getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        // Each banner page view is built with instantiateItem so it can be clicked without a
        // swipe; the first page starts the spot detail with only its id.
        intent = next();
        assertEquals(Ac_ScenicDetailById.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        intent = next();
        assertEquals(Ac_WebView.class.getName(), intent.getComponent().getClassName());
        // The link is under the server's base address, so it points back at the same backend.
        assertEquals(server.baseUrl() + "/page/festival.html", intent.getStringExtra("url"));
        ((View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
        intent = next();
        assertEquals(Ac_ContentWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("<p>古城灯会每晚七点开始</p>", intent.getStringExtra("content"));
        ((View) pager.getAdapter().instantiateItem(pager, 3)).performClick();
        intent = next();
        assertEquals(Ac_ActivityDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        // These clicks started nothing else.
        assertNull(next());
    }

    @Test
    public void readingANoticeRaisesItsCountOnTheNextLoad() throws Exception {
        HomeNewFragment home = loadedHome();
        // Clicking the first notice gives the detail intent, and building the detail from it is
        // what raises the notice's read count on the backend.
        home.text_switcher.performClick();
        Robolectric.buildActivity(Ac_MesasgeDetail.class, next()).setup();
        // The count is stored as a string, so it is compared as "13".
        assertTrue(waitFor(() -> "13".equals(server.records("messages").get(0).get("readCount"))));
        // Reloads the page by hand, because the raised count only shows up in data fetched after
        // it.
        home.getHomePage();
        // the notices that the next load hands to the list carry the raised count
        assertTrue(waitFor(() -> {
            // Each poll clicks the icon again and takes one intent, so polling goes on until a
            // load carrying the new count has been applied.
            home.iv_notices.performClick();
            return "13".equals(((ArrayList<MessageBean>) next().getSerializableExtra("message")).get(0).getReadCount());
        }));
    }

    @Test
    public void aFixWhoseWeatherCantBeHadLeavesTheWeatherEmptyAndOpensTheWeatherScreen() throws Exception {
        HomeNewFragment home = loadedHome();
        // AMap's client gives no fix here: its listener gets the fix AMap would deliver
        AMapLocation fix = new AMapLocation("lbs");
        // Only the city is set; it is what the weather search and the weather screen's extra use.
        fix.setCity("韩城市");
        // Calling the listener directly takes the place of a fix from the location client.
        home.locationListener.onLocationChanged(fix);
        // AMap's weather service can't be reached: the live search answers a failure code
        // (1804, no network), on the main loop; it is given the 5 s of a wait to do so
        waitFor(() -> false);
        // After the failed search no weather text is written.
        assertEquals("", home.weather.getText().toString());
        // Clicking the top area still opens the weather screen, with the city taken from the fix.
        home.top.performClick();
        Intent intent = next();
        assertEquals(Ac_Weather.class.getName(), intent.getComponent().getClassName());
        assertEquals("韩城市", intent.getStringExtra("city"));

        // A null location counts as a failed fix and only shows a toast.
        home.locationListener.onLocationChanged(null);
        assertEquals("定位失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndShowsNothing() throws Exception {
        // Stopping the server before the tab starts makes the first load fail.
        server.stop();
        HomeNewFragment home = startHome();
        // Waits for both the toast and the stopped spinner, since the failure handling produces
        // both.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && !home.refresh.isRefreshing()));
        assertEquals("网络访问异常,请稍后重试! ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.hottickets.getAdapter().getCount());
        assertEquals(0, home.food_menu.getAdapter().getItemCount());
        // No listener on the guide picture, because no guide data arrived.
        assertFalse(home.daoyou.hasOnClickListeners());
    }
}
