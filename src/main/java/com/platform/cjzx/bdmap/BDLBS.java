package com.platform.cjzx.bdmap;

import android.app.Activity;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * A screen's own Baidu location client, set up as GetPositionService sets up its one: Baidu
 * coordinates (bd09ll), high accuracy, address, description and nearby POIs, a fix every 3 s.
 */
public class BDLBS {

    private final LocationClient mLocationClient;

    public BDLBS(Activity activity) {
        mLocationClient = new LocationClient(activity.getApplicationContext());
    }

    /**
     * Register before LocationClientstart() so the first fix reaches the listener.
     */
    public void RegisterLocationListener(BDLocationListener listener) {
        mLocationClient.registerLocationListener(listener);
    }

    public void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
    }

    public void LocationClientstart() {
        mLocationClient.start();
    }

    public void LocationClientstop() {
        mLocationClient.stop();
    }
}
