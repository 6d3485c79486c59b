/*
 * Serializable holder for the logged-in user's profile. id has only a getter. The other six fields
 * (name, email, phone, photo, province and city) also have setters, so a kept copy can be updated
 * field by field without fetching it again.
 */
package com.android.suitaqu.hancheng.user.beans;

import java.io.Serializable;

/**
 * The logged-in user, as the info endpoint answers it.
 */
public class UserInfo implements Serializable {
    private String id;
    private String name;
    private String email;
    private String phone;
    private String photo;
    private String province;
    private String city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
