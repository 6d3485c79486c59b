/*
 * Runs UpdateManager against a local server: the first check fails, a later check finds version 2,
 * and the update dialog is shown. The handler records every request in asked and picks its reply
 * by the count, so the test's two checks get different answers. The request path decides between
 * 200 and 404. The test waits on the manager's state with TestApp.idleUntil and records each state
 * change through a listener.
 */
package ashy.earl.app;

import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ashy.earl.TestApp;
import ashy.earl.data.UpdateInfo;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UpdateManagerTest {
    HttpServer server;

    @After
    public void tearDown() {
        // Stops the server at once and clears the base URL, so the next test neither reaches this
        // server nor inherits its address.
        server.stop(0);
        TestApp.checkUpdateBaseUrl = null;
    }

    @Test
    public void checkAgainstServerReportsErrorThenNewVersion() throws Exception {
        List<JSONObject> asked = new ArrayList<>();
        server = TestApp.serve(ex -> {
            try {
                JSONObject req = new JSONObject(TestApp.body(ex));
                asked.add(req);
                // The first request gets a failure reply with an error message and code. Every
                // later request gets a success whose datas hold one update entry for version 2.
                String reply = asked.size() == 1
                        ? "{\"rst\":\"fail\",\"error_msg\":\"busy\",\"error_code\":7}"
                        : "{\"rst\":\"ok\",\"datas\":[{\"need_update\":true,\"force_update\":false,"
                        + "\"apk_url\":\"http://127.0.0.1/new.apk\",\"version\":\"2.0\","
                        + "\"version_code\":2,\"description\":\"faster\"}]}";
                ex.getResponseHeaders().add("Content-Type", "application/json");
                TestApp.reply(ex, ex.getRequestURI().getPath().equals("/open/api/checkVersion") ? 200 : 404,
                        reply.getBytes("UTF-8"));
            } catch (Exception e) {
                // A body that is not JSON, or any other failure while building the reply, gets an
                // empty 400.
                TestApp.reply(ex, 400, new byte[0]);
            }
        });
        TestApp.checkUpdateBaseUrl = TestApp.url(server);
        // Clearing the singleton makes getInstance build a new manager for this test instead of
        // reusing one from another test.
        TestApp.setStatic(UpdateManager.class, "sSelf", null);
        UpdateManager manager = UpdateManager.getInstance(RuntimeEnvironment.getApplication());
        List<Integer> states = new ArrayList<>();
        manager.addOnUpdateLinstener(states::add);

        manager.checkUpdate();
        TestApp.idleUntil(() -> manager.getUpdateState() == UpdateManager.STATE_ERROR);
        JSONObject param = asked.get(0).getJSONArray("param").getJSONObject(0);
        // The request is a JSON object with a method name and a param array. project_name comes
        // from TestApp.getProjectName.
        assertEquals("checkUpdate", asked.get(0).getString("method"));
        assertEquals("earl-test", param.getString("project_name"));
        assertEquals(1, param.getInt("version_code"));

        // After the error, checkUpdateIfNeed sends a second check, which gets the success reply.
        // Each of the two checks therefore shows up in states as STATE_CHECKING followed by its
        // result.
        manager.checkUpdateIfNeed();
        TestApp.idleUntil(() -> manager.getUpdateState() == UpdateManager.STATE_HAS_NEW_VERSION);
        assertEquals(asList(UpdateManager.STATE_CHECKING, UpdateManager.STATE_ERROR,
                UpdateManager.STATE_CHECKING, UpdateManager.STATE_HAS_NEW_VERSION), states);
        UpdateInfo info = manager.getUpdateInfo();
        assertEquals(2, info.newVersionCode);
        assertEquals("2.0", info.newVersionName);
        assertEquals("faster", info.updateInfo);
        assertFalse(info.forceUpdate);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager.showUpdateInfo(activity.getSupportFragmentManager());
        TestApp.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(UpdateManager.UpdateDialog.class.getSimpleName()) != null);
        UpdateManager.UpdateDialog dialog = (UpdateManager.UpdateDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(UpdateManager.UpdateDialog.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
        // With force_update false, the test expects a dialog the user can cancel.
        assertTrue(dialog.isCancelable());
    }
}
