/*
 * The constructor makes a hidden View of full width and status bar height (from
 * Util.getBarHeight), pins it to the top and adds it to the window's decor view.
 * setStatusBarTintEnabled shows or hides it, and setStatusBarTintResource sets its background; the
 * two can be called in either order.
 */
package com.platform.cjzx.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下给状态栏上色：在窗口顶部垫一条状态栏高度的色块。
 */
public class SystemBarTintManager {

    private final View statusBarView;

    /**
     * Each construction adds one more strip to the decor view. The FrameLayout params take effect
     * because the decor view lays its children out as a FrameLayout.
     */
    public SystemBarTintManager(Activity activity) {
        statusBarView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Util.getBarHeight(activity));
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }
}
