/*
 * Serializable value holder pairing a function name string with an int image value, read and
 * written only through its getters and setters.
 */
package com.android.suitaqu.hancheng.mine.beans;

import java.io.Serializable;

public class UserFunctionBean implements Serializable {
    private String funtionName;
    private int functionImage;

    public String getFuntionName() {
        return funtionName;
    }

    public void setFuntionName(String funtionName) {
        this.funtionName = funtionName;
    }

    public int getFunctionImage() {
        return functionImage;
    }

    public void setFunctionImage(int functionImage) {
        this.functionImage = functionImage;
    }
}
