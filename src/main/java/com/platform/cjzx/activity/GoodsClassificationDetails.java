/*
 * Shows the goods of one category, taken from the launching intent's id, in a pull-to-refresh
 * XListView that loads six items per page. Each page is fetched by GoodsDao.getProductByCondition
 * on a new background thread. Results reach the UI thread either as numbered messages to
 * categoryHandler or as Runnables posted to it. The first load and load-more append to the shared
 * dataAll list, while refresh replaces its contents; the adapter wraps that same list, so
 * notifyDataSetChanged is enough after the first page. pageindex tracks the last requested page,
 * and refreshGeneration lets a refresh invalidate load-more requests still in flight.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.ClassFiyDetailsAdapter;
import com.platform.cjzx.dao.GoodsDao;
import com.platform.cjzx.utils.MyToast;
import com.platform.zxing.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

//商品分类详情
@Instrumented
public class GoodsClassificationDetails extends BaseActivity implements XListView.IXListViewListener {
	private ImageView back,menu;
	private TextView title;
	private XListView xListView;
	private Context context;
	private ClassFiyDetailsAdapter adapter;
	private String shopidString;
	private String idString;
	private String nameString;
	/**
	 * 1-based page number sent with each request; refresh sets it to 1 and load-more raises it by
	 * one before fetching.
	 */
	private int pageindex = 1;
	private List<Map<String, String>> dataAll =new ArrayList<>();//集合
	/**
	 * Holds the latest refresh result; it is assigned only inside the Runnable posted to the UI
	 * thread.
	 */
	private List<Map<String, String>> refreshData =new ArrayList<>();
	private int refreshGeneration;// Changed on the UI thread by each refresh; load-more results from an older value are dropped.
	
	/**
	 * Codes 1 to 3 answer the first load (full page, partial page, empty) and codes 4 and 5 answer
	 * a load-more (partial page, anything else).
	 */
	Handler categoryHandler = new Handler() {
		@SuppressLint("InflateParams")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A full page of six builds a new adapter over dataAll and keeps both pull directions
			// on, since more pages may follow.
			case 1:
				adapter = new ClassFiyDetailsAdapter(context,dataAll);//goodsDao的数据
				xListView.setAdapter(adapter);
				xListView.setPullLoadEnable(true);//设置可以上拉
				xListView.setPullRefreshEnable(true);//设置可以下拉
				onload();
				break;
				// One to five items on the first page means nothing more exists, so pull-up is
				// switched off below.
				case 2:
				adapter = new ClassFiyDetailsAdapter(context,dataAll);//goodsDao的数据
				xListView.setAdapter(adapter);
				MyToast.makeText(context, "已显示全部数据", 0).show();
				onload();
				// Has to come after onload(), which turns pull-up back on.
				xListView.setPullLoadEnable(false);//设置不可以上拉
				XListView.mFooterView.showfooter(false);//footerview中的(已显示全部数据)隐藏
				xListView.setPullRefreshEnable(true);//设置可以下拉
				break;
				// Nothing was returned, so no adapter is set and both pull gestures are disabled.
				case 3:
				MyToast.makeText(context, "没有商品啦！",0).show();
				xListView.setPullLoadEnable(false);//设置不可以上拉
				xListView.setPullRefreshEnable(false);//设置不可以下拉
				break;
				case 4:
				MyToast.makeText(context, "已显示全部数据",	0).show();
				// Cases 4 and 5 only notify; they rely on the adapter built in case 1 or 2, which
				// wraps the same dataAll list that each load appends to.
				adapter.notifyDataSetChanged();
				onload();
				xListView.setPullLoadEnable(false);//设置不可以上拉
				XListView.mFooterView.showfooter(false);//footerview中的(已显示全部数据)隐藏
				break;
			// A full or empty load-more page only refreshes the list and stops the indicators;
			// pull-up stays on.
			case 5:
				adapter.notifyDataSetChanged();
				onload();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_class_details);
		// Reads the category id, title and shop id extras; without an intent the title falls back
		// to a default label.
		if (null!=getIntent()) {
			idString = getIntent().getStringExtra("id");
			nameString = getIntent().getStringExtra("name");
			shopidString = getIntent().getStringExtra("shopid");
		}else {
			nameString="商品";
		}
		// initView must run before getData, because the result handler uses the xListView and
		// context set there.
		initInfo();
		initView();
		getData();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initInfo() {
		// setTitle on the base class provides btnBack, titleView and menu, which are reused here
		// with the menu button hidden.
		super.setTitle();
		back=btnBack;
		title=titleView;
		menu=super.menu;
		title.setText(nameString);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		menu.setVisibility(View.GONE);
	}

		private void initView() {
		xListView = (XListView) this.findViewById(R.id.xlistview);
		context = this;
		xListView.setXListViewListener(this);//如果调用了这个方法，就会显示上拉加载，下拉刷新等相关内容
		xListView.setPullLoadEnable(true);//设置可以上拉
		xListView.setPullRefreshEnable(true);//设置可以下拉 
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view,position,GoodsClassificationDetails.class);
				View intent_goods_price=view.findViewById(R.id.goods_price);
				View intent_goods_name=view.findViewById(R.id.goods_name);
		    	// The shop id and goods id come from the tags of the row's price and name views,
		    	// so the row adapter must set those tags for the detail screen to receive its ids.
		    	String shopid=(String)intent_goods_price.getTag();
		    	String goodsid=(String)intent_goods_name.getTag();
		    	Intent intent=new Intent(context,GoodsDetailsActivity.class);
		    	intent.putExtra("GoodsID", goodsid);
		    	intent.putExtra("ShopID", shopid);
		    	startActivity(intent);
				System.gc();
			}
		});
	}

		/**
		 * Loads the first page on a worker thread and picks the handler code by its size: 6 items
		 * give 1, 4 items give 2, 0 items give 3.
		 */
		private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				//起另外一个线程将网络请求回来的数据存入list中，然后在发送消息
				List<Map<String, String>> temp = GoodsDao.getProductByCondition("", pageindex,6,"", "", idString, "1", 1, true, GoodsClassificationDetails.this);
				//得到数据，主要存起来，然后在handler中传递
				dataAll.addAll(temp); //将这次请求回来的数据添加到ListView的总数据中
				Message msg = categoryHandler.obtainMessage();
				
				if (temp.size() > 0&&temp.size()==6) {//满一页，后面可能还有数据
					msg.what = 1;	
				}else if (temp.size() > 0&&temp.size()<6) {
					msg.what = 2;
				}else{
					msg.what = 3;
				}
				categoryHandler.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void onRefresh() {
		// Raising the generation before the request makes any load-more that started earlier
		// discard its page when it reaches the UI thread.
		refreshGeneration++;
		pageindex=1;//重新加载第一页的数据
			new Thread(new Runnable() {
				@Override
				public void run() {
					final List<Map<String, String>> fetched = GoodsDao.getProductByCondition("", pageindex,6,"", "", idString, "1", 1, true, GoodsClassificationDetails.this);
					// Posting keeps this refresh's changes to dataAll and the adapter on the UI
					// thread.
					categoryHandler.post(new Runnable() {
						@Override
						public void run() {
							refreshData = fetched;
							dataAll.clear();//下拉刷新的时候先清空集合，防止与之前的数据重复
							dataAll.addAll(refreshData);
							adapter.notifyDataSetChanged();
							// Must precede the footer settings, because onload() turns pull-up back on at its end.
							onload();
							///////////////////加载第一页的数据需要考虑是否要设置底部///////////////////////
							if (refreshData.size()>0&&refreshData.size()==6) {
								xListView.setPullLoadEnable(true);//设置可以上拉
								XListView.mFooterView.showfooter(true);//footerview中的(已显示全部数据)不隐藏
							}else if (refreshData.size()<6) {//如果加载回来的数据小于6
								xListView.setPullLoadEnable(false);//设置不可以上拉
								XListView.mFooterView.showfooter(false);//footerview中的(已显示全部数据)隐藏
							}
						}
					});
						}
					}).start();
			
					
	}
	
	/**
	 * Ends both pull indicators, stamps the header with the current time as yyyy-MM-dd HH:mm and
	 * re-enables pull-up; callers that need pull-up off must disable it after this call.
	 */
	private void onload() {//下拉刷新。上通加载 通过handler发的消息
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		////为了让底部加载到这里不被关闭
		xListView.setPullLoadEnable(true);//设置可以上拉
	}
	
	@Override
	public void onLoadMore() {//上拉加载 ，更新 XListView中的总数 ,的放在总集合中
		// Advanced before the worker starts, so the request asks for the page after the last one
		// loaded.
		pageindex++;
		// Captures the refresh generation at request time; if it is 3 and a refresh raises it to 4
		// before the page arrives, the page is dropped.
		final int generation = refreshGeneration;

		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Map<String, String>> temp =  GoodsDao.getProductByCondition("", pageindex,6,"", "", idString, "1", 1, true, GoodsClassificationDetails.this);			
				final Message msg = categoryHandler.obtainMessage();

				// A short page of 1 to 5 items is the last one and gives 4; a full or empty page
				// gives 5.
				if (temp.size() > 0&&temp.size()<6) {//显示全部数据就关闭更新功能
					msg.what = 4;
				}else{
					msg.what = 5;
				}
				categoryHandler.post(new Runnable() {
					@Override
					public void run() {
						if (generation == refreshGeneration) {
							dataAll.addAll(temp);
							// Already on the UI thread through post, so dispatchMessage runs
							// handleMessage directly instead of queueing again; dataAll is
							// appended first so the notify in case 4 or 5 sees the new rows.
							categoryHandler.dispatchMessage(msg);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The lifecycle overrides report each phase to ActivityInfo; start and resume are bracketed by
	 * a begin call before super and an end call after it.
	 */
	@Override
	public void finish(){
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
