/*
 * Holds one circle post with no constructor or setters, so each field keeps whatever
 * deserialisation wrote and is null if it wrote nothing. Nested values (photos, activity, author)
 * are read through getters like the plain strings.
 */
package com.android.suitaqu.hancheng.circle.models;

import com.android.suitaqu.hancheng.user.beans.UserInfo;

import java.util.ArrayList;

/**
 * A circle post (findHot/findNew): iszan "1" when the user liked it; the two counts are shown
 * as they come.
 */
public class CircleBean {
    private String id;
    private String address;
    /**
     * A string rather than a boolean, so it stays null when the field is not set.
     */
    private String iszan;
    private String content;
    private String time;
    private String laudCount;
    private String commentCount;
    /**
     * Image addresses of the post, in order; null rather than empty when unset, since the field
     * has no initializer.
     */
    private ArrayList<String> photoList;
    private ActivityBean activity;
    private UserInfo user;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getIszan() {
        return iszan;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getLaudCount() {
        return laudCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public UserInfo getUser() {
        return user;
    }
}
