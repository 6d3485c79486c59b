/*
 * Groups villages by section: a section holds an int type and a list of Country entries, each with
 * its own title, picture, address, hours, phone, content and tags. Both levels are Serializable,
 * so a whole section can be passed in an Intent extra.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A village section (getCountryList): its type (1 to 4) and its villages.
 */
public class RuralBean implements Serializable {
    /**
     * The section type is an int, while Country.countryType is a String, so matching a village to
     * its section needs a conversion.
     */
    private int countryType;
    /**
     * May be null when nothing filled it, so readers check before iterating.
     */
    private ArrayList<Country> list;

    public int getCountryType() {
        return countryType;
    }

    public ArrayList<Country> getList() {
        return list;
    }

    /**
     * One village or countryside place.
     */
    public static class Country implements Serializable {
        private String countryType;
        private String title;
        private String image;
        private String address;
        private String officeHours;
        private String phone;
        private String content;
        private List<String> tagLables;

        public String getCountryType() {
            return countryType;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getAddress() {
            return address;
        }

        public String getOfficeHours() {
            return officeHours;
        }

        public String getPhone() {
            return phone;
        }

        public String getContent() {
            return content;
        }

        public List<String> getTagLables() {
            return tagLables;
        }
    }
}
