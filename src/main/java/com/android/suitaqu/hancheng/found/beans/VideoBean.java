package com.android.suitaqu.hancheng.found.beans;

import java.io.Serializable;

/**
 * A video of the find list (yingxiangList) and the video list: name, cover icon and the video url.
 */
public class VideoBean implements Serializable {
    /**
     * Set only by field name from parsed JSON; there are no setters, so renaming a field loses its
     * value.
     */
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
