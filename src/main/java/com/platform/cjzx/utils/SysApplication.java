/*
 * Keeps a static reference to the running application and a list of open Activities. The reference
 * is set both in the constructor and in onCreate, so getInstance() works as soon as the object
 * exists.
 */
package com.platform.cjzx.utils;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用的基类：记住唯一实例和当前打开的 Activity（BaseActivity 在 onCreate/onDestroy 里登记/注销）。
 */
public class SysApplication extends Application {

    private static SysApplication instance;
    /**
     * Kept in insertion order with each Activity at most once, because addActivity checks
     * contains() first. delActivity removes by equality and does nothing for an Activity that is
     * not in the list.
     */
    private final List<Activity> activityList = new LinkedList<Activity>();

    public SysApplication() {
        instance = this;
    }

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void delActivity(Activity activity) {
        activityList.remove(activity);
    }
}
