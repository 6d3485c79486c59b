package com.android.suitaqu.hancheng.commom.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie缓存的类
 */
public interface CookieStore {
    /**
     * 添加这个集合的cookies
     * @param uri
     * @param cookie
     */
    void add(HttpUrl uri, List<Cookie> cookie);

    /**
     * 依据uri获得对应的cookie
     * @param uri
     * @return
     */
    List<Cookie> get(HttpUrl uri);
    /**
     * 获得所有的cookies
     * @return
     */
    List<Cookie> getCookies();
    /**
     * 移除这个uri对应的cookie
     * @param uri
     * @param cookie
     * @return
     */
    boolean remove(HttpUrl uri, Cookie cookie);
    /**
     * 移除所有的cookies
     * @return
     */
    boolean removeAll();

}
