/*
 * Shows the user's orders filtered by the OrderType intent extra, fetched in pages of 200 rows.
 * loadList starts a worker thread that stores a page from OrderDao in the shared orderList field
 * and then sends a message. mHandler reads orderList on the main thread, fills or extends the
 * adapter, manages the footer and sets orderList to null. A second thread started in onCreate
 * calls the adapter's setctime about once a second until onDestroy clears timeT.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.OrderListAdapter;
import com.platform.cjzx.dao.OrderDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.List;
import java.util.Map;

/**
 * 我的订单列表界面
 * 
 */
@Instrumented
public class MyOrdersActivity extends BaseActivity {

	private ListView lvOrdersList;
	/**
	 * A new instance finishes the one held here and takes its place; onDestroy clears it only if
	 * it still points to this instance.
	 */
	public static MyOrdersActivity myOrdersActivity = null;
	/**
	 * A value of 0 at onResume triggers a reload from page 1; initInfor sets it back to -1.
	 */
	public static int type = -1;
	private OrderListAdapter orderListAdapter;
	/** 加载过度效果 **/
	private CustomProgressDialog pd = null;
	/**
	 * The worker thread reads this when it runs, not when loadList is called.
	 */
	private boolean booladd = true;
	private ImageView unorder;
	private TextView un_order_text;
	private String OrderType = "0";
	private View listMore;
	/**
	 * Written by the worker thread and read, then nulled, by mHandler.
	 */
	private List<Map<String, String>> orderList;
	private int pageindex = 1;
	private boolean loading = false;

	public boolean timeT = true;
	private int startCount = 0;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared for every message, so one reply always unblocks the scroll listener.
			loading = false;
			if (pd != null) {
				pd.dismiss();
				pd.cancel();
			}
			switch (msg.what) {
			case GET_ORDER_LIST:
				if (orderList != null && orderList.size() > 0) {

					// 200 matches the page size requested in loadList, so a full page means more
					// may follow.
					if (orderList.size() >= 200) {
						if (lvOrdersList.getFooterViewsCount() == 0)
							lvOrdersList.addFooterView(listMore);
					} else {
						lvOrdersList.removeFooterView(listMore);
					}

					// The adapter is created once and refilled through ResetData on later
					// first-page loads.
					if (orderListAdapter == null) {
						orderListAdapter = new OrderListAdapter(context, orderList);
						lvOrdersList.setAdapter(orderListAdapter);
					} else {
						orderListAdapter.ResetData(orderList);
					}
					orderList = null;

				} else {
					// An empty first page shows a message and the empty-order views.
					MessageActivity.displyInfo(context, "没有查询到订单信息");
					unorder.setVisibility(View.VISIBLE);
					un_order_text.setVisibility(View.VISIBLE);

				}

				break;
			case GET_ORDER_LIST_MORE:
				if (orderList != null && orderList.size() > 0) {
					orderListAdapter.addMoreData(orderList);
					// A page shorter than 200 rows is the last one, so the footer goes.
					if (orderList.size() < 200)
						lvOrdersList.removeFooterView(listMore);
				} else {
					lvOrdersList.removeFooterView(listMore);
				}
				orderList = null;
				break;
			default:
				break;
			}
		}
	};

	/*
	 * 加载列表
	 */
	private void loadList() {
		// Only first-page loads show the progress dialog.
		if (booladd) {
			if (pd != null)
				pd.cancel();
			pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
			pd.show();
		}
		loading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				if (booladd) {
					msg.what = GET_ORDER_LIST;
				} else {
					msg.what = GET_ORDER_LIST_MORE;
				}
				// Filters by headquarters, the logged-in user id and OrderType, which may be null
				// if the extra is missing.
				orderList = OrderDao.getOrderListN(pageindex, 200, MySettings.HeadquartersID,
						((DemoApplication) context.getApplicationContext()).user_id, OrderType);
				mHandler.sendMessage(msg);
			}

		}).start();
	}

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 当不滚动时
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断滚动到底部
				if (!loading && view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// An idle stop at the bottom, with no load running, asks for the next page and
					// appends the result.
					pageindex++;
					booladd = false;
					loadList();
				}

			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

	};

	private static final int GET_ORDER_LIST = 0;
	private static final int GET_ORDER_LIST_MORE = 1;

	// 入口
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_orders_layout);

		// Finishes the previous instance so only one order list stays open.
		if (myOrdersActivity != null)
			myOrdersActivity.finish();
		myOrdersActivity = this;
		initInfor();

		initEvent();

		// 每秒通知适配器更新时间，直到界面销毁
		new Thread(new Runnable() {

			@Override
			public void run() {

				while (timeT) {
					try {
						// Sleeps about one second per tick and calls setctime from this background
						// thread.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (orderListAdapter != null) {
						orderListAdapter.setctime();
					}
				}
			}

		}).start();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	protected void onStart() {
		ActivityInfo.onStartTrace(getClass().getName());
		super.onStart();
		// The first start follows onCreate, which already called initInfor. Later starts re-read
		// the intent and reload from page 1.
		if (startCount == 0) {
			startCount++;
		} else {
			pageindex = 1;
			booladd = true;
			initInfor();
		}
		ActivityInfo.endStartTrace(getClass().getName());

	}

	public void initInfor() {
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);

		titleView.setText("我的订单列表");
		// Reset so onResume does not reload again until the value is set to 0.
		type = -1;

		context = this;
		OrderType = getIntent().getStringExtra("OrderType");
		lvOrdersList = (ListView) findViewById(R.id.lv_order_list);
		unorder = (ImageView) findViewById(R.id.un_order);
		un_order_text = (TextView) findViewById(R.id.un_order_text);
		// The footer is inflated once and reused across restarts.
		if (listMore == null)
			listMore = getLayoutInflater().inflate(R.layout.moreitemsview, null);

		// Every initInfor call also starts a first-page load.
		loadList();

	}

	private void initEvent() {
		lvOrdersList.setOnScrollListener(onScrollListener);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();

		if (type == 0) {
			pageindex = 1;
			booladd = true;
			loadList();
		}
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pd != null) {
			pd.dismiss();
		}
		// The timer loop stops after its current sleep ends.
		timeT = false;
		if (myOrdersActivity == this)
			myOrdersActivity = null;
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
	public void onStop() {

		super.onStop();
		ActivityInfo.stopActivity();
	}
}
