/*
 * Holds one area event's title, photo, content, creation date and yuedu, all as strings behind
 * getters, and is Serializable.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * An event of the area (eventList): list row and detail.
 */
public class AroundBean implements Serializable {
    private String title;
    private String photo;
    private String content;
    private String createDate;
    private String yuedu;

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getYuedu() {
        return yuedu;
    }
}
