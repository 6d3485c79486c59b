/*
 * Groups culture entries under one numeric section type; each WenHua entry holds a name, image and
 * content text. Both classes are Serializable, so a section travels with its entries.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A culture section (getCultureListByAreaId): its type (1 to 5) and its entries.
 */
public class CultureBean implements Serializable {
    private int cultureType;
    private ArrayList<WenHua> list;

    public int getCultureType() {
        return cultureType;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in the bean.
     */
    public ArrayList<WenHua> getList() {
        return list;
    }

    /**
     * One culture entry.
     */
    public static class WenHua implements Serializable {
        private String name;
        private String image;
        private String content;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }
    }
}
