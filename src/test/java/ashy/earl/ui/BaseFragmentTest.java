/*
 * Tests BaseFragment and ProgressDialogs. In the first test, /slow requests block on a latch while
 * a fragment issues three tracked API requests in onCreate; destroying the activity should cancel
 * the two slow ones so their replies never arrive. The second test shows dialogs built from a
 * string and from a resource, and checks the message, formatting and cancelability.
 */
package ashy.earl.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ashy.earl.TestApp;
import ashy.earl.net.ApiBase;
import ashy.earl.net.ApiHelper;
import ashy.earl.net.ApiHelperTest.ApiEcho;
import ashy.earl.net.ApiHelperTest.Receiver;
import ashy.earl.task.closure.Closure;

import static ashy.earl.net.ApiHelperTest.GOT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseFragmentTest {
    /**
     * Static because the fragment is created without arguments and needs the server URL chosen at
     * test time.
     */
    static String sBaseUrl;

    /** Asks for one quick and two slow answers when created. */
    public static class TrackingFragment extends BaseFragment {
        final Receiver quick = new Receiver();
        final Receiver slow = new Receiver();
        ApiBase<String> slow1, slow2;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Requests are tracked, and the returned ApiBase is kept so the test can check it was
            // cancelled.
            requestApiAndTracked(new ApiEcho(sBaseUrl + "/quick"), new Closure<>(quick, GOT));
            slow1 = requestApiAndTracked(new ApiEcho(sBaseUrl + "/slow"), new Closure<>(slow, GOT));
            // Both slow requests share one receiver, so one count covers both; this one uses the
            // overload with a delay of 5.
            slow2 = requestApiAndTracked(new ApiEcho(sBaseUrl + "/slow"), 5, new Closure<>(slow, GOT));
        }
    }

    @Test
    public void trackedApisAreCancelledInOnDestroy() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // The handler blocks /slow until release, keeping both slow requests in flight across the
        // destroy; other paths answer at once.
        HttpServer server = TestApp.serve(ex -> {
            if (ex.getRequestURI().getPath().equals("/slow")) {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignore) {
                }
            }
            TestApp.reply(ex, 200, "ok".getBytes());
        });
        sBaseUrl = TestApp.url(server);
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        TrackingFragment fragment = new TrackingFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "t").commitNow();
        // The quick reply shows the fragment's requests have gone out before destroy is tested.
        TestApp.idleUntil(() -> fragment.quick.replies == 1);

        // Drives the activity, and with it the fragment, through destroy while both slow requests
        // are still blocked.
        controller.pause().stop().destroy();
        assertTrue(fragment.slow1.isCanceled());
        assertTrue(fragment.slow2.isCanceled());
        // Lets the slow requests finish only after destroy; the quick marker request gives them
        // time to complete, and zero slow replies shows the cancelled replies were dropped.
        release.countDown();
        Receiver marker = new Receiver();
        ApiHelper.getInstance().request(new ApiEcho(sBaseUrl + "/quick"), new Closure<>(marker, GOT));
        TestApp.idleUntil(() -> marker.replies == 1);
        assertEquals(0, fragment.slow.replies);
        server.stop(0);
    }

    @Test
    public void progressDialogShowsAndUpdatesItsMessage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressDialogs dialog = ProgressDialogs.newInstace("Loading", false);
        dialog.show(activity.getSupportFragmentManager());
        // The dialog fragment is added through a transaction, so the looper must run before
        // getDialog returns a showing dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog shown = (ProgressDialog) dialog.getDialog();
        assertTrue(shown.isShowing());
        assertFalse(dialog.isCancelable());
        assertEquals("Loading", shadowOf(shown).getMessage().toString());
        // The message is formatted from a pattern and arguments: "Downloading %d%%" with 40 gives
        // "Downloading 40%".
        dialog.setMessage("Downloading %d%%", 40);
        assertEquals("Downloading 40%", shadowOf(shown).getMessage().toString());

        // This variant takes a string resource id and true for cancelable; the resolved text is
        // expected to be "New version".
        ProgressDialogs fromRes = ProgressDialogs.newInstace(ashy.earl.common.R.string.update_title, true);
        fromRes.show(activity.getSupportFragmentManager(), "res");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog resDialog = fromRes.getDialog();
        assertEquals("New version", shadowOf((ProgressDialog) resDialog).getMessage().toString());
        assertTrue(fromRes.isCancelable());
    }
}
