/*
 * Holds cookies in memory in insertion order, keyed by name, domain and path.
 */
package com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Keeps one cookie per name, domain and path; a newer one replaces the older.
 */
public class SetCookieCache implements CookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            // For example, a second cookie named sid with the same domain and path overwrites the
            // first and keeps the first one's position in the order.
            cookies.put(cookie.name() + "|" + cookie.domain() + "|" + cookie.path(), cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        // This iterates the map's live values, so its remove deletes from the cache;
        // PersistentCookieStore.get and remove depend on that.
        return cookies.values().iterator();
    }
}
