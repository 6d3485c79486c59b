/*
 * Opens the guide entry screen from localGuides records, passing title, content and the GuideType
 * bean the way guide lists do. It checks two kinds of entry. Food guide "11" shows its merchants,
 * which open either the merchant screen or a web page. Hotel "31" shows its card, dials, books
 * through its first merchant's page and starts map navigation. open looks up the record by id and
 * throws AssertionError naming the id when none matches.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.android.suitaqu.hancheng.home.beans.RecommendeBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A guide entry, opened as the guide lists open it (title, content, the entry itself). */
public class Ac_TrafficTest extends BackendTest {

    private Ac_Traffic open(String id) {
        for (Map<String, Object> record : server.records("localGuides")) {
            // Ids are compared with equals against a String, so a record whose id is stored as a
            // number would never match.
            if (record.get("id").equals(id)) {
                Gson gson = new Gson();
                // A JSON round trip turns the record map into the GuideType bean the screen
                // expects under "data".
                GuideType guide = gson.fromJson(gson.toJson(record), GuideType.class);
                return Robolectric.buildActivity(Ac_Traffic.class, new Intent()
                        .putExtra("title", guide.getTitle())
                        .putExtra("content", guide.getContent())
                        .putExtra("data", guide)).setup().get();
            }
        }
        throw new AssertionError("no guide " + id);
    }

    @Test
    public void aFoodGuideShowsItsMerchantsAndOpensThem() throws Exception {
        Ac_Traffic traffic = open("11");
        assertEquals("羊肉饸饹", ((TextView) traffic.findViewById(R.id.toolbar_title)).getText().toString());
        // The "content" extra is loaded into the web view as data, which is where the guide's text
        // shows up.
        assertTrue(shadowOf(traffic.wv_content).getLastLoadDataWithBaseURL().data.contains("韩城名吃羊肉饸饹"));
        GridView merchants = traffic.recommended;
        // The merchant grid fills in after setup, once the server answers, so the test waits for
        // both merchants.
        assertTrue(waitFor(() -> merchants.getAdapter().getCount() == 2));
        View shop = merchants.getAdapter().getView(0, null, merchants);
        assertEquals("老街饸饹馆", ((TextView) shop.findViewById(R.id.tv_name)).getText().toString());

        // The first merchant opens Ac_ShopDetail with its bean under "data".
        merchants.performItemClick(shop, 0, 0);
        Intent intent = shadowOf(traffic).getNextStartedActivity();
        assertEquals(Ac_ShopDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("老街饸饹馆", ((RecommendeBean) intent.getSerializableExtra("data")).getName());
        // Clicking the second merchant gives a browser VIEW intent on its page instead of the
        // detail screen.
        merchants.performItemClick(merchants.getAdapter().getView(1, null, merchants), 1, 1);
        intent = shadowOf(traffic).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.baseUrl() + "/page/shop2.html", intent.getDataString());
    }

    @Test
    public void aHotelShowsItsCardCallsAndBooks() throws Exception {
        Ac_Traffic traffic = open("31");
        assertEquals(View.VISIBLE, traffic.hotel.getVisibility());
        assertEquals("古城客栈", traffic.tv_name.getText().toString());
        assertEquals("金城大街18号", traffic.tv_address.getText().toString());
        assertEquals("0913-5300031", traffic.tv_phone.getText().toString());
        traffic.phone.performClick();
        Intent intent = shadowOf(traffic).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:0913-5300031", intent.getDataString());

        // the booking button comes with the hotel's merchants and opens the first one's page
        assertTrue(waitFor(() -> traffic.xiecheng.getVisibility() == View.VISIBLE));
        traffic.reservation.performClick();
        intent = shadowOf(traffic).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.baseUrl() + "/page/booking31.html", intent.getDataString());

        // with a map app installed, the address opens its navigation to the hotel, latitude first
        Ac_ShopDetailTest.installMap(traffic.getPackageManager());
        traffic.address.performClick();
        // Unlike the merchant screen, no dialog is confirmed here: the address click starts the
        // navigation intent at once.
        assertTrue(shadowOf(traffic).getNextStartedActivity().getDataString()
                .matches(".*destination=latlng:35\\.4\\d*,110\\.4.*"));
    }
}
