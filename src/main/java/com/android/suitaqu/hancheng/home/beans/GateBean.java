/*
 * Carries one ticket's display data as strings (name, picture, current and former price, end time,
 * remarks, phone, office hours, content, type label) plus the scenic spot it belongs to. Every
 * field is read-only from outside, and the nested spot keeps only a name.
 */
package com.android.suitaqu.hancheng.home.beans;

import java.io.Serializable;

/**
 * A ticket.
 */
public class GateBean implements Serializable {
    private String id;
    private String name;
    private String image;
    /**
     * price and oldPrice are text, so comparing or adding them needs parsing first.
     */
    private String price;
    private String oldPrice;
    private String endTime;
    private String remarks;
    private String phone;
    private String officeHours;
    private String content;
    private String gateTypeLabel;
    /**
     * TbScenic must stay Serializable itself, or serializing a GateBean throws
     * NotSerializableException; a null tbScenic serializes fine, so readers check it before
     * calling getName.
     */
    private TbScenic tbScenic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPhone() {
        return phone;
    }

    public String getOfficeHours() {
        return officeHours;
    }

    public String getContent() {
        return content;
    }

    public String getGateTypeLabel() {
        return gateTypeLabel;
    }

    public TbScenic getTbScenic() {
        return tbScenic;
    }

    /**
     * The scenic spot a ticket belongs to.
     */
    public static class TbScenic implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
