/*
 * Keeps cookies in an in-memory cache backed by a persistor, and loads every persisted cookie into
 * the cache when the store is built. add writes to the cache, and to the persistor only for
 * cookies that carry an expiry. get sweeps the whole cache, removing expired cookies from both
 * layers while it collects the ones that match the url. Every public method is synchronized on the
 * store, so these two-layer updates never interleave.
 */
package com.android.suitaqu.hancheng.commom.okhttp.cookie.store;

import com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.cache.CookieCache;
import com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies held in a cache; those with an expiry date are also persisted, and expired ones are
 * dropped when read.
 */
public class PersistentCookieStore implements CookieStore {

    private final CookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieStore(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Seeding from the persistor here lets cookies saved in an earlier run reach the first
        // get.
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> cookies) {
        cache.addAll(cookies);
        // Cookies whose persistent() is false stay only in the cache and are lost together with
        // it.
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expiry is checked on every get, even for cookies that don't match uri; a cookie
            // expiring at 1000 ms and read at 1001 ms is dropped through the iterator and then
            // from the persistor.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(uri)) {
                valid.add(cookie);
            }
        }
        // Runs even when nothing expired, passing an empty list.
        persistor.removeAll(expired);
        return valid;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        // This returns a fresh list, so changing it does not touch the cache; no expiry check is
        // made here, so expired cookies are included.
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : cache) {
            cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public synchronized boolean remove(HttpUrl uri, Cookie cookie) {
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            // Matching uses Cookie.equals and ignores uri; only the first equal cookie is removed.
            if (it.next().equals(cookie)) {
                it.remove();
                persistor.removeAll(Collections.singletonList(cookie));
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean removeAll() {
        cache.clear();
        persistor.clear();
        return true;
    }
}
