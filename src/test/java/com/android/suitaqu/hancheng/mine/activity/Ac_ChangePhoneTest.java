/*
 * Checks that the phone screen shows the current number. A wrong password shows the server's
 * message and leaves the number unchanged on the server and in the stored user. The right password
 * saves the new number in both places.
 */
package com.android.suitaqu.hancheng.mine.activity;

import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class Ac_ChangePhoneTest extends MineTest {

    @Test
    public void savesTheNewPhoneButNotWithAWrongPassword() throws Exception {
        login();
        Ac_ChangePhone screen = Robolectric.buildActivity(Ac_ChangePhone.class).setup().get();
        assertEquals("13800000001", screen.ed_edit.getText().toString());

        // the server refuses a wrong password: its message shows, nothing changes
        screen.ed_edit.setText("13900000009");
        screen.ed_pass.setText("000000");
        screen.bt_save.performClick();
        // The refusal comes with the reply, so the test waits for any toast before it compares the
        // text.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("13800000001", record("users", "1").get("phone"));
        assertEquals("13800000001", screen.getUserInfo().getPhone());

        // The new number typed earlier stays in the field, so only the password changes between
        // the two attempts.
        screen.ed_pass.setText("123456");
        screen.bt_save.performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("13900000009", record("users", "1").get("phone"));
        assertEquals("13900000009", screen.getUserInfo().getPhone());
    }
}
