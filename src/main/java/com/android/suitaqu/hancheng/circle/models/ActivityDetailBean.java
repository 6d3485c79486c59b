/*
 * Plain read-only holder for one activity's details. None of its twelve String fields is assigned
 * by a constructor or setter in the class, so each getter returns whatever was set from outside
 * the class, or null.
 */
package com.android.suitaqu.hancheng.circle.models;


/**
 * One activity as getActivityDetail answers it; startDate and endDate are "date time", latitude
 * and longitude are numbers as text, content is HTML.
 */
public class ActivityDetailBean {
    private String id;
    private String title;
    private String name;
    private String address;
    private String phone;
    private String photo;
    /**
     * Status is passed through as received; the class attaches no meaning to its values.
     */
    private String status;
    private String startDate;
    private String endDate;
    /**
     * Coordinates stay text here, so numeric use needs parsing, which fails on an empty or
     * non-numeric value.
     */
    private String latitude;
    private String longitude;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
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
}
