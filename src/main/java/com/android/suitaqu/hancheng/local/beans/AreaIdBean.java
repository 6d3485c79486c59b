/*
 * Mutable holder of the chosen city's area id and name plus the time of the last change, all set
 * through setters, so a stored copy can be compared with a screen's last seen time.
 */
package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;

/**
 * The chosen city; updateTime (ms) tells screens that the choice changed.
 */
public class AreaIdBean implements Serializable {
    private String areaId;
    private String cityName;
    /**
     * Millisecond value in a long; 0 until setUpdateTime runs.
     */
    private long updateTime;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
