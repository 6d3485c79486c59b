/*
 * Receives results of a location lookup: live weather, an AMap location fix, or a failure message.
 */
package com.android.suitaqu.hancheng.commom.listener;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;

public interface CustomLocationCallback {

     void Callback(LocalWeatherLive weatherLive);

     void Callback(AMapLocation location);

     void onFailure(String msg);

}
