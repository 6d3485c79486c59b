package com.android.suitaqu.hancheng.commom.model;


/**
 * The upload reply of uploadSite, read on its own: status "0" and the stored url, else the message.
 */
public class PhotoBean {
    /**
     * Compared as text with "0", unlike SuperModel's int status.
     */
    private String status;
    private String url;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }
}
