/*
 * Shows a small menu activity with four items, each of which brings MainActivity forward with a
 * page index from 1 to 4 and then closes the menu. A touch that no item consumes also closes it.
 * Each lifecycle step wraps its super call in ActivityInfo tracing calls, and each click is
 * reported to CrashTrail.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class MainTopRightDialog extends Activity implements View.OnClickListener {

    private LinearLayout main, cart, order, user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and ends after all four listeners are set, so it
        // covers the whole setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_top_right_dialog);
        main = (LinearLayout) findViewById(R.id.main);
        cart = (LinearLayout) findViewById(R.id.cart);
        order = (LinearLayout) findViewById(R.id.order);
        user = (LinearLayout) findViewById(R.id.user);
        main.setOnClickListener(this);
        cart.setOnClickListener(this);
        order.setOnClickListener(this);
        user.setOnClickListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a touch outside
        // the four items closes the menu. Returning true marks the touch as handled.
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Intent intent = new Intent(this, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, a MainActivity already in the task is brought forward and
        // the activities above it are closed, instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Main, cart, order and user map to 1, 2, 3 and 4. Any other id starts MainActivity
        // without a pageIndex extra.
        switch (v.getId()) {
            case R.id.main:
                intent.putExtra("pageIndex", 1);
                break;
            case R.id.cart:
                intent.putExtra("pageIndex", 2);
                break;
            case R.id.order:
                intent.putExtra("pageIndex", 3);
                break;
            case R.id.user:
                intent.putExtra("pageIndex", 4);
                break;
        }
        startActivity(intent);
        // This goes through the finish override below, which also reports the finish to
        // ActivityInfo.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
