/*
 * Hosts a MainFragment_Cart in a single frame and keeps only one such screen open. The constructor
 * fetches the fragment, and onCreate finishes any previous instance before recording itself in the
 * static cart_activity. activeCount tracks live instances, so that reference is cleared once the
 * last one is destroyed. Lifecycle overrides add trace calls around their super calls.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public class Cart_activity extends FragmentActivity {
    /**
     * Counts instances between onCreate and onDestroy. The old instance is destroyed after the new
     * one is created, so the count can briefly be 2, and cart_activity is cleared only when it
     * drops to 0.
     */
    public static int activeCount = 0;
    private FragmentManager fragmentManager;
    private MainFragment_Cart fragment4;
    FrameLayout frameLayout;
    public static Cart_activity cart_activity;
    public Cart_activity() {
        // Fetched at construction, before onCreate, so the fragment is ready when the transaction
        // below runs.
        fragment4 = MainFragment_Cart.getMainFragment_Cart();

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        activeCount++;
        // Finishes the earlier instance first, so opening the cart again leaves a single cart
        // screen.
        if (cart_activity != null) {
            cart_activity.finish();
        }
        cart_activity = Cart_activity.this;
        setContentView(R.layout.cart_activity_layout);
        frameLayout = (FrameLayout) findViewById(R.id.fragment);
        fragmentManager = getSupportFragmentManager();
        // replace removes any fragment already in the frame and adds fragment4 once the
        // transaction is committed.
        fragmentManager.beginTransaction().replace(R.id.fragment, fragment4).commit();

        fragmentManager.beginTransaction().show(fragment4);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activeCount--;
        if(activeCount ==0){
            cart_activity = null;
        }
    }
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();

    }
}
