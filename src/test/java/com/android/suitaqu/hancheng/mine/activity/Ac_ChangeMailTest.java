/*
 * Edits the logged-in user's email. The screen starts with the stored address. An address with no
 * "@" is refused by toast, with no request sent, and the screen stays open. A valid address is
 * saved on the server and in the local user info, and the screen closes. A second screen shows
 * that a dot before the "@" is accepted.
 */
package com.android.suitaqu.hancheng.mine.activity;

import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class Ac_ChangeMailTest extends MineTest {

    @Test
    public void savesAValidAddressAndRefusesAWrongOne() throws Exception {
        login();
        Ac_ChangeMail screen = Robolectric.buildActivity(Ac_ChangeMail.class).setup().get();
        assertEquals("zhangsan@mail.test", screen.ed_edit.getText().toString());

        screen.ed_edit.setText("zhangsan.mail.test");
        screen.bt_save.performClick();
        assertEquals("邮箱格式错误!", ShadowToast.getTextOfLatestToast());
        // No request at all shows the format check runs before anything is sent.
        assertEquals(0, requests.get());
        assertFalse(screen.isFinishing());

        screen.ed_edit.setText("sanzhang@163.test");
        screen.bt_save.performClick();
        assertTrue(waitFor(screen::isFinishing));
        // The server's user "1" record now holds the new address.
        assertEquals("sanzhang@163.test", record("users", "1").get("email"));
        // The locally kept user info is updated to match, not only the server.
        assertEquals("sanzhang@163.test", screen.getUserInfo().getEmail());

        // a dot before the "@" is a valid address too
        Ac_ChangeMail again = Robolectric.buildActivity(Ac_ChangeMail.class).setup().get();
        again.ed_edit.setText("zhang.san@mail.test");
        again.bt_save.performClick();
        assertTrue(waitFor(again::isFinishing));
        assertEquals("zhang.san@mail.test", record("users", "1").get("email"));
    }
}
