package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * A nearby-places category: label, "<type>-<layout>" remarks, and the type and value its list requests.
 */
public class FeaturesBean implements Serializable {
    private String label;
    /**
     * Has the form "<type>-<layout>", for example "2-1". Split it on the dash to read both parts.
     */
    private String remarks;
    private String type;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
