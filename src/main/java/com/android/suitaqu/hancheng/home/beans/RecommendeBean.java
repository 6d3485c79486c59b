/*
 * Carries a recommended merchant's name, image, address, phone, coordinates, content, type and url
 * as strings behind getters.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * A recommended merchant (type "0": shown in the app, otherwise its url opens).
 */
public class RecommendeBean implements Serializable {
    private String name;
    private String img;
    private String address;
    private String phone;
    /**
     * Coordinates are text and need parsing before any map use.
     */
    private String latitude;
    private String longitude;
    private String content;
    /**
     * type is a String, so the "0" test must use equals rather than ==; a null type never equals
     * "0".
     */
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
