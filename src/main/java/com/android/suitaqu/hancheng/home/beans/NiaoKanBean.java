/*
 * Mutable holder of a panorama's name, page url and picture, built in code through its setters.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * An aerial panorama of the fixed list: name, page and local picture.
 */
public class NiaoKanBean implements Serializable {
    private String name;
    private String url;
    /**
     * photo is an int, not a path or URL, and stays 0 until setPhoto runs.
     */
    private int photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }
}
