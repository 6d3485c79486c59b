/*
 * Mutable menu entry built in code through its setters; id is 0 and title null until set.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * A home menu entry: drawable id and title.
 */
public class TypeBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
