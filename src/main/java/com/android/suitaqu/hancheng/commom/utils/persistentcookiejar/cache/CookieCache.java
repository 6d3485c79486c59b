package com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * Defines a cache for cookies.
 */
public interface CookieCache extends Iterable<Cookie> {

    /**
     * Add a collection of cookies to the cache.
     *
     * @param cookies the cookies to be added
     */
    void addAll(Collection<Cookie> cookies);

    /**
     * Clear all the cookies from the cache.
     */
    void clear();

}
