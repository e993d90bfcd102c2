/*
 * Keeps the coordinator layout from taking horizontal swipes away from its children, so a sideways
 * drag reaches a child such as a pager while vertical drags go through the usual coordinator
 * handling.
 */
package com.platform.cjzx.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CustomCoordinatorLayout extends CoordinatorLayout {
    public CustomCoordinatorLayout(Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float startX;
    private float startY;
    private boolean mIsVpDragger;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 按下时  初始化数据 parent不拦截事件让viewpager处理
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once a gesture is judged horizontal it stays with the child until the finger
                // lifts or the gesture is cancelled.
                if (mIsVpDragger) { // 进入此处：拦击事件被viewpager消费。不拦截
                    return false;
                }
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);


                Log.e("MotionEvent", "onInterceptTouchEvent: endY:" + endY + "   endX:" + endX + "  distanceX:" + distanceX + "   distanceY:" + distanceY);
                // Moving 30 px sideways and 10 px down gives distanceX 30 > distanceY 10, so the
                // gesture is left to the child; equal distances fall through to the parent logic.
                if (distanceX > distanceY) { // 如果X轴位移大于Y轴，说明需要viewpager处理，设置mIsVpDragger：true
                    Log.e("MotionEvent", "onInterceptTouchEvent: ");
                    mIsVpDragger = true;
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting here lets the next gesture be judged afresh.
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
