package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;

/**
 * A ticket of a scenic spot: its kind and price.
 */
public class TbGateList implements Serializable {
    private String gateTypeLabel;
    /**
     * Price is text as sent and must be parsed before any arithmetic.
     */
    private String price;

    public String getGateTypeLabel() {
        return gateTypeLabel;
    }

    public String getPrice() {
        return price;
    }
}
