/*
 * Lists the items of one order for review, loading them by the order ID taken from the "OrderID"
 * extra. onCreate wires the back icon and then calls getData, which fetches the order's comment
 * records and copies them into listData, the list the adapter is built on. The adapter is created
 * on the first successful result and only refreshed on later ones, because it keeps that same list
 * object.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.OrderDetailAdapter;
import com.platform.cjzx.bean.GoodsReviewsBean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class EvaluateList_Activity extends BaseActivity {

	ImageView fanhui;
	OrderDetailAdapter orderDetailAdapter;
	ListView listView;
	String strOrderId, txtShopName;
	RetrofitConnections connections = RetrofitConnections.create();
	/**
	 * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
	 * so notifyDataSetChanged is enough to refresh the view.
	 */
	List<GoodsReviewsBean> listData = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluatelist_layout);
		listView = (ListView) findViewById(R.id.order_detail_lv);
		strOrderId = getIntent().getStringExtra("OrderID");
		fanhui = (ImageView)findViewById(R.id.fanhui);
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 CrashTrail.getInstance().onClickEventEnter(v, EvaluateList_Activity.class);
				EvaluateList_Activity.this.finish();
			}
		});
		getData();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    public void getData() {
		// The subscriber is bound to the BaseActivity context cast to Activity. On an error the
		// base handler runs and the stack trace is printed, and the list keeps its previous
		// contents.
		AllApi allApi = new AllApi.ApiBuilder(new NewSubscriber<List<GoodsReviewsBean>>((Activity)context) {
			@Override
			public void onNext(List<GoodsReviewsBean> list) {
				// The list is cleared before adding, so each response replaces the earlier records
				// rather than adding to them.
				listData.clear();
				listData.addAll(list);
				if (orderDetailAdapter == null) {
					orderDetailAdapter = new OrderDetailAdapter(EvaluateList_Activity.this.context, listData, strOrderId);
					listView.setAdapter(orderDetailAdapter);
				} else
					orderDetailAdapter.notifyDataSetChanged();
			}
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				e.printStackTrace();
			}
		}).build();
		// Sends the request for the order ID read in onCreate, or null if the extra was absent.
		allApi.GetSOCommentByOrderNo(strOrderId);
	}

	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
