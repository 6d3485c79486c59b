package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * A banner: type "1" opens its scenic spot, "3" its link or remarks, "5" its activity.
 */
public class BannerBean implements Serializable {
    private String imgUrl;
    /**
     * Kept as a string, so compare it with "1", "3" or "5" as text, not as a number.
     */
    private String type;
    private String linkUrl;
    private String remarks;
    /**
     * A nested object rather than a bare id, so read it with getScenicId().getId(). The outer
     * value can be null when the answer lacks it.
     */
    private Ref scenicId;
    private Ref activity;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public Ref getScenicId() {
        return scenicId;
    }

    public Ref getActivity() {
        return activity;
    }

    /**
     * The scenic spot or activity a banner points at, by id.
     */
    public static class Ref implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
