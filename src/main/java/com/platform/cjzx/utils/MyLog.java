/*
 * Writes error-level log lines, splitting long text into 3000-character pieces under the same tag.
 */
package com.platform.cjzx.utils;

import android.util.Log;

/**
 * 日志。长消息（整段 JSON）分段输出，避免被 logcat 截断。
 */
public class MyLog {

    private static final int CHUNK = 3000;

    public static void e(String tag, String msg) {
        // valueOf turns a null message into the text "null".
        String text = String.valueOf(msg);
        // i == 0 makes an empty message still log one line. 7000 characters become 0–3000,
        // 3000–6000 and 6000–7000.
        for (int i = 0; i < text.length() || i == 0; i += CHUNK) {
            Log.e(tag, text.substring(i, Math.min(text.length(), i + CHUNK)));
        }
    }

    public static void e(Class<?> cls, String msg) {
        // A null class falls back to the tag MyLog.
        e(cls == null ? "MyLog" : cls.getSimpleName(), msg);
    }
}
