/*
 * Data holder for an order, with getters only. Every value is kept as text, amount and quantities
 * included, so a caller that computes with them must parse them first. The outer class and
 * OrderItemList are not Serializable, but Erweima is. That lets a ticket code travel through a
 * Bundle, which is how CdkFragment reads it. Fields stay null unless reflection fills them.
 */
package com.android.suitaqu.hancheng.mine.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order (toMyOrder, getOrderDetail, createOrder): number, amount, contact, total quantity,
 * time and its products.
 */
public class OrderBean {
    private String id;
    private String sn;
    private String amount;
    private String name;
    private String phone;
    private String quantity;
    private String createDate;
    /**
     * The getter returns this list itself, so a caller's changes show in the order. It is null
     * when not filled.
     */
    private ArrayList<OrderItemList> orderItemList;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getCreateDate() {
        return createDate;
    }

    public ArrayList<OrderItemList> getOrderItemList() {
        return orderItemList;
    }

    /**
     * One product of an order; type as in the cart.
     */
    public static class OrderItemList {
        private String productName;
        private String productPhoto;
        private String spec1;
        private String price;
        private String quantity;
        private String type;

        public String getProductName() {
            return productName;
        }

        public String getProductPhoto() {
            return productPhoto;
        }

        public String getSpec1() {
            return spec1;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * A ticket's code (二维码): the product, the code's image and whether it was used ("1").
     */
    public static class Erweima implements Serializable {
        /**
         * CdkFragment compares status with "1" as text. Any other value, null included, counts as
         * unused.
         */
        private String productName;
        private String url;
        private String status;

        public String getProductName() {
            return productName;
        }

        public String getUrl() {
            return url;
        }

        public String getStatus() {
            return status;
        }
    }
}
