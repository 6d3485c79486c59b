package com.android.suitaqu.hancheng.local;

import android.widget.ListView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.commom.data.Config;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.amap.api.location.AMapLocation;
import com.android.suitaqu.hancheng.commom.utils.SharedPreferencesUtil;
import com.android.suitaqu.hancheng.commom.weiget.LocaltionUtils;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** The local screens' tests: records of the stand-in as the app's beans, a logged-in user. */
public abstract class LocalTest extends BackendTest {
    /** Addresses the stand-in was asked for, after the redirect. */
    protected final List<String> urls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void recordUrls() {
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    urls.add(chain.request().url().toString());
                    return chain.proceed(chain.request());
                }).build());
    }

    /** A record of a stand-in table, read as the app reads it. */
    protected <T> T record(String table, int index, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(server.records(table).get(index)), type);
    }

    /** Logs zhangsan in through the app's client (the session cookie stays) and keeps the user. */
    protected void login() throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "/a/ios/login")
                .post(new FormBody.Builder().add("username", "zhangsan").add("password", "123456").build()).build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            UserInfo user = new Gson().fromJson(JsonParser.parseString(response.body().string())
                    .getAsJsonObject().get("data"), UserInfo.class);
            SharedPreferencesUtil.putPreferences(RuntimeEnvironment.getApplication(), Config.SP_NAME, Config.USERINFO, user);
        }
        requests.set(0);
    }

    /**
     * Answers the AMap location client of the given screen or fragment as a client without a fix
     * does (under Robolectric the client never answers).
     */
    protected static void noFix(Object owner) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == LocaltionUtils.class) {
                    f.setAccessible(true);
                    java.lang.reflect.Method onLocation = LocaltionUtils.class.getDeclaredMethod("onLocation", AMapLocation.class);
                    onLocation.setAccessible(true);
                    onLocation.invoke(f.get(owner), (AMapLocation) null);
                }
            }
        }
    }

    /** Rows a list shows, without its header and footer views. */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
