package com.android.suitaqu.hancheng.mine.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's cart (toMyCart): its items.
 */
public class ShoppingCartBean {
    /**
     * Null when the server sends no items.
     */
    private ArrayList<CartItems> cartItems;

    public ArrayList<CartItems> getCartItems() {
        return cartItems;
    }

    /**
     * One cart item; type "1" to "5" is route, scenic spot, food, hotel, farm stay. select is
     * the screen's own choice, not sent by the server.
     */
    public static class CartItems implements Serializable {
        private String id;
        private String type;
        private String productName;
        private String productPhoto;
        private String spec1;
        /**
         * A double, so sums of prices can carry binary rounding; round before showing a total.
         */
        private double price;
        /**
         * An int here, but createOrder sends it as text inside nums and quantity.
         */
        private int quantity;
        /**
         * Absent from the answer, so Gson leaves it false after parsing until a screen sets it.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPhoto() {
            return productPhoto;
        }

        public String getSpec1() {
            return spec1;
        }

        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
