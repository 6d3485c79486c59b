/*
 * Carries one guide entry or list place as text fields (its kind, title, picture, address, phone,
 * coordinates, content, creation date, tag labels and zan), all exposed through getters only.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A guide entry (food, specialty, hotel, leisure, traffic, news) or a place of a list.
 */
public class GuideType implements Serializable {
    private String id;
    private String guideType;
    private String title;
    private String image;
    private String address;
    private String phoneNumber;
    /**
     * latitude and longitude are strings, so map use needs parsing, and a null or empty value has
     * to be handled by the reader.
     */
    private String latitude;
    private String longitude;
    private String content;
    private String createDate;
    /**
     * Declared as List, so serialization succeeds only when the runtime list object is itself
     * Serializable; it stays null unless filled.
     */
    private List<String> tagLables;
    private String zan;

    public String getId() {
        return id;
    }

    public String getGuideType() {
        return guideType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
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

    public String getCreateDate() {
        return createDate;
    }

    public List<String> getTagLables() {
        return tagLables;
    }

    public String getZan() {
        return zan;
    }
}
