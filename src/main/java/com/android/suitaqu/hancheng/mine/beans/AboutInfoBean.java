package com.android.suitaqu.hancheng.mine.beans;

/**
 * The "about us" page (aboutinfo): its HTML content.
 */
public class AboutInfoBean {
    /**
     * This is HTML, so render it as markup rather than as plain text.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
