/*
 * Checks the mine tab logged out and logged in: which activity each link starts, the header's name
 * and place, and the autoplay switch. mineTab builds a fresh main screen into the main field and
 * opens the tab. It has to run before opens, which reads the next activity started on that screen.
 */
package com.android.suitaqu.hancheng.mine.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.suitaqu.hancheng.commom.data.Config;
import com.android.suitaqu.hancheng.mine.MineTest;
import com.android.suitaqu.hancheng.mine.activity.Ac_About_Us;
import com.android.suitaqu.hancheng.mine.activity.Ac_Activity;
import com.android.suitaqu.hancheng.mine.activity.Ac_Feedback;
import com.android.suitaqu.hancheng.mine.activity.Ac_Mine;
import com.android.suitaqu.hancheng.mine.activity.Ac_NewShoppingCart;
import com.android.suitaqu.hancheng.mine.activity.Ac_Order;
import com.android.suitaqu.hancheng.other.Ac_NewMain;
import com.android.suitaqu.hancheng.user.Ac_Login;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineNewFragmentTest extends MineTest {

    private Ac_NewMain main;

    /** The mine tab of the main screen. */
    private MineNewFragment mineTab() {
        main = Robolectric.buildActivity(Ac_NewMain.class).setup().get();
        main.findViewById(com.android.suitaqu.hancheng.R.id.ll_mine).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineNewFragment) return (MineNewFragment) f;
        }
        // Reached only when the tab click added no MineNewFragment to the fragment manager.
        throw new AssertionError("no mine tab");
    }

    private String opens(View link) {
        link.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The flag is added only when the intent carries it, so the default of getBooleanExtra
        // never shows. A login asked for by the header gives the Ac_Login class name followed by "
        // false", and a link with no flag gives just the class name.
        return next.getComponent().getClassName() + (next.hasExtra("isOpenMain") ? " " + next.getBooleanExtra("isOpenMain", true) : "");
    }

    @Test
    public void loggedOutTheHeaderAndTheCartAskForTheLogin() throws Exception {
        MineNewFragment mine = mineTab();
        assertEquals("点击登录", mine.tv_username.getText().toString());
        assertEquals(Ac_Login.class.getName() + " false", opens(mine.ll_head));
        assertEquals(Ac_Login.class.getName() + " false", opens(mine.tv_shoppingcart));
        assertEquals(Ac_Login.class.getName() + " false", opens(mine.tv_order));
        assertEquals(Ac_Feedback.class.getName(), opens(mine.tv_feedback));
        assertEquals(Ac_About_Us.class.getName(), opens(mine.tv_about_us));
        assertEquals(Ac_Activity.class.getName(), opens(mine.ll_activity));
    }

    @Test
    public void loggedInShowsTheUserOpensTheLinksAndSwitchesAutoplay() throws Exception {
        login();
        MineNewFragment mine = mineTab();
        assertEquals("zhangsan", mine.tv_username.getText().toString());
        assertEquals("陕西省 渭南市", mine.tv_local.getText().toString());
        assertEquals(Ac_Mine.class.getName(), opens(mine.ll_head));
        assertEquals(Ac_NewShoppingCart.class.getName(), opens(mine.tv_shoppingcart));
        assertEquals(Ac_Order.class.getName(), opens(mine.tv_order));

        // Config.PLAY is static and outlives the test, so the starting value is kept and the
        // second click brings it back.
        boolean play = Config.PLAY;
        mine.switch2.performClick();
        assertEquals(!play, Config.PLAY);
        // The label names the new state: starting from true, one click leaves PLAY false and the
        // text 关.
        assertEquals(play ? "关" : "开", mine.switch2.getText().toString());
        mine.switch2.performClick();
        assertEquals(play, Config.PLAY);
    }
}
