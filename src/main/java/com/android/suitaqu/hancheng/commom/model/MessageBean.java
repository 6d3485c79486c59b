/*
 * Holds one notice, with every field kept as a string exactly as received. It is Serializable, so
 * it can be put into an Intent or Bundle as an extra.
 */
package com.android.suitaqu.hancheng.commom.model;

import java.io.Serializable;

/**
 * A notice on the home page.
 */
public class MessageBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String createDate;
    private String readCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getReadCount() {
        return readCount;
    }
}
