/*
 * Checks the network before an update check by passing the context straight to
 * NetUtil.isNetworkAvailable.
 */
package com.platform.cjzx.uptutil;

import android.content.Context;

import com.platform.cjzx.utils.NetUtil;

/**
 * 检查更新前判断网络。
 */
public class IntentUtil {

    public static boolean isConnect(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
