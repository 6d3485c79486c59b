/*
 * Tests the login screen against the backend with a right password, a wrong password, an empty
 * field, and the isOpenMain flag. The login helper opens the screen with isOpenMain false, types
 * the name and password, and taps the button. It then waits on the given condition without
 * asserting it, so each test checks the outcome afterwards.
 */
package com.android.suitaqu.hancheng.user;

import android.content.Intent;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.other.Ac_NewMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_LoginTest extends BackendTest {

    private Ac_Login login(String name, String pass, BooleanSupplier done) throws InterruptedException {
        Ac_Login login = Robolectric.buildActivity(Ac_Login.class, new Intent().putExtra("isOpenMain", false)).setup().get();
        login.et_name.setText(name);
        login.et_pass.setText(pass);
        login.bt_login.performClick();
        waitFor(done);
        return login;
    }

    @Test
    public void rightPasswordKeepsTheSessionsUserAndCloses() throws Exception {
        Ac_Login[] login = new Ac_Login[1];
        login[0] = login("zhangsan", "123456", () -> login[0] != null && login[0].isFinishing());

        assertTrue(login[0].isFinishing());
        // info answers only with the session cookie that login set
        assertEquals("1", login[0].getUserInfo().getId());
        assertEquals("zhangsan", login[0].getUserInfo().getName());
        assertEquals("zhangsan", login[0].getUserLoginData().getName());
        assertEquals("123456", login[0].getUserLoginData().getPass());
        // Two requests reached the backend: the login and the info call that needs its cookie.
        assertEquals(2, requests.get());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldSendsNothing() throws Exception {
        Ac_Login login = login("zhangsan", "wrong", () -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(login.getUserInfo());
        assertNull(login.getUserLoginData());

        // Clears the toasts and the request count so the empty-field case is judged on its own;
        // otherwise the old toast would end the wait at once.
        ShadowToast.reset();
        requests.set(0);
        login = login("zhangsan", "", () -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名与密码不能为空!", ShadowToast.getTextOfLatestToast());
        // No request at all: the empty password is turned away before anything is sent.
        assertEquals(0, requests.get());
        assertFalse(login.isFinishing());
    }

    @Test
    public void askedToOpenTheMainScreenOpensItAfterTheLogin() throws Exception {
        Ac_Login login = Robolectric.buildActivity(Ac_Login.class, new Intent().putExtra("isOpenMain", true)).setup().get();
        login.et_name.setText("lisi");
        login.et_pass.setText("654321");
        login.bt_login.performClick();
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        // With isOpenMain true, the main screen is started from the login screen itself once it
        // finishes.
        assertEquals(Ac_NewMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
