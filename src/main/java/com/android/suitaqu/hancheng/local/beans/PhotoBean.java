package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;

/**
 * A photo shared at a scenic spot.
 */
public class PhotoBean implements Serializable {
    /**
     * The field name is the JSON key Gson maps from, so it must stay photoUrl.
     */
    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }
}
