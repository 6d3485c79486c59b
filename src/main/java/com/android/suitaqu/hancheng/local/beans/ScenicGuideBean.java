package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;

/**
 * One guide of a scenic spot, an HTML text.
 */
public class ScenicGuideBean implements Serializable {
    /**
     * This is HTML, so render it as markup rather than as plain text.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
