/*
 * Converts dp to pixels using the screen density.
 */
package com.platform.cjzx.utils;

import android.content.Context;

/**
 * dp 转像素。
 */
public class DpChangePx {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3 dp at 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
