package com.android.suitaqu.hancheng.user.beans;

import java.io.Serializable;

/**
 * The name and password of the last login, kept to log in again at start.
 */
public class UserLoginData implements Serializable {
    private String name;
    private String pass;

    /**
     * Both fields are set only here and have no setters, so an instance never changes.
     */
    public UserLoginData(String name, String pass) {
        this.name = name;
        this.pass = pass;
    }

    public String getName() {
        return name;
    }

    public String getPass() {
        return pass;
    }
}
