/*
 * Serializable holder for two string flags, isZan and isCollect, read and written through plain
 * getters and setters with no check on their values.
 */
package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;

public class PraiseAndCollection implements Serializable{
    private String isZan;
    private String isCollect;

    public String getIsZan() {
        return isZan;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
