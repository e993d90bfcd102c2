/*
 * A Button that counts down and can resume its countdown after its activity is recreated.
 * startTime builds a fresh Timer whose task fires once a second on a background thread and posts
 * to han, which updates the label and, once the remaining time drops below zero, re-enables the
 * button. onDestroy saves the remaining milliseconds and the wall-clock time in the static
 * DemoApplication.mapTime, and onCreate reads them back, subtracts the elapsed time and resumes if
 * any time is left.
 */
package com.platform.cjzx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.utils.DemoApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class TimeButton extends Button implements View.OnClickListener {

    /**
     * Countdown length in milliseconds, read only when initTimer copies it into time, so setLenght
     * takes effect at the next start.
     */
    private long lenght = 60 * 1000;// 倒计时长度,这里给了默认60秒
    private String textafter = "重新发送", textbefore = "发送验证码";
    /**
     * TIME and CTIME are the keys that onDestroy writes into DemoApplication.mapTime and onCreate
     * reads back.
     */
    private final String TIME = "time";//剩余的倒计时
    private final String CTIME = "ctime";//当前的时间

    Map<String, Long> map = new HashMap<String, Long>();

    private Timer t;
    private TimerTask tt;
    private long time;
    private OnClickListener mOnclickListener;

    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {

        public void handleMessage(Message msg) {
            // Shows the seconds before decrementing, so with the default 60000 the label runs 60,
            // 59, … 0 over 61 ticks; after 0 is shown, time becomes -1000, the label is restored
            // and the timer is cancelled.
            TimeButton.this.setText(time / 1000 + textafter);
            time -= 1000;
            if (time < 0) {
                TimeButton.this.setEnabled(true);
                TimeButton.this.setText(textbefore);
                clearTimer();
            }
        };

    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public TimeButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    private void initTimer() {
        time = lenght;
        t = new Timer();
        tt = new TimerTask() {

            @Override
            public void run() {
                Log.e("yung", time / 1000 + "");
                han.sendEmptyMessage(0x01);
            }
        };
    }

    private void clearTimer() {
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
        if (t != null) {
            t.cancel();
        }
        t = null;
    }

    /**
     * The constructors pass this, which becomes the real listener; any other listener is only
     * stored and called from onClick, so a caller's callback never replaces the button's own hook.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l instanceof TimeButton) {
            super.setOnClickListener(l);
        } else
            this.mOnclickListener = l;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, TimeButton.class);
        if (mOnclickListener != null)
            mOnclickListener.onClick(v);
    }

    /**
     * 和activity的onDestroy()方法同步
     */
    public void onDestroy() {
        // Saves whatever time remains, and clearTimer then stops ticks that would otherwise keep
        // posting to han after the activity is gone.
        if (DemoApplication.mapTime == null)
            DemoApplication.mapTime = new HashMap<String, Long>();
        DemoApplication.mapTime.put(TIME, time);
        DemoApplication.mapTime.put(CTIME, System.currentTimeMillis());

        clearTimer();
        Log.e("TimeButton", "onDestroy");
    }


    public void onCreate(Bundle bundle) {
        Log.e("TimeButton", "" + DemoApplication.mapTime);

        if (DemoApplication.mapTime == null)
            return;
        if (DemoApplication.mapTime.size() <= 0)
            return;

        long ctime = DemoApplication.mapTime.get(CTIME);
        long time = DemoApplication.mapTime.get(TIME);
        // 负值表示倒计时尚未结束,其绝对值为剩余毫秒数
        long t = System.currentTimeMillis() - ctime - time;

        // Cleared so the saved state is applied only once. Example: 20000 ms saved and the
        // activity recreated 5000 ms later gives t = 5000 - 20000 = -15000, so the countdown
        // resumes at 15 s.
        DemoApplication.mapTime.clear();

        // A countdown that had already finished was saved as -1000, so t is positive and the
        // button keeps its default text and enabled state.
        if (t > 0) {
            return;
        }
        initTimer();
        this.time = Math.abs(t);
        this.t.schedule(tt, 0, 1000);
        setText(this.time / 1000 + textafter);
        TimeButton.this.setEnabled(false);
    }

    /**
     * 设置倒计时数字后面的字样
     */
    public TimeButton setTextAfter(String changeString) {
        this.textafter = changeString;
        return this;
    }

    public TimeButton setTextBefore(String changeString) {
        this.textbefore = changeString;
        setText(this.textbefore);
        return this;
    }

    /**
     * 设置时间
     *
     * @param lenght 毫秒
     */
    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    /**
     * 开启计时器
     */
    public void startTime() {
        initTimer();
        this.setText(time / 1000 + textafter);
        TimeButton.this.setEnabled(false);
        t.schedule(tt, 0, 1000);
    }

}
