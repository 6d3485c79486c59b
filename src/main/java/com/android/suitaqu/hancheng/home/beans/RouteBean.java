/*
 * Holds a travel route's id, name, title, photo, jianjie text and tag labels, read through getters
 * only.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A travel route.
 */
public class RouteBean implements Serializable {
    private String id;
    private String name;
    private String title;
    private String photo;
    private String jianjie;
    /**
     * tagLables is a List, so serializing the route works only if the actual list object is
     * Serializable.
     */
    private List<String> tagLables;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getJianjie() {
        return jianjie;
    }

    public List<String> getTagLables() {
        return tagLables;
    }
}
