package com.android.suitaqu.hancheng.commom.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province and the names of its cities, read from assets/province_data.xml.
 */
public class ProvinceModel implements Serializable {
    private String name;
    /**
     * Starts empty; getCitys() returns this same list, which is filled through it.
     */
    private ArrayList<String> citys = new ArrayList<>();

    public ProvinceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getCitys() {
        return citys;
    }
}
