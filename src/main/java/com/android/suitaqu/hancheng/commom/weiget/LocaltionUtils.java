/*
 * Runs a single AMap location request. The client is built on first use, configured for one
 * high-accuracy fix with an address, and stopped as soon as that fix or its failure arrives. The
 * result reaches the caller only through the CustomLocationCallback given at construction.
 */
package com.android.suitaqu.hancheng.commom.weiget;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.android.suitaqu.hancheng.commom.listener.CustomLocationCallback;

/**
 * One-shot location through AMap's location client: the fix, with its address, goes to
 * Callback(AMapLocation), a failure's reason to onFailure.
 */
public class LocaltionUtils {
    private final Context mContext;
    private final CustomLocationCallback mCallback;
    private AMapLocationClient mClient;

    public LocaltionUtils(Context context, CustomLocationCallback callback) {
        // Keeps the application context, so the location client does not hold on to a calling
        // Activity.
        mContext = context.getApplicationContext();
        mCallback = callback;
    }

    public void initLocaltion() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mClient = new AMapLocationClient(mContext);
        mClient.setLocationOption(option);
        mClient.setLocationListener(this::onLocation);
    }

    public void startLocation() {
        // Builds the client on demand, so calling startLocation without initLocaltion also works.
        if (mClient == null) initLocaltion();
        mClient.startLocation();
    }

    public void stopLocation() {
        if (mClient != null) mClient.stopLocation();
    }

    private void onLocation(AMapLocation location) {
        mClient.stopLocation();
        // AMap reports success as error code 0; a null result is reported with a fixed message
        // instead of the client's error text.
        if (location != null && location.getErrorCode() == 0) {
            mCallback.Callback(location);
        } else {
            mCallback.onFailure(location == null ? "定位失败" : location.getErrorInfo());
        }
    }
}
