/*
 * Shows a short toast with a null or empty check. It runs directly on the main thread and is
 * posted to the main Looper from any other thread.
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示信息（不是 Activity）：用短 Toast 显示一句话；空消息不显示，子线程调用时转到主线程。
 */
public class MessageActivity {

    public static void displyInfo(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast is created at once. Other threads post it, because Toast
        // needs a Looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
