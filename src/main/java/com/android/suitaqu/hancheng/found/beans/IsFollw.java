/*
 * Carries a follow flag as a raw string, with no parsing or default, so it is null until set.
 */
package com.android.suitaqu.hancheng.found.beans;

import java.io.Serializable;

/**
 *关注的判断类
 */
public class IsFollw implements Serializable{
    private String isFollow;

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
