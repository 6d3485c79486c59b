package com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Defines a persistence mechanism for cookies.
 */
public interface CookiePersistor {

    /**
     * Load all the previously persisted cookies.
     *
     * @return the loaded cookies
     */
    List<Cookie> loadAll();

    /**
     * Save the cookies.
     *
     * @param cookies the cookies to be persisted
     */
    void saveAll(Collection<Cookie> cookies);

    /**
     * Remove the given cookies.
     *
     * @param cookies the cookies to be removed
     */
    void removeAll(Collection<Cookie> cookies);

    /**
     * Clear all the persisted cookies.
     */
    void clear();

}
