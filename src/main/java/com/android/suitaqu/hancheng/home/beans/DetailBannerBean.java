package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * One photo of a place's carousel (getDiDaoPhotoListById).
 */
public class DetailBannerBean implements Serializable {
    /**
     * Despite the plural name, each bean holds one photo address.
     */
    private String photos;

    public String getPhotos() {
        return photos;
    }
}
