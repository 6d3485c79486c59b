package com.android.suitaqu.hancheng.local.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A moment shared at a scenic spot (a scenicPhoto record): its picture and, as caption, the text
 * shared with it.
 */
public class PlaynowBean implements Serializable {
    /**
     * The JSON key is "content". The annotation maps it onto msg, so the field may be renamed, but
     * the annotation must stay.
     */
    @SerializedName("content")
    private String msg;
    private String photoUrl;

    public String getMsg() {
        return msg;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
