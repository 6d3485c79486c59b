/*
 * Turns an image or link string into an absolute URL. Empty or null input gives "", relative paths
 * get the app host prefixed, and pipe and comma characters are stripped.
 */
package com.android.suitaqu.hancheng.commom.utils;

import android.text.TextUtils;

public class MyStringUtils {
    public static String isHttpUrl(String httpStr){
        String httpUrl = "";
        if(TextUtils.isEmpty(httpStr)) return "";
        if (!httpStr.startsWith("https://") && !httpStr.startsWith("http://")) {
            if (httpStr.startsWith("/")){
                httpUrl = "https://app.example" + httpStr;
            }else {
                httpUrl = "https://app.example/" + httpStr;
            }
        } else {
            httpUrl = httpStr;
        }
        httpUrl = httpUrl.replace("|","").replace(",","");
        return httpUrl;
    }
}
