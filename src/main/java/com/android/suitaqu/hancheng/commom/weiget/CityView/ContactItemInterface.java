package com.android.suitaqu.hancheng.commom.weiget.CityView;

/**
 * One list row; getItemForIndex is also the key ContactItemComparator sorts on.
 */
public interface ContactItemInterface {
    /**
     * Full content displayed on line
     */
    public String getDisplayInfo();

    /**
     * Short content displayed on left of line e.g. "F"
     */
    public String getItemForIndex();

    /**
     * The area id of the item
     */
    public String getAreaId();
}
