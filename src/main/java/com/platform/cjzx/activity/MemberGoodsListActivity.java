/*
 * Shows a list of rows that are built on a background thread, and adds pages to it as the user
 * scrolls to the bottom. getSearchList marks a load as in progress and shows a progress dialog on
 * the first load only. It then fills goodsList off the main thread with getData and posts a
 * message whose code says whether this is the first page or a later one. The Handler runs on the
 * main thread: it closes the dialog, then builds the adapter or appends to it. It also uses the
 * page size to decide whether the "more" footer stays or loading is over.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.MemberGoodsListAdaper;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的会员 分享的产品
 */
@Instrumented
public class MemberGoodsListActivity extends BaseActivity{
	/**
	 * Selects first-load behaviour (dialog, new adapter) or load-more behaviour (append); it is
	 * set to false once the first page is handled or when the scroll listener asks for more.
	 */
	private Boolean boolean1=true;//是否第一次加载
	private List<Map<String,String>> goodsList;
	
	private ListView goodsListView;
	private MemberGoodsListAdaper memberGoodListAdaper;
	
	/**
	 * Footer row inflated once in initInfor; the handler adds or removes it depending on whether
	 * another page may follow.
	 */
	private  View listMore;//下拉动画
	
	private Context context;
	private CustomProgressDialog pd;
	private int pageindex =1;
	
	/**
	 * Message codes read by mHandler: the first builds a new adapter, the second appends to the
	 * existing one.
	 */
	private final int CHICK_SEARCH_LIST=0;
	private final int CHICK_SEARCH_LIST_MORE=1;
	
	/**
	 * loading blocks a second request while one is in flight; loadOver stops all further requests
	 * once a short or empty page arrives.
	 */
	private boolean loading = false;
	private boolean loadOver = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing calls bracket the whole setup, so initInfor and initEvent fall inside the traced
		// span.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_goods_list);
		initInfor();
		initEvent();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	public void initInfor(){
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);
		titleView.setText("分享的产品");
		
		context =this;
		goodsListView = (ListView)findViewById(R.id.member_goods_list);
		//添加下拉动画
		listMore = this.getLayoutInflater().inflate(
				R.layout.moreitemsview, null);
		getAllGoods();

	}
	
	public void initEvent(){
		getSearchList();
		// loading is already true when the listener is attached, so scrolling cannot start a
		// second request before the first page is handled.
		goodsListView.setOnScrollListener(onScrollListener);
		goodsListView.setOnItemClickListener(null);
	}
	
	public void getAllGoods() {
		// 线程只创建，不启动
		Thread thread = new Thread() {
			@Override
			public void run() {
				goodsList = getData();// 本地ListRows
			};
		};
	}
	
	/**
	 * 查询商品列表
	 */
	@SuppressWarnings({ "unchecked"})
	private void getSearchList(){
		// Set before the thread starts so the scroll listener sees a request in progress; only the
		// handler clears it.
		loading = true;
		if (boolean1) {
			pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
			pd.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				// boolean1 is read on the worker thread, so the message code follows its value
				// when the thread runs.
				if (boolean1) {
					msg.what = CHICK_SEARCH_LIST;
				} else {
					msg.what = CHICK_SEARCH_LIST_MORE;
				}
				// goodsList is replaced, not extended, so the handler sees only the newest page in
				// it.
				goodsList = getData();
				mHandler.sendMessage(msg); /* 发送消息 */
			}
		}).start();
	}
	
	/**
	 * Returns a fixed 30 rows, each a map holding only "key" set to its index as text, e.g. row 3
	 * is {"key":"3"}.
	 */
	public List<Map<String,String>> getData(){
		List<Map<String,String>>data=new ArrayList<Map<String, String>>();
		for(int i=0;i<30;i++){
			Map<String,String>dataMap=new HashMap<String,String>();
			dataMap.put("key",""+i);
			data.add(dataMap);
		}
		return data;
	}
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismisses and drops the progress dialog before any list update, so a later load-more
			// finds pd null and shows no dialog.
			if (pd != null || boolean1)
			if (pd != null&&pd.isShowing()){	
				pd.dismiss();
				pd.cancel();
				pd = null;
			}
			switch (msg.what) {
			case CHICK_SEARCH_LIST:
				boolean1 = false;			
				loading = false;
				
				if (goodsList != null && goodsList.size() > 0) {
					memberGoodListAdaper = new MemberGoodsListAdaper(context, goodsList, mHandler, CHICK_SEARCH_LIST);
					
					// A page of 200 or more rows counts as full, so the footer is kept and more
					// may load. A shorter page, such as the 30 rows from getData, removes the
					// footer and sets loadOver.
					if (goodsList.size() >= 200) {
						if (goodsListView.getFooterViewsCount() == 0) {
							goodsListView.addFooterView(listMore);
						}
					} else {
						goodsListView.removeFooterView(listMore);
						loadOver = true;
					}
					
					goodsListView.setAdapter(memberGoodListAdaper);
				} else {
					MessageActivity.displyInfo(context, "没有查询到分享商品");
				}
				break;
			case CHICK_SEARCH_LIST_MORE:
				loading = false;
				if (goodsList != null && goodsList.size() > 0) {
					// Appends to the adapter created by the first-load branch; this branch relies
					// on that adapter already existing.
					memberGoodListAdaper.addMoreData(goodsList);
					
					if (goodsList.size() < 200) {
						goodsListView.removeFooterView(listMore);
						loadOver = true;
					}
				}else{
					goodsListView.removeFooterView(listMore);
					loadOver = true;
				}
				break;		
		}
		};
	};
	
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 如果滚动到最后一行
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (!loadOver && !loading) {
					pageindex++;
					boolean1 = false;	
					getSearchList();
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};
	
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
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
