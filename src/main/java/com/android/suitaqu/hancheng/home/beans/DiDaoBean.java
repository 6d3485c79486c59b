/*
 * Holds a place's id, name, address, phone number and description as text behind getters only;
 * being Serializable, a whole instance can travel in an Intent extra.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * A place shown by the introduction/merchant detail screen.
 */
public class DiDaoBean implements Serializable {
    private String id;
    private String name;
    private String address;
    private String phoneNumber;
    private String desc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDesc() {
        return desc;
    }
}
