/*
 * Shows the signed-in user's shared goods as a paged list with two tabs, which switch a type value
 * between 0 and 1. getMemberOrderList starts a worker thread that runs getdate to fetch and
 * flatten one page into sharelist, then posts a message to mHandler. On the UI thread, mHandler
 * dismisses the progress dialog and either builds a fresh adapter for a first page or appends to
 * the existing one for later pages. The scroll listener asks for the next page when the list rests
 * on its last row, guarded by the loading and loadOver flags, and the tab handlers reset paging
 * and reload from page 1.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.MemberGoodsListAdaper;
import com.platform.cjzx.dao.SetParamDao;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor") @Instrumented
public class MyShareActivity extends BaseActivity{
	@ViewInject(id=R.id.showshare_list) ListView showShareList;
	@ViewInject(id=R.id.user_name_value) TextView user_name_value;
	private CustomProgressDialog pd = null;
	/**
	 * Each getdate call replaces this with a new list, so after a later page it holds only that
	 * page's rows, not everything shown.
	 */
	List<Map<String,String>> sharelist;
	@ViewInject(click="fromMe",id=R.id.share_fromme) TextView share_me;
	@ViewInject(click="ToMe",id=R.id.share_tome) TextView share_tome;
	private View listMore;
	/**
	 * Set once a page comes back with fewer than 200 rows or none, which stops scroll-triggered
	 * loads until a tab handler clears it.
	 */
	private boolean loadOver;
	/**
	 * True from the start of a request until its message is handled; while true, the scroll
	 * listener and both tab handlers do nothing.
	 */
	private boolean loading;
	MemberGoodsListAdaper adapter;
	/**
	 * True when the next request is a first page; it decides whether a progress dialog is shown
	 * and which message code the worker sends.
	 */
	private Boolean boolAdd=true;
	private final int CHICK_SEARCH_LIST 		= 0;		
	private final int CHICK_SEARCH_LIST_MORE 	= 1;	
	private final int GET_HEADQUARTERS_OVER 	= 2;
	private int type=0;
	
	/**
	 * One-based page number sent with each request; the scroll listener increments it and the tab
	 * handlers reset it to 1.
	 */
	int pageindex=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_share);
		initInfor();
		initEvent();
		 ActivityInfo.endTraceActivity(getClass().getName()); 
	}
	
	public void initInfor(){
		super.setTitle();
		titleView.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);
		titleView.setText("分享的商品");	
		context = this;
		user_name_value.setText(((DemoApplication)context.getApplicationContext()).user_id);
		
		listMore =getLayoutInflater().inflate(R.layout.moreitemsview, null);
	}

	private void initEvent() {
		getMemberOrderList();
		showShareList.setOnScrollListener(onScrollListener);
		showShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CrashTrail.getInstance().onItemClickEnter(arg1, arg2, MyShareActivity.class);
			}
		});
	}

	@SuppressLint("ResourceAsColor") public void fromMe(View v){
		// Ignoring the tap while a request runs keeps a late result for the old tab from being
		// shown under the new one.
		if(loading){return;}
		share_me.setBackgroundResource(R.drawable.left_circle_deep_bg);
		share_me.setTextColor(Color.WHITE);
		share_tome.setBackgroundResource(R.drawable.right_circle_light_bg);
		share_tome.setTextColor(getResources().getColor(R.color.theme_color));
		// Empties the rows held and detaches the footer before reloading; this is skipped until
		// the first adapter exists.
		if(sharelist!=null&&adapter!=null){
			sharelist.clear();
			adapter.ResetData(sharelist);
			showShareList.removeFooterView(listMore);
		}
		type=0;
		loadOver = false;
		loading = false;
		boolAdd=true;
		pageindex=1;
		// initEvent both starts the page-1 load and registers the list listeners again.
		initEvent();
	}
	public void ToMe(View v){
		if(loading){return;}
		share_tome.setBackgroundResource(R.drawable.right_circle_deep_bg);
		share_tome.setTextColor(Color.WHITE);
		share_me.setBackgroundResource(R.drawable.left_circle_light_bg);
		share_me.setTextColor(getResources().getColor(R.color.theme_color));
		if(sharelist!=null&&adapter!=null){
			sharelist.clear();
			adapter.ResetData(sharelist);
			showShareList.removeFooterView(listMore);
		}
		loadOver = false;
		loading = false;
		type=1;
		boolAdd=true;
		pageindex=1;
		initEvent();
	}

	private void getMemberOrderList() {
		loading = true;
		if (boolAdd) {
			pd = new CustomProgressDialog(context, "正在努力加载...",R.drawable.frame_dialog1);
			pd.show();
		}
		// Only the fetch runs off the UI thread, and every view change waits for the handler
		// message. The message code is fixed from boolAdd, so a scroll-triggered load, which has
		// boolAdd false, is sent as CHICK_SEARCH_LIST_MORE.
		new Thread(new Runnable() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				if (boolAdd) {
					msg.what = CHICK_SEARCH_LIST;
				} else {
					msg.what = CHICK_SEARCH_LIST_MORE;
				}
				getdate();
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Closes a showing dialog for any message and nulls pd, so the next first-page load
			// creates a new one.
			if (pd != null || boolAdd) {
				if (pd != null) {
					if (pd.isShowing()) {
						pd.dismiss();
						pd.cancel();
						pd = null;
					}
				}
			}
			switch (msg.what) {
			
			// First page: marks later loads as appends and builds a new adapter over the fetched
			// rows; an empty result shows a notice and leaves the list as it was.
			case CHICK_SEARCH_LIST:
				boolAdd = false;
				loading = false;
				if (sharelist != null && sharelist.size() > 0) {
					adapter = new MemberGoodsListAdaper(context,sharelist, mHandler,type);
					// A page of at least 200 rows may have more after it, so the footer is kept
					// (added only once). For example, 200 rows keeps paging open, while 150 rows
					// removes the footer and sets loadOver.
					if (sharelist.size() >= 200) {
						if (showShareList.getFooterViewsCount() == 0) {
							showShareList.addFooterView(listMore);
						}
					} else {
						showShareList.removeFooterView(listMore);
						loadOver = true;
					}
					showShareList.setAdapter(adapter);
				}else{
					MessageActivity.displyInfo(context, "没有查询到分享商品信息");
				}
				break;
			// Appends only this page's rows; a short or empty page ends paging and removes the
			// footer.
			case CHICK_SEARCH_LIST_MORE:
				loading = false;
				if (sharelist != null && sharelist.size() > 0) {						
					adapter.addMoreData(sharelist);
					if (sharelist.size() < 200) {
						showShareList.removeFooterView(listMore);
						loadOver = true;
					}
				} else {
					showShareList.removeFooterView(listMore);
					loadOver = true;
				}
				break;
			default:
				break;
			}
		}
	};
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 滚动到底部时，该view.getLastVisiblePosition()为view.getCount() - 1
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == view.getCount() - 1
					&& !loadOver
					&& !loading) {
				// Reached only when scrolling stops with the last item (the footer, when shown)
				// visible and no load is running or finished. For example, after a page 1 of 200
				// rows, reaching the end requests page 2.
				pageindex++;
				boolAdd = false;
				getMemberOrderList();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};
	/**
	 * Runs on the worker thread and requests page pageindex with a size of 200 for the current
	 * type. Any Code other than "200" leaves sharelist empty. Result is a JSON object whose keys
	 * each hold an array of rows, parsed by SetParamDao.resolveData and appended, with the first
	 * row of each group given its key under "date". For {"a":[r1,r2],"b":[r3]}, the rows become r1
	 * with date a, r2, and r3 with date b, in the order keys() yields.
	 */
	public void getdate() {
		sharelist = new ArrayList<Map<String, String>>();
		Map<String,String> resultMap=UsersDao.GetSharedInfo(pageindex, 200,type,context);
		if(resultMap.get("Code").equals("200")){
			String resultData=resultMap.get("Result");
			try {
				JSONObject jsonObject=JSONObjectInstrumentation.init(resultData);
				Iterator<?> iterator = jsonObject.keys();
				while (iterator.hasNext()) {
				    String key = (String) iterator.next();
				    JSONArray value = jsonObject.getJSONArray(key);
				    List<Map<String, String>> listTeam=SetParamDao.resolveData(!(value instanceof JSONArray)?value.toString():JSONArrayInstrumentation.toString(value));
					if(listTeam!=null&&listTeam.size()>0){
						listTeam.get(0).put("date",key);
					}				 
					 sharelist.addAll(listTeam);
				}				
			} catch (JSONException e) {
				// On a parse error, rows added before the failure stay in sharelist.
				e.printStackTrace();
			}
		}
	}
	/**
	 * The lifecycle overrides report to the ActivityInfo trace hooks around each matching super
	 * call.
	 */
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
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName()); 
		super.onResume();
		 ActivityInfo.endResumeTrace(getClass().getName()); 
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
