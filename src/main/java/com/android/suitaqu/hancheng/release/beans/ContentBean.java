package com.android.suitaqu.hancheng.release.beans;

import java.io.File;

/**
 * One picked picture of a release: its file, the caption typed for it and, once uploaded, its URL.
 */
public class ContentBean {
    /**
     * Not Serializable, so a ContentBean cannot go into an Intent as it is.
     */
    private File file;
    private String content;
    /**
     * Null until the upload sets it, so null means this picture is not uploaded yet.
     */
    private String networkUrl;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNetworkUrl() {
        return networkUrl;
    }

    public void setNetworkUrl(String networkUrl) {
        this.networkUrl = networkUrl;
    }
}
