/*
 * Tests the main screen's start: the version check against the backend, the update offer with its
 * download and installer hand-off, and the refused forced update. It also covers the tab bar,
 * swiping and a double back to leave. Before each test the OkHttp client is rebuilt to record each
 * answered path, and start waits on that record for checkVersion. started drains the started
 * activities into a list so that an action can be looked up more than once.
 */
package com.android.suitaqu.hancheng.other;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.data.Config;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.weiget.DownDialog;
import com.android.suitaqu.hancheng.commom.weiget.NumberProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_NewMainTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A concurrent set, since the interceptor adds to it on OkHttp's threads while the test thread
     * polls it.
     */
    private final Set<String> answered = ConcurrentHashMap.newKeySet();
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void noteAnswers() {
        // Replaces the shared client with a copy of itself plus the recording interceptor, keeping
        // its other settings.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());
                    // Added only after proceed returns, so a path is listed once its response has
                    // arrived.
                    answered.add(chain.request().url().encodedPath());
                    return response;
                }).build());
    }

    /** Started as Ac_Splash starts it; waits until checkVersion has been answered. */
    private Ac_NewMain start() throws Exception {
        Ac_NewMain main = Robolectric.buildActivity(Ac_NewMain.class, new Intent(app, Ac_NewMain.class)).setup().get();
        assertTrue(waitFor(() -> answered.contains("/a/ios/checkVersion")));
        // Runs the reply's callbacks posted to the main looper, such as showing the update offer.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The activities started so far, the first with this action. */
    private Intent started(String action) {
        // getNextStartedActivity removes each intent it returns, so every one is kept in the
        // started list. A later call finds the same intent again, as the install check does.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) started.add(intent);
        return started.stream().filter(intent -> action.equals(intent.getAction())).findFirst().orElse(null);
    }

    private static AlertDialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown, when the latest dialog is another kind, or when it has
        // been dismissed.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void aNewerVersionOffersTheUpdateDownloadsItAndHandsItToTheInstaller() throws Exception {
        start();
        AlertDialog offer = updateDialog();
        assertEquals("1. 新增发现页的全景\n2. 修复已知问题", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // (the home tab's location question is started too)
        assertTrue(waitFor(() -> started(Intent.ACTION_VIEW) != null));
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.android.suitaqu.hancheng.fileProvider/xinhua/hancheng-2.0.apk", install.getData().toString());
        // The APK named in the content URI was written to external storage with some content.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "xinhua/hancheng-2.0.apk").length() > 0);
        // the download's progress ran to the end, which closes its dialog
        DownDialog down = (DownDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DownDialog).findFirst().get();
        assertEquals(100, ((NumberProgressBar) down.findViewById(R.id.update_progressbar)).getProgress());
        assertFalse(down.isShowing());
    }

    @Test
    public void refusingAForcedUpdateClosesTheApp() throws Exception {
        Ac_NewMain main = start();
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void staysQuietWhenUpToDate() throws Exception {
        // Sets the installed versionCode to 2 through the package manager shadow; with it the
        // check brings up no offer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Ac_NewMain main = start();
        assertEquals(null, updateDialog());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tabsSwitchByTheBarAndBySwipingAndBackTwiceLeaves() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Ac_NewMain main = start();
        int on = app.getResources().getColor(R.color.colorPrimaryDark);
        int off = app.getResources().getColor(R.color.t8f8f8f);
        assertEquals(on, main.tv_home.getCurrentTextColor());

        main.ll_mine.performClick();
        // The mine item selects pager page 4 and colours its own label, greying the home one.
        assertEquals(4, main.vp_main.getCurrentItem());
        assertEquals(on, main.tv_mine.getCurrentTextColor());
        assertEquals(off, main.tv_home.getCurrentTextColor());

        // a swipe to the right shows the tab before
        main.vp_main.beginFakeDrag();
        // Dragging by a positive three quarters of the width pulls the page to the right. Ending
        // the drag then settles on the previous page, 4 to 3, which is the found tab.
        main.vp_main.fakeDragBy(main.vp_main.getWidth() * 0.75f);
        main.vp_main.endFakeDrag();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, main.vp_main.getCurrentItem());
        assertEquals(on, main.tv_found.getCurrentTextColor());
        assertEquals(off, main.tv_mine.getCurrentTextColor());

        // The first back only shows the toast. The second one, right after, finishes the screen
        // and sends Config.BROAD_ACTION as the first broadcast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowToast.showedToast("再按一次退出"));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals(Config.BROAD_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
