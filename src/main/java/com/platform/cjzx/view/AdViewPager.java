/*
 * While the pager consumes a touch, it asks its parents not to intercept the events; when the
 * finger lifts, they may intercept again.
 */
package com.platform.cjzx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdViewPager extends ViewPager {

	public AdViewPager(Context context) {
		super(context);
	}

	public AdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent arg0) {
		boolean r = super.dispatchTouchEvent(arg0);
		if(r){
			if(arg0.getAction() == MotionEvent.ACTION_UP){
				requestDisallowInterceptTouchEvent(false);
			}else{
				requestDisallowInterceptTouchEvent(true);
			}
		}
		return r;
	}

}
