/*
 * Connects OkHttp's cookie jar calls to a PersistentCookieStore: cookies from a response are added
 * to the store, and a request gets the store's unexpired cookies that match its url. The jar also
 * keeps the same cache and persistor the store uses, so clearSession can rebuild the cache from
 * the persisted cookies alone.
 */
package com.android.suitaqu.hancheng.commom.utils.persistentcookiejar;

import com.android.suitaqu.hancheng.commom.okhttp.cookie.store.CookieStore;
import com.android.suitaqu.hancheng.commom.okhttp.cookie.store.HasCookieStore;
import com.android.suitaqu.hancheng.commom.okhttp.cookie.store.PersistentCookieStore;
import com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.cache.CookieCache;
import com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.persistence.CookiePersistor;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The client's cookie jar: what the server sets is kept in the store and sent back with each
 * request to a matching url; session cookies last until clearSession() or the process ends.
 */
public class PersistentCookieJar implements ClearableCookieJar, HasCookieStore {

    private final CookieCache cache;
    private final CookiePersistor persistor;
    private final PersistentCookieStore cookieStore;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        cookieStore = new PersistentCookieStore(cache, persistor);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    @Override
    public void clear() {
        cookieStore.removeAll();
    }

    @Override
    public void clearSession() {
        // Locks the same monitor the store's synchronized methods use, so no add or get sees the
        // cache half rebuilt.
        synchronized (cookieStore) {
            cache.clear();
            // Reloading brings back only cookies that have an expiry; any expired ones among them
            // are dropped by the next get.
            cache.addAll(persistor.loadAll());
        }
    }

    @Override
    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
