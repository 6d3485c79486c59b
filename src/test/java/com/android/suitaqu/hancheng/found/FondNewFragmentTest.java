package com.android.suitaqu.hancheng.found;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;
import com.android.suitaqu.hancheng.found.fragment.FondNewFragment;
import com.android.suitaqu.hancheng.home.activity.Ac_ContentWebView;
import com.android.suitaqu.hancheng.home.activity.Ac_Rural;
import com.android.suitaqu.hancheng.home.activity.Ac_RuralDetail;
import com.android.suitaqu.hancheng.local.activity.Ac_RouteDetail;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;
import com.android.suitaqu.hancheng.local.activity.Ac_WebView;
import com.android.suitaqu.hancheng.player.Ac_Player;

import org.junit.Test;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FondNewFragmentTest extends Screens {

    private static int count(View tab, int id) {
        return ((AbsListView) tab.findViewById(id)).getAdapter().getCount();
    }

    private static Intent tap(FondNewFragment tab, int id, int pos) {
        AbsListView list = tab.getView().findViewById(id);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        return next(tab.getActivity());
    }

    @Test
    public void showsTheFindListAndLeadsToItsScreens() throws Exception {
        FondNewFragment tab = host(new FondNewFragment());
        View root = tab.getView();
        assertTrue(waitFor(() -> count(root, R.id.lv_video) == 2));
        assertEquals(2, count(root, R.id.gv_rural));
        assertEquals(2, count(root, R.id.wenhua_list));
        assertEquals(2, count(root, R.id.hotroute_list));
        // the two panoramas are the screen's own
        assertEquals(2, count(root, R.id.panoramic_list));
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        Intent video = tap(tab, R.id.lv_video, 0);
        assertEquals(Ac_Player.class.getName(), video.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/video/gucheng.mp4", video.getStringExtra("url"));
        assertEquals("韩城古城航拍", video.getStringExtra("title"));

        Intent rural = tap(tab, R.id.gv_rural, 1);
        assertEquals(Ac_RuralDetail.class.getName(), rural.getComponent().getClassName());
        assertEquals("清水村", rural.getStringExtra("title"));
        Intent culture = tap(tab, R.id.wenhua_list, 0);
        assertEquals(Ac_ContentWebView.class.getName(), culture.getComponent().getClassName());
        assertEquals("韩城行鼓", culture.getStringExtra("title"));
        Intent route = tap(tab, R.id.hotroute_list, 0);
        assertEquals(Ac_RouteDetail.class.getName(), route.getComponent().getClassName());
        Intent panorama = tap(tab, R.id.panoramic_list, 1);
        assertEquals(Ac_WebView.class.getName(), panorama.getComponent().getClassName());
        assertEquals("韩城古城", panorama.getStringExtra("title"));

        root.findViewById(R.id.rural).performClick();
        assertEquals(Ac_Rural.class.getName(), next(tab.getActivity()).getComponent().getClassName());

        shadowOf(getMainLooper()).idle();
        banner.getChildAt(0).performClick();
        Intent scenic = next(tab.getActivity());
        assertEquals(Ac_ScenicDetailById.class.getName(), scenic.getComponent().getClassName());
        assertEquals("1", scenic.getStringExtra("id"));
    }
}
