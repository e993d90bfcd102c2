package com.platform.cjzx.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工厂；duration 0 为短，其余为长（与 Toast.LENGTH_SHORT/LENGTH_LONG 相同）。
 */
public class MyToast {

    public static Toast makeText(Context context, String text, long duration) {
        return Toast.makeText(context, text == null ? "" : text,
                duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }
}
