/*
 * Shows two choices after a payment: pay1 returns to MainActivity and pay2 opens Order_activity,
 * and both then finish this screen so that it does not stay in the back stack. On API 19 and
 * above, the tit_top view is resized to the status bar height and made visible. The lifecycle
 * overrides report start, resume, pause, stop and finish to ActivityInfo around their super calls.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.utils.AndroidBag;
import com.platform.cjzx.utils.Util;

@SuppressWarnings("all")
@Instrumented
public class PaymentSuccessActivity extends BaseActivity {
    TextView pay1;
    TextView pay2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_success_layout);
        pay1 = (TextView) findViewById(R.id.pay1);
        pay2 = (TextView) findViewById(R.id.pay2);
        pay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PaymentSuccessActivity.class);
                Intent intent = new Intent(PaymentSuccessActivity.this, MainActivity.class);
                // CLEAR_TOP closes the activities above an existing MainActivity in the task, this
                // screen included, instead of stacking a new copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        pay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PaymentSuccessActivity.class);
                // No flags are set here, unlike pay1, so Order_activity is pushed onto the current
                // task.
                Intent intent = new Intent(PaymentSuccessActivity.this, Order_activity.class);
                startActivity(intent);
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= 19) {
            View view = findViewById(R.id.tit_top);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getBarHeight(context)); //创建一个LinearLayout.LayoutParams，高度为状态栏高度
            view.setLayoutParams(linearParams);
            view.setVisibility(View.VISIBLE);
        }
        // Runs after setContentView, because it needs the mline view from the inflated layout.
        AndroidBag.assistActivity(findViewById(R.id.mline), this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Finish is reported after super.finish, pause before super.onPause and stop after
     * super.onStop, while start and resume are bracketed by begin and end traces.
     */
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
