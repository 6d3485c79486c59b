package com.android.suitaqu.hancheng.circle.models;

import java.io.Serializable;

/**
 * An activity posts can be tagged with (getActivityList); status "0" running, "1" ended.
 */
public class ActivityBean implements Serializable {
    /**
     * There are no setters: fields are filled from the server's JSON by name, so names must match
     * its keys.
     */
    private String id;
    private String name;
    private String photo;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStatus() {
        return status;
    }
}
