/*
 * Callback that hands an updated price, as a double, to its listener.
 */
package com.android.suitaqu.hancheng.commom.listener;

public interface CustomOnPriceUpdateClick {
    void update(double price);
}
