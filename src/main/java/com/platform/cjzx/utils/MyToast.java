/*
 * Creates a Toast from any thread. It prepares a Looper first when the calling thread has none.
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工厂；duration 0 为短，其余为长（与 Toast.LENGTH_SHORT/LENGTH_LONG 相同）。
 * 也可在子线程调用（如 SearchShopListActivity 查询城市时）：该线程先准备好 Looper。
 */
public class MyToast {

    public static Toast makeText(Context context, String text, long duration) {
        // Toast.makeText needs a Looper on the calling thread. Once prepared, myLooper is set, so
        // later calls on that thread skip this.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Null text is shown as an empty string instead of reaching Toast.
        return Toast.makeText(context, text == null ? "" : text,
                duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }
}
