/*
 * Background service that starts the Baidu location client when created, requesting a fix every 3
 * seconds. For each fix it broadcasts the location action with the BDLocation and a type code. A
 * failed fix clears the static getPosition flag. A good fix sets the flag and updates the static
 * location, longitude, latitude and address fields, which other code reads directly, and also
 * stores latitude and longitude in shared preferences. Destroying the service clears the flag and
 * stops the client.
 */
package com.platform.cjzx.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.ArrayList;

/**
 * 利用百度定位，来获取当前用户的定位
 *
 */
public class GetPositionService extends Service {

    /**
     * Created in onCreate; onDestroy stops it only when it is non-null.
     */
    LocationClient mLocClient;

    /**
     * Being an inner class, it sends its broadcasts through this service's context.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    public static BDLocation location;
    /**
     * True only while the latest fix succeeded; onCreate, onDestroy and every failure branch set
     * it to false.
     */
    public static boolean getPosition;
    /**
     * Default coordinates that stay in place until the first good fix. Failure branches never
     * touch them, so readers always see the last good value or the default.
     */
    public static double longitude = 117.080707;
    public static double latitude = 36.678284;
    public static String userAddress;
    public static boolean stopService;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLog.e("aa", "启动服务卡拉~~~~~aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa~~~~~~");
        stopService = false;
        getPosition = false;
        MyLog.e("aa", "启动服务卡拉~~~~~~~~~~~");
        mLocClient = new LocationClient(getApplicationContext());
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);




        // Registered before start() so that results from the client reach the listener.
        mLocClient.registerLocationListener(myListener); // 注册百度定位监听器

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
        option.setScanSpan(3000); // 设置发起定位请求的间隔时间为3000ms
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setOpenGps(true); // 打开gps
        option.setLocationNotify(true); // 可选，设置是否当gps有效时按照1S/次频率输出GPS结果，默认关闭
        option.setIsNeedLocationDescribe(true); // 可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true); // 可选，设置是否需要设置周边的POI列表，默认不需要
        option.setIgnoreKillProcess(false); // 可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false); // 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false); // 可选，默认false，设置是否需要过滤
        mLocClient.setLocOption(option);
        mLocClient.start();
        // 开始定位
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.e("aaa", "啦啦啦啦啦啦啦啦啦啦啦啦啦啦啦定位是否改变");
        // Cleared so that readers of the static fields do not treat the last stored fix as current
        // once the service stops.
        getPosition = false;
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }




    /**
     * The checks run in a fixed order, and each failure branch returns right after broadcasting,
     * so only a fix with a set longitude reaches the success path. The "type" extra is the loc
     * type for the three error codes, 60 for an unset longitude, and 0 for success.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == 167) {
                getPosition = false;
                Intent intent = new Intent();
                intent.setAction("com.platform.cjzx.activity.location");
                intent.putExtra("location", location);
                intent.putExtra("type", 167);
                sendBroadcast(intent);
                return;
            }

            if (location.getLocType() == BDLocation.TypeNetWorkException) {
                getPosition = false;
                Intent intent = new Intent();
                intent.setAction("com.platform.cjzx.activity.location");
                intent.putExtra("location", location);
                intent.putExtra("type", BDLocation.TypeNetWorkException);
                sendBroadcast(intent);
                return;
            }

            if (location.getLocType() == BDLocation.TypeCriteriaException) {
                getPosition = false;
                Intent intent = new Intent();
                intent.setAction("com.platform.cjzx.activity.location");
                intent.putExtra("location", location);
                intent.putExtra("type", BDLocation.TypeCriteriaException);
                sendBroadcast(intent);
                return;
            }

            // Double.MIN_VALUE, the smallest positive double, marks an unset longitude; this
            // branch is taken even when the loc type is not one of the error codes above.
            if (location.getLongitude() == Double.MIN_VALUE) {
                getPosition = false;
                Intent intent = new Intent();
                intent.setAction("com.platform.cjzx.activity.location");
                intent.putExtra("location", location);
                intent.putExtra("type", 60);
                sendBroadcast(intent);
                return;
            }
            // The static fields are updated before the broadcast, so receivers that read them see
            // this fix.
            getPosition = true;
            GetPositionService.location = location;
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            userAddress = location.getAddrStr();
            MyLog.e("aaa", "服务获取经纬度是多少" + longitude);
            Intent intent = new Intent();
            intent.setAction("com.platform.cjzx.activity.location");
            intent.putExtra("location", location);
            intent.putExtra("type", 0);
            sendBroadcast(intent);

            // Stored as strings, for example latitude 36.678284 is saved as "36.678284".
            SharedPreferencesHelper.setString(getApplicationContext(), "customer_latitude", String.valueOf(latitude));
            SharedPreferencesHelper.setString(getApplicationContext(), "customer_longitude", String.valueOf(longitude));
        }

        public void onReceivePoi(BDLocation poiLocation) {
            if (poiLocation == null) {
                return;
            }
        }

    }

    /**
     * Checks at most 30 running services and returns true on the first one whose class name equals
     * this service's fully qualified name.
     */
    public static boolean isWorked(Context c, boolean isWork) {

        ActivityManager myManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);

        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals("com.platform.cjzx.service.GetPositionService")) {
                return true;
            }
        }

        // Reached only when no match was found.
        Log.i("info", "定位服务启动的了吗：" + false);

        return false;
    }
}
