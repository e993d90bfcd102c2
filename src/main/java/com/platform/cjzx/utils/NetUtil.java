/*
 * Checks whether the device has a connected active network through ConnectivityManager;
 * statusNetWorket runs that check and tells the user with a short toast when there is none.
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络状态。
 */
public class NetUtil {

    /**
     * A null context, a missing ConnectivityManager or no active network all give false, and so
     * does a network that exists but is not yet connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 有网络时返回 true；没有时提示用户并返回 false。 */
    public static boolean statusNetWorket(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        if (context != null) {
            Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
