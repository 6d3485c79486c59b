package com.android.suitaqu.hancheng.local.beans;

import com.android.suitaqu.hancheng.commom.weiget.CityView.ContactItemInterface;

/**
 * One row of the city index: the city's name, the letter it is filed under and its area id.
 */
public class CityItem implements ContactItemInterface {
    private String displayInfo;
    /**
     * The letter the row is filed under; the index groups and orders rows by this value.
     */
    private String itemForIndex;
    private String areaId;

    /**
     * The area id is kept on the row, so a picked row yields it without another lookup.
     */
    public CityItem(String displayInfo, String itemForIndex, String areaId) {
        this.displayInfo = displayInfo;
        this.itemForIndex = itemForIndex;
        this.areaId = areaId;
    }

    @Override
    public String getDisplayInfo() {
        return displayInfo;
    }

    @Override
    public String getItemForIndex() {
        return itemForIndex;
    }

    @Override
    public String getAreaId() {
        return areaId;
    }
}
