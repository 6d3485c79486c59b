/*
 * A test of the food guide grid. It builds the strategy activity with type "1", finds the grid
 * fragment and waits for two cards. It then checks a card's title, like count and labels, and that
 * a card opens the guide reader. A like while logged out must open the login without sending a
 * request. A logged-in like is stored and turns only that card's thumb green. A second like is
 * refused and not stored, which the count after a reload confirms. The steps must run in this
 * order, because each depends on the login state and the likes made before it.
 */
package com.android.suitaqu.hancheng.home.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.home.activity.Ac_Traffic;
import com.android.suitaqu.hancheng.home.beans.GuideType;
import com.android.suitaqu.hancheng.local.activity.Ac_Strategy;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide grid with likes, as the home tab's food entry opens it. */
public class StrategyFragmentTest extends BackendTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFoodGuidesAndLikesOneOnceLoggedIn() throws Exception {
        Ac_Strategy strategy = Robolectric.buildActivity(Ac_Strategy.class,
                new Intent().putExtra("type", "1").putExtra("name", "美食")).setup().get();
        // The loop keeps the last StrategyFragment it finds; if none is attached, fragment stays
        // null and the next line throws.
        StrategyFragment fragment = null;
        for (Fragment f : strategy.getSupportFragmentManager().getFragments()) {
            if (f instanceof StrategyFragment) fragment = (StrategyFragment) f;
        }
        GridView grid = fragment.gv_strategy;
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2));
        View card = grid.getAdapter().getView(0, null, grid);
        assertEquals("羊肉饸饹", text(card, R.id.tv_title));
        assertEquals("1", text(card, R.id.tv_num)); // the stored likes
        assertEquals("面食", text(card, R.id.tv_lable3));
        // This card fills the third label and hides the fourth.
        assertEquals(View.GONE, card.findViewById(R.id.tv_lable4).getVisibility());

        // a card opens the guide
        grid.performItemClick(card, 1, 1);
        // Position 1 opens the second guide, whatever view is passed; the view is only handed on
        // to the listener.
        Intent intent = shadowOf(strategy).getNextStartedActivity();
        assertEquals(Ac_Traffic.class.getName(), intent.getComponent().getClassName());
        assertEquals("大刀面", intent.getStringExtra("title"));
        assertEquals("12", ((GuideType) intent.getSerializableExtra("data")).getId());

        // logged out, the like button asks for the login
        int before = requests.get();
        // Requests are counted before and after this click to show that a like while logged out
        // sends nothing.
        card.findViewById(R.id.iv_zan).performClick();
        intent = shadowOf(strategy).getNextStartedActivity();
        assertEquals(Ac_Login.class.getName(), intent.getComponent().getClassName());
        // The default given here is true, so a missing extra would fail the check as well as a
        // true one.
        assertFalse(intent.getBooleanExtra("isOpenMain", true));
        assertEquals(before, requests.get());

        // logged in, the like is stored and the card's thumb turns green
        strategy.setUserInfo(new Gson().fromJson("{\"id\":\"1\",\"name\":\"zhangsan\"}", UserInfo.class));
        // Setting a user on the activity is how the fragment sees a login; the JSON holds only an
        // id and a name.
        card.findViewById(R.id.iv_zan).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> likes = server.records("guideZans");
        // Two likes were already stored, so the new one is third and carries guide id 11 and user
        // id 1.
        assertEquals(3, likes.size());
        assertEquals("11", likes.get(2).get("id"));
        assertEquals("1", likes.get(2).get("userId"));
        // Getting the same card view again from the adapter rebinds it, which picks up the new
        // thumb.
        card = grid.getAdapter().getView(0, card, grid);
        assertEquals(R.mipmap.icon_diacoverprocess_good,
                shadowOf(((ImageView) card.findViewById(R.id.iv_zan)).getDrawable()).getCreatedFromResId());
        // The other card keeps the grey thumb, so the change applies to one guide only.
        assertEquals(R.mipmap.icon_diacoverprocess_graygood,
                shadowOf(((ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_zan)).getDrawable()).getCreatedFromResId());

        // a second like of the same guide is refused
        ShadowToast.reset();
        // The toast was reset just before, so this wait sees only the answer to this click.
        card.findViewById(R.id.iv_zan).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("无法重复点赞", ShadowToast.getTextOfLatestToast());
        // and not stored again: the reloaded card counts two likes
        assertEquals(3, server.records("guideZans").size());
        // Reloading with "up" fetches fresh counts: the first card goes from 1 to 2, the stored
        // like plus the one just saved.
        fragment.getdata("up");
        assertTrue(waitFor(() -> "2".equals(text(grid.getAdapter().getView(0, null, grid), R.id.tv_num))));
    }
}
