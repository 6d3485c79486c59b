/*
 * Checks that the password screen refuses two different new passwords without a request. A
 * matching pair changes the password on the server, clears the stored user and opens the login
 * screen.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;

import com.android.suitaqu.hancheng.mine.MineTest;
import com.android.suitaqu.hancheng.user.Ac_Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_ChangePassTest extends MineTest {

    @Test
    public void changesThePasswordThenGoesToLoginAndRefusesTwoDifferentOnes() throws Exception {
        login();
        Ac_ChangePass screen = Robolectric.buildActivity(Ac_ChangePass.class).setup().get();

        // The old password is the one login used, so only the mismatch between the two new ones
        // can cause the refusal.
        screen.ed_edit.setText("123456");
        screen.ed_pass.setText("abcdef");
        screen.ed_pass2.setText("abcdeg");
        screen.bt_save.performClick();
        assertEquals("两次输入密码不一致!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests.get());

        screen.ed_pass2.setText("abcdef");
        screen.bt_save.performClick();
        // isFinishing turning true marks the end of the reply handling, so the server record and
        // the stored user are read only after it.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("abcdef", record("users", "1").get("password"));
        assertNull(screen.getUserInfo());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_Login.class.getName(), next.getComponent().getClassName());
    }
}
