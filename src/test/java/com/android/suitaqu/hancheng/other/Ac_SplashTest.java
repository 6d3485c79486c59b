/*
 * Launches the splash screen through the launcher intent, answers its storage permission request,
 * and checks where each answer leads. launchAndAnswer expects the splash to start AcpActivity and
 * builds it from that intent. It reads the last permission request, drops the system's permission
 * screen from the start queue, grants if asked, and reports the answer back. With no saved login,
 * the main screen opens after the fade-in without backend calls. A saved login costs two requests
 * and fills the user, and a refusal finishes with nothing started.
 */
package com.android.suitaqu.hancheng.other;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.commom.data.Config;
import com.android.suitaqu.hancheng.commom.utils.SharedPreferencesUtil;
import com.android.suitaqu.hancheng.user.beans.UserLoginData;
import com.mylhyl.acp.AcpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_SplashTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Ac_Splash splash;

    /** Launches the launcher as Android does and answers the storage question as the user. */
    private void launchAndAnswer(boolean grant) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(Ac_Splash.class, launch).setup().get();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(AcpActivity.class.getName(), ask.getComponent().getClassName());
        AcpActivity acp = Robolectric.buildActivity(AcpActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(acp).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Removing this start leaves the next one in the queue to be the screen the splash opens
        // after the answer.
        shadowOf(app).getNextStartedActivity(); // the system's question to the user
        // Granting in the application shadow as well makes later permission checks agree with the
        // result passed below.
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        acp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void withNoSavedLoginFadesInAndOpensTheMainScreen() {
        launchAndAnswer(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the fade-in
        assertEquals(Ac_NewMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(0, requests.get());
        assertNull(splash.getUserInfo());
    }

    @Test
    public void withASavedLoginLogsInAgainAndFetchesTheUserFirst() throws Exception {
        // Stores a login for lisi under Config.USER in the app's Config.SP_NAME preferences before
        // the launch.
        SharedPreferencesUtil.putPreferences(app, Config.SP_NAME, Config.USER, new UserLoginData("lisi", "654321"));
        launchAndAnswer(true);
        // The repeated login goes over the network, so the test waits until a start is queued;
        // peek leaves it there for the check that follows.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(Ac_NewMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(2, requests.get());
        assertEquals("2", splash.getUserInfo().getId());
        assertEquals("lisi", splash.getUserLoginData().getName());
    }

    @Test
    public void aRefusedPermissionFinishes() {
        launchAndAnswer(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, requests.get());
    }
}
