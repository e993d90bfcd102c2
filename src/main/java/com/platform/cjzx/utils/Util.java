/*
 * Finds the system status_bar_height dimension by name and returns its pixel size; a resource id
 * of 0 means the lookup failed.
 */
package com.platform.cjzx.utils;

import android.content.Context;

/**
 * 状态栏高度（像素）；取不到时按 25dp 计。
 */
public class Util {

    public static int getBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return DpChangePx.dip2px(context, 25);
    }
}
