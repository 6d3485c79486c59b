package com.android.suitaqu.hancheng.local;

import android.widget.ListView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.amap.api.location.AMapLocation;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.google.gson.Gson;

import org.junit.Before;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The local screens' tests: records of the stand-in as the app's beans, a logged-in user. */
public abstract class LocalTest extends BackendTest {
    /** Addresses the stand-in was asked for, after the redirect. */
    protected final List<String> urls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void recordUrls() {
        // Rebuilds the shared OkHttp client with one more interceptor that records every request
        // URL. Because urls is a field of the test instance, each test sees only its own requests.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    urls.add(chain.request().url().toString());
                    return chain.proceed(chain.request());
                }).build());
    }

    /** A record of a stand-in table, read as the app reads it. */
    protected <T> T record(String table, int index, Class<T> type) {
        Gson gson = new Gson();
        // The record is turned back into JSON and read with Gson, so the map becomes the app's
        // bean the way a response would.
        return gson.fromJson(gson.toJson(server.records(table).get(index)), type);
    }

    /** Logs zhangsan in through the login screen and keeps the user. */
    protected void login() throws Exception {
        login("zhangsan", "123456");
        // The login's own requests are cleared, so tests count only what the screen under test
        // sends.
        requests.set(0);
    }

    /**
     * Answers the AMap location client of the given screen or fragment as a client without a fix
     * does (under Robolectric the client never answers).
     */
    protected static void noFix(Object owner) throws Exception {
        // Walks up the superclasses because the LocaltionUtils field may be declared in a base
        // class. Every such field found gets the null answer.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == LocaltionUtils.class) {
                    f.setAccessible(true);
                    java.lang.reflect.Method onLocation = LocaltionUtils.class.getDeclaredMethod("onLocation", AMapLocation.class);
                    onLocation.setAccessible(true);
                    // The cast makes null a single argument. An uncast null would be taken as a
                    // null varargs array.
                    onLocation.invoke(f.get(owner), (AMapLocation) null);
                }
            }
        }
    }

    /** Rows a list shows, without its header and footer views. */
    protected static int rows(ListView list) {
        // A list with no adapter counts as zero rows, so waitFor can poll before the first load.
        // For example, 12 adapter items with one footer give 11 rows.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
