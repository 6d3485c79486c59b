package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;

/**
 * A tip of a scenic spot: title, date and an HTML text.
 */
public class TipsBean implements Serializable {
    private String title;
    /**
     * The date is text as sent. Content is HTML, to be rendered as markup.
     */
    private String genTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getGenTime() {
        return genTime;
    }

    public String getContent() {
        return content;
    }
}
