/*
 * Hosts the local tab's fragment in an ordinary activity and walks its main paths. The spot list
 * fills with its first page, and a row opens the spot's detail with the spot object attached. Each
 * banner opens either a spot by id or a web page, and the route and guide entries open their
 * screens. Every click is checked through the next intent the host records.
 */
package com.android.suitaqu.hancheng.local.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.local.LocalTest;
import com.android.suitaqu.hancheng.local.activity.Ac_Route;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetail;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;
import com.android.suitaqu.hancheng.local.activity.Ac_Strategy;
import com.android.suitaqu.hancheng.local.activity.Ac_WebView;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.android.suitaqu.hancheng.local.activity.Ac_CitySelection;
import com.bigkoo.convenientbanner.ConvenientBanner;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalFragmentTest extends LocalTest {

    @Test
    public void listsTheSpotsUnderTheBannersAndOpensThem() throws Exception {
        // the tab in a screen of the app (the city page, as good a host as any)
        Ac_CitySelection host = Robolectric.buildActivity(Ac_CitySelection.class).setup().get();
        LocalFragment local = new LocalFragment();
        // commitNow attaches the fragment synchronously, so getView returns its view on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, local).commitNow();
        ListView list = local.getView().findViewById(R.id.lv_local);
        assertTrue(waitFor(() -> rows(list) == 20)); // the first page
        assertEquals("全部景区", ((TextView) local.getView().findViewById(R.id.tv_scenicName)).getText().toString());

        // The listener gets a null view here, so only the position and id can drive it.
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(Ac_ScenicDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("党家村", ((LocalScenicBean) detail.getSerializableExtra("detail")).getName());

        // the banners came from the stand-in: a spot's opens its detail, a link's the web page
        ConvenientBanner banner = local.getView().findViewById(R.id.convenientBanner);
        // The pager is reached as the banner's first child, which relies on the library's own view
        // layout.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2));
        // The banner is measured and laid out by hand at 1000 by 400 pixels so that the pager
        // builds the page views clicked below.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1000, 400);
        // the image named on the fixed address came from the stand-in
        assertTrue(waitFor(() -> urls.contains(server.baseUrl() + "/img/banner1.png")));
        // The first page is expected to be a spot banner that opens the by-id detail with id 1,
        // and the second a link that opens the web screen.
        pages.getChildAt(0).performClick();
        Intent byId = shadowOf(host).getNextStartedActivity();
        assertEquals(Ac_ScenicDetailById.class.getName(), byId.getComponent().getClassName());
        assertEquals("1", byId.getStringExtra("id"));
        pages.getChildAt(1).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(Ac_WebView.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/web/panorama.html", page.getStringExtra("url"));

        // Each getNextStartedActivity call removes one recorded intent, so every click is followed
        // by exactly one read to keep the checks in step.
        local.getView().findViewById(R.id.ll_route).performClick();
        assertEquals(Ac_Route.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        local.getView().findViewById(R.id.ll_strategy).performClick();
        Intent strategy = shadowOf(host).getNextStartedActivity();
        assertEquals(Ac_Strategy.class.getName(), strategy.getComponent().getClassName());
        assertEquals("攻略", strategy.getStringExtra("name"));
        assertEquals("5", strategy.getStringExtra("type"));
    }
}
