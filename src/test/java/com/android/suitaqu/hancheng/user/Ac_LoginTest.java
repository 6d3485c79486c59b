package com.android.suitaqu.hancheng.user;

import android.content.Intent;

import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.other.Ac_NewMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ac_LoginTest {
    private BackendServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // the app's own client (its cookie jar stays), sent to the stand-in
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    requests.incrementAndGet();
                    return chain.proceed(chain.request());
                })
                .addInterceptor(server.redirect())
                .build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Ac_Login login(String name, String pass, BooleanSupplier done) throws InterruptedException {
        Ac_Login login = Robolectric.buildActivity(Ac_Login.class, new Intent().putExtra("isOpenMain", false)).setup().get();
        login.et_name.setText(name);
        login.et_pass.setText(pass);
        login.bt_login.performClick();
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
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
        assertEquals(2, requests.get());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldSendsNothing() throws Exception {
        Ac_Login login = login("zhangsan", "wrong", () -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(login.getUserInfo());
        assertNull(login.getUserLoginData());

        ShadowToast.reset();
        requests.set(0);
        login = login("zhangsan", "", () -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名与密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests.get());
        assertFalse(login.isFinishing());
    }

    @Test
    public void askedToOpenTheMainScreenOpensItAfterTheLogin() throws Exception {
        Ac_Login login = Robolectric.buildActivity(Ac_Login.class, new Intent().putExtra("isOpenMain", true)).setup().get();
        login.et_name.setText("lisi");
        login.et_pass.setText("654321");
        login.bt_login.performClick();
        for (int i = 0; i < 250 && !login.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(login.isFinishing());
        assertEquals(Ac_NewMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
