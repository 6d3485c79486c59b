/*
 * Plain data holder for one scenic spot with getters only. It has no setters, constructor or
 * defaults, so every field stays null until reflection or Java deserialization fills it. The three
 * list fields hold the spot's tag labels, its AttractionsBean entries and its ticket kinds with
 * prices. Because the class is Serializable, the whole bean, lists included, can be put into an
 * Intent or Bundle, provided AttractionsBean is serializable too.
 */
package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A scenic spot as the scenic list, detail and guide endpoints send it; latitude and longitude come as text.
 */
public class LocalScenicBean implements Serializable {
    private String id;
    private String name;
    private String title;
    private String icon;
    private String fullViewPic;
    private String address;
    private String content;
    private String monitorUrls;
    private String latitude;
    private String longitude;
    private ArrayList<String> tagLables;
    private ArrayList<AttractionsBean> scenicSpotsList;
    private ArrayList<TbGateList> tbGateList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getFullViewPic() {
        return fullViewPic;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getMonitorUrls() {
        return monitorUrls;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * The getters return the held lists themselves, not copies, so a caller that changes one also
     * changes the bean.
     */
    public ArrayList<String> getTagLables() {
        return tagLables;
    }

    public ArrayList<AttractionsBean> getScenicSpotsList() {
        return scenicSpotsList;
    }

    public ArrayList<TbGateList> getTbGateList() {
        return tbGateList;
    }
}
