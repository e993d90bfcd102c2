/*
 * Installs a global-layout listener on a content view and sets the view's height to the visible
 * window height while the soft keyboard takes more than a quarter of the root view. It goes back
 * to MATCH_PARENT when the keyboard closes.
 */
package com.platform.cjzx.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 透明状态栏下 adjustResize 不起作用：软键盘弹出时把内容根视图的高度缩到键盘上沿，收起时恢复。
 */
public class AndroidBag {

    private final View content;
    private final boolean translucentStatus;
    private int lastUsableHeight;

    public static void assistActivity(View content, Activity activity) {
        if (content != null) {
            // The instance is not stored. The view tree observer keeps it alive through the
            // listener it registers.
            new AndroidBag(content, activity);
        }
    }

    private AndroidBag(View content, Activity activity) {
        this.content = content;
        translucentStatus = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        // Recomputed on every layout pass. The lastUsableHeight check makes repeated passes cheap.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeIfNeeded();
            }
        });
    }

    private void resizeIfNeeded() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        // With a translucent status bar, content starts at y = 0, so the usable height is measured
        // from the top of the screen to r.bottom.
        int usable = translucentStatus ? r.bottom : r.bottom - r.top;
        // lastUsableHeight starts at 0, so the first real measurement always goes through.
        if (usable == lastUsableHeight) {
            return;
        }
        lastUsableHeight = usable;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params == null) {
            return;
        }
        int full = content.getRootView().getHeight();
        int keyboard = full - usable;
        // Example: root 1920 and usable 1100 give a keyboard of 820, which is more than 480, so
        // the height becomes 1100. A gap of 100 counts as no keyboard.
        params.height = keyboard > full / 4 ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
    }
}
