/*
 * Holds a news article's title, icon, content and time, each a string read through getters; time
 * stays text, so ordering articles by it means parsing first.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * A news article of the area (getArticleListByAreaId).
 */
public class InfomaytionBean implements Serializable {
    private String title;
    private String icon;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
