/*
 * Lets a RecyclerView keep a fling to itself instead of letting the app bar expand, unless the
 * fling heads back toward the top while the list is already at its top.
 */
package com.platform.cjzx.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支持recyclerView滑动到底部的滑翔事件
 */
public class FlingBehavior extends AppBarLayout.Behavior {
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    private boolean isPositive;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY,
                                 boolean consumed) {

        if (target instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // 速度大于0或列表已有滚动偏移时consumed置为true，使recyclerView消耗fling事件，appbar就不会弹出了
            if (velocityY > 0 || recyclerView.computeVerticalScrollOffset() > 0) {
                consumed = true;
            } else {
                consumed = false;
            }

        }

        // For other targets the consumed flag from the scrolling child is passed through
        // unchanged.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Records whether the latest nested pre-scroll moved toward the end of the content, that
        // is, had a positive dy.
        isPositive = dy > 0;
    }
}
