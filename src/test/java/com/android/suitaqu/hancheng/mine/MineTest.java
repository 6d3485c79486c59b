package com.android.suitaqu.hancheng.mine;

import com.android.suitaqu.hancheng.BackendTest;

/** Base of the mine screens' tests: the stand-in, and a user logged in through the app's login. */
public abstract class MineTest extends BackendTest {

    /** Logs zhangsan in as the login screen does: session cookie, user and saved login kept. */
    protected void login() throws InterruptedException {
        login("zhangsan", "123456");
        // The counter is reset after logging in. A later check of zero then counts only requests
        // made by the screen under test.
        requests.set(0);
    }

    /** The rows a list shows, without its header and footer (the load-more footer). */
    protected static int rows(android.widget.ListView list) {
        // With no adapter yet, the list counts as zero rows, so waitFor can poll before the list
        // is bound.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The stand-in's record of table whose id is id. */
    protected java.util.Map<String, Object> record(String table, String id) {
        // Ids are compared as strings because a record may hold them as numbers. When nothing
        // matches, the result is null.
        for (java.util.Map<String, Object> r : server.records(table)) {
            if (id.equals(String.valueOf(r.get("id")))) return r;
        }
        return null;
    }
}
