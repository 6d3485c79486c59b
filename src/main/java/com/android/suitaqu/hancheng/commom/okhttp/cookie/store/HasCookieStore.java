/*
 * Marks an object that exposes the CookieStore holding its cookies.
 */
package com.android.suitaqu.hancheng.commom.okhttp.cookie.store;

/**
 * 持有CookieStore的接口
 */
public interface HasCookieStore {
    CookieStore getCookieStore();
}
