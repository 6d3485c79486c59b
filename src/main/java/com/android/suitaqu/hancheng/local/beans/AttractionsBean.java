package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One sight inside a scenic spot, with its place and its audio guides.
 */
public class AttractionsBean implements Serializable {
    private String name;
    private String icon;
    /**
     * Coordinates arrive as text and must be parsed to numbers before use.
     */
    private String latitude;
    private String longitude;
    /**
     * Gson leaves this null when the server sends no guides, so check it before iterating.
     */
    private ArrayList<SpotVoice> spotVoiceList;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ArrayList<SpotVoice> getSpotVoiceList() {
        return spotVoiceList;
    }

    /**
     * One audio guide of a sight.
     */
    public static class SpotVoice implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
