/*
 * Holds one sign-up entry: vote count, the user's vote flag, text, date, photos, the activity it
 * belongs to and the user who signed up. There are no setters, so fields carry only what
 * deserialisation wrote and otherwise stay null.
 */
package com.android.suitaqu.hancheng.circle.models;

import com.android.suitaqu.hancheng.user.beans.UserInfo;

import java.util.ArrayList;

/**
 * A sign-up to an activity (getActivitySignList); isVote "1" when the user voted for it.
 */
public class ParticipateListBean {
    private String id;
    private String address;
    private String voteCount;
    private String isVote;
    private String signContent;
    private String createDate;
    /**
     * Null, not an empty list, when unset, since the field has no initializer.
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

    public String getVoteCount() {
        return voteCount;
    }

    public String getIsVote() {
        return isVote;
    }

    public String getSignContent() {
        return signContent;
    }

    public String getCreateDate() {
        return createDate;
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
