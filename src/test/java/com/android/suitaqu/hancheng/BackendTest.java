package com.android.suitaqu.hancheng;

import android.content.Intent;
import android.widget.EditText;

import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.user.Ac_Login;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the screen tests: the backend stand-in, reached through the app's own client. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected BackendServer server;
    /** The app's calls to the backend (images aside) since the test began. */
    protected final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startBackend() throws Exception {
        // Each test gets its own server, stopped in stopBackend.
        server = BackendServer.start();
        // the app's own client (its cookie jar stays), sent to the stand-in
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    // Counted before the redirect interceptor runs, so the path is the one the app
                    // asked for.
                    if (chain.request().url().encodedPath().startsWith("/a/ios/")) requests.incrementAndGet();
                    return chain.proceed(chain.request());
                })
                .addInterceptor(server.redirect())
                .build());
    }

    @After
    public void stopBackend() {
        // Runs in @After, so the server stops even when a test fails.
        server.stop();
    }

    /** Logs in through the login screen, as a user would: the session cookie and the user stay. */
    protected static void login(String name, String pass) throws InterruptedException {
        Ac_Login login = Robolectric.buildActivity(Ac_Login.class,
                new Intent().putExtra("isOpenMain", false)).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_pass)).setText(pass);
        login.findViewById(R.id.bt_login).performClick();
        // A finished login screen is the sign of success; a failed login leaves it open and fails
        // after 5 s.
        assertTrue(waitFor(login::isFinishing));
    }

    /** Runs the main looper until done answers true (5 s at most); answers done's last value. */
    protected static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms is 5 s; the sleep lets answers arrive on OkHttp's threads and idle
        // runs their callbacks on the main looper.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more, so a condition met in the last round still counts.
        return done.getAsBoolean();
    }
}
