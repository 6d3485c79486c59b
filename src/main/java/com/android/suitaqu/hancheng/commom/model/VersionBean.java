package com.android.suitaqu.hancheng.commom.model;

/**
 * The newest version that checkVersion answers: its version code, what is new, whether the update
 * is forced ("1") and where the package is downloaded.
 */
public class VersionBean {
    /**
     * An int, unlike the text flags, so it can be compared with an installed version code
     * directly.
     */
    private int code;
    private String content;
    /**
     * Text; compare with "1".
     */
    private String isForce;
    private String url;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }
}
