/*
 * Holds one travel guide's fields as read-only values behind getters: id, title, photo, creation
 * date, like and collect counts, comment text and the author as a UserInfo. It is Serializable, so
 * the guide, author included, can be passed on in serialized form.
 */
package com.android.suitaqu.hancheng.found.beans;

import com.android.suitaqu.hancheng.user.beans.UserInfo;

import java.io.Serializable;

/**
 * A travel guide as the guide lists answer it; createBy is its author.
 */
public class StrategyBean implements Serializable {
    private String id;
    private String title;
    private String photo;
    private String createDate;
    /**
     * Counts are kept as text; parse them before any arithmetic.
     */
    private String zanCount;
    private String collectCount;
    private String comment;
    private UserInfo createBy;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getZanCount() {
        return zanCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getComment() {
        return comment;
    }

    public UserInfo getCreateBy() {
        return createBy;
    }
}
