/*
 * Counts a total of seconds down on the UI thread. setTime sums the four parts, shows the text and
 * posts the ticker, which takes one second per run and reposts itself while time is left. Attach
 * and detach stop and restart the ticker, so the count pauses while the view is off the window and
 * does not catch up later.
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字：setTime(天, 时, 分, 秒) 后每秒减一，显示 "X天XX时XX分XX秒"，到 0 停止。
 */
public class TimeTextView extends TextView {

    /**
     * Total seconds left; setTime and the ticker both keep it at zero or above.
     */
    private long remainSeconds;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (remainSeconds > 0) {
                remainSeconds--;
                show();
                if (remainSeconds > 0) {
                    postDelayed(this, 1000);
                }
            }
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(String days, String hours, String minutes, String seconds) {
        // Removing the pending tick first keeps a single countdown running when setTime is called
        // again.
        removeCallbacks(ticker);
        // Example: ("1", "2", "3", "4") gives 86400 + 7200 + 180 + 4 = 93784 seconds, shown as
        // "1天02时03分04秒". A null or unreadable part counts as 0, and a negative total becomes 0.
        remainSeconds = Math.max(0, toLong(days) * 86400 + toLong(hours) * 3600 + toLong(minutes) * 60 + toLong(seconds));
        show();
        if (remainSeconds > 0) {
            postDelayed(ticker, 1000);
        }
    }

    private void show() {
        long s = remainSeconds;
        // Hours, minutes and seconds are remainders within a day, an hour and a minute; days have
        // no cap.
        setText(String.format("%d天%02d时%02d分%02d秒", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(ticker);
        if (remainSeconds > 0) {
            postDelayed(ticker, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
