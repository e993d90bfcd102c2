/*
 * Delegates to SharedPreferencesHelper.getBoolean, so its default for an unset key decides the
 * logged-out state.
 */
package com.platform.cjzx.utils;

import android.content.Context;

/**
 * 是否已登录：登录成功时设置的 "UserLogin"。
 */
public class IsLoginUtil {

    public static boolean isLogin(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "UserLogin");
    }
}
