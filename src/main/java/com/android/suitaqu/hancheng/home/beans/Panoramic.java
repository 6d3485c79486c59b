/*
 * Mutable holder of a panorama's name, page url and icon, filled in code through its setters.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * A panorama: name, page and local icon.
 */
public class Panoramic implements Serializable {
    private String name;
    private String url;
    /**
     * icon is an int, not a path, and stays 0 until setIcon runs.
     */
    private int icon;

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

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
