package com.android.suitaqu.hancheng.commom.utils.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * Defines a CookieJar with the option to remove all the stored cookies.
 */
public interface ClearableCookieJar extends CookieJar {

    /**
     * Clear all the cookies from the jar.
     */
    void clear();

    /**
     * Clear session cookies from the jar. Session cookies are cookies without expiration date.
     */
    void clearSession();

}
