package com.android.suitaqu.hancheng.local.beans;

/**
 * A city of the area list.
 */
public class CityBean {
    /**
     * Filled by Gson. It has no setters, so it is read-only after parsing.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
