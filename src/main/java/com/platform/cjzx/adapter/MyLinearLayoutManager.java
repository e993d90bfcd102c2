/*
 * A LinearLayoutManager that sizes the RecyclerView to its first child. It measures position 0
 * with the given specs and uses that size; if fetching or measuring throws, for example on an
 * empty list, it falls back to the default measurement.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.platform.cjzx.utils.MyLog;

public class MyLinearLayoutManager extends LinearLayoutManager {

	OrderList_Image_Adapter orderList_image_adapter;

	public MyLinearLayoutManager(Context context, OrderList_Image_Adapter orderList_image_adapter) {

		super(context);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		try {
			MyLog.e("aa","a啦啦啦" );
			View mView = recycler.getViewForPosition(0);
			mView.measure(widthSpec, heightSpec);
			// Later children are ignored, so this works only when every item has the same size as
			// the first.
			setMeasuredDimension(mView.getMeasuredWidth(), mView.getMeasuredHeight());
		} catch (Exception e) {
			MyLog.e("aa","aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa" );
			super.onMeasure(recycler, state, widthSpec, heightSpec);
		}

	}
}
