/*
 * A grid view that measures to the full height of all its rows instead of scrolling, and logs each
 * touch it dispatches.
 */
package com.platform.cjzx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoneScrollGridView extends GridView {

	public NoneScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	  @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	          // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry; with AT_MOST
	          // the grid sizes itself to its content up to that bound.
	          int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);    
	          super.onMeasure(widthMeasureSpec, expandSpec);    
	}
	  
	  @Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
		    System.out.println("触摸了GridView");
		    return super.dispatchTouchEvent(ev);
		}
	    
	  
}
