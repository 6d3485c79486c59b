package com.android.suitaqu.hancheng.mine;

import android.content.Intent;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.user.Ac_Login;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** Base of the mine screens' tests: the stand-in, and a user logged in through the app's login. */
public abstract class MineTest extends BackendTest {

    /** Logs zhangsan in as the login screen does: session cookie, user and saved login kept. */
    protected void login() throws InterruptedException {
        Ac_Login login = Robolectric.buildActivity(Ac_Login.class, new Intent().putExtra("isOpenMain", false)).setup().get();
        login.login("zhangsan", "123456");
        assertTrue(waitFor(login::isFinishing));
        requests.set(0);
    }

    /** The rows a list shows, without its header and footer (the load-more footer). */
    protected static int rows(android.widget.ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The stand-in's record of table whose id is id. */
    protected java.util.Map<String, Object> record(String table, String id) {
        for (java.util.Map<String, Object> r : server.records(table)) {
            if (id.equals(String.valueOf(r.get("id")))) return r;
        }
        return null;
    }
}
