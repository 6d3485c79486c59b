package com.android.suitaqu.hancheng.mine.beans;

/**
 * The answer to an avatar upload (uploadHeadImage): status "0" is success, url the stored image.
 */
public class HeadBean {
    /**
     * Status is text, so compare it with "0" as a string, not as a number.
     */
    private String status;
    private String message;
    private String url;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
