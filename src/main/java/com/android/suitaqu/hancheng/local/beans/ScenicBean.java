package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;

/**
 * A scenic spot in its short form: id, title, icon and the live camera address.
 */
public class ScenicBean implements Serializable {
    private String id;
    private String title;
    private String icon;
    /**
     * The live camera address may be absent from the answer, so check it for null or empty before
     * playing.
     */
    private String monitorUrls;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getMonitorUrls() {
        return monitorUrls;
    }
}
