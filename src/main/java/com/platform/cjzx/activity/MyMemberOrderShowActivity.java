/*
 * Lists the user's members in pages of 200, with two toggles that choose which set to load through
 * num. getMemberOrderList fetches a page on a worker thread and posts a message to mHandler, which
 * either builds a new adapter for a first page or appends to the existing one. Scrolling to the
 * last row while more data may exist increments pageindex and loads the next page. A page shorter
 * than 200 marks the list complete and removes the footer. Toggle clicks and onRestart reset the
 * paging state and load page one again.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.ShowMemberOrderAdapter;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

@Instrumented
@SuppressLint("ResourceAsColor")
public class MyMemberOrderShowActivity extends BaseActivity {
	@ViewInject(id = R.id.showmember_list)
	ListView showMemberList;
	@ViewInject(id = R.id.user_name_value)
	TextView user_name_value;
	ShowMemberOrderAdapter adapter;
	List<Map<String, String>> memberlist = new ArrayList<>();

	private CustomProgressDialog pd = null;

	/** 判断是否重新加载列表信息 为真清除列表数据并重新设置 反之为在列表中扩展列表 */
	private Boolean boolAdd = true;
	/**
	 * True from the start of a fetch until mHandler handles its result, and the scroll listener
	 * starts no other fetch while it is set.
	 */
	private boolean loading;
	/**
	 * Set once a page returns fewer than 200 rows or nothing, which stops further scroll loads
	 * until a reset.
	 */
	private boolean loadOver;
	private final int CHICK_SEARCH_LIST = 0; // 查找列表
	private final int CHICK_SEARCH_LIST_MORE = 1; // 滑动查找更多列表
	private final int GET_HEADQUARTERS_OVER = 2;

	private View listMore;

	/**
	 * Passed as the third argument of GetDealCusInfo. showMemberOk sets it to 0 and showMemberNo
	 * sets it to 1.
	 */
	private int num = 0;
	@ViewInject(click = "showMemberOk", id = R.id.member_ok)
	TextView member_ok;
	@ViewInject(click = "showMemberNo", id = R.id.member_no)
	TextView member_no;
	@ViewInject(click = "AddMember", id = R.id.mms_addmember)
	TextView mms_addmember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_member_order_show);
		initInfo();
		initEvent();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	public void initInfo() {
		context = this;
		super.setTitle();
		titleView.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);
		titleView.setText("我的成员");
		user_name_value.setText(((DemoApplication) context.getApplicationContext()).user_id);
		// Footer view shown while a full page suggests there may be more rows. mHandler adds and
		// removes it.
		listMore = getLayoutInflater().inflate(R.layout.moreitemsview, null);
	}

	private void initEvent() {
		getMemberOrderList();
		// initEvent runs again on every toggle and restart, setting the same listeners again and
		// starting a fresh page-one fetch.
		showMemberList.setOnScrollListener(onScrollListener);
		showMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, MyMemberOrderShowActivity.class);
			}
		});
	}

	public void showMemberOk(View v) {
		member_ok.setBackgroundResource(R.drawable.left_circle_deep_bg);
		member_ok.setTextColor(Color.WHITE);
		member_no.setBackgroundResource(R.drawable.right_circle_light_bg);
		member_no.setTextColor(getResources().getColor(R.color.theme_color));
		
		// Clearing the data and resetting the adapter empties the visible list at once, before the
		// new fetch returns.
		if (memberlist != null) {
			memberlist.clear();
			if (adapter != null) {
				adapter.ResetData(memberlist);
			}
			showMemberList.removeFooterView(listMore);
		}
		num = 0;
		boolAdd = true;
		loadOver = false;
	    pageindex = 1;
		initEvent();
	}
	
	public void showMemberNo(View v) {
		member_ok.setBackgroundResource(R.drawable.left_circle_light_bg);
		member_ok.setTextColor(getResources().getColor(R.color.theme_color));
		member_no.setBackgroundResource(R.drawable.right_circle_deep_bg);
		member_no.setTextColor(getResources().getColor(R.color.white));
		if (memberlist != null) {
			memberlist.clear();
			if (adapter != null) {
				adapter.ResetData(memberlist);
			}
			showMemberList.removeFooterView(listMore);
		}
		num = 1;
		boolAdd = true;
		loadOver = false;
	    pageindex = 1;
		initEvent();
	}

	private void getMemberOrderList() {
		loading = true;
		// Only first-page loads show the progress dialog. Loads of later pages rely on the footer
		// instead.
		if (boolAdd) {
			pd = new CustomProgressDialog(context, "正在努力加载...",R.drawable.frame_dialog1);
			pd.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				// The message type is chosen from boolAdd as the worker thread reads it, before
				// the DAO call runs.
				if (boolAdd) {
					msg.what = CHICK_SEARCH_LIST;
				} else {
					msg.what = CHICK_SEARCH_LIST_MORE;
				}
				// memberlist is reassigned to the new page, so on CHICK_SEARCH_LIST_MORE it holds
				// only the latest page, which addMoreData appends.
				memberlist = getData();
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	int pageindex = 1;

	public List<Map<String, String>> getData() {
		return UsersDao.GetDealCusInfo(pageindex, 200, num, context);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismisses any progress dialog before handling the result. pd is cleared so that a
			// later first-page load creates a new one.
			if (pd != null || boolAdd) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd.cancel();
					pd = null;
				}
			}
			switch (msg.what) {
			case CHICK_SEARCH_LIST:
				// From here on, fetches are treated as appends until a toggle or onRestart sets
				// boolAdd back to true.
				boolAdd = false;
				loading = false;
				if (memberlist != null && memberlist.size() > 0) {
					adapter = new ShowMemberOrderAdapter(context, memberlist,mHandler);
					// Example: a first page with 200 rows adds the footer and leaves loadOver
					// false, while a page of 150 rows removes the footer and sets loadOver, so no
					// more pages are requested.
					if (memberlist.size() >= 200) {
						if (showMemberList.getFooterViewsCount() == 0) {
							showMemberList.addFooterView(listMore);
						}
					} else {
						showMemberList.removeFooterView(listMore);
						loadOver = true;
					}
					showMemberList.setAdapter(adapter);
				} else {
					MessageActivity.displyInfo(context, "没有查询到成员信息");
				}
				break;
			case CHICK_SEARCH_LIST_MORE:
				loading = false;
				if (memberlist != null && memberlist.size() > 0) {
					adapter.addMoreData(memberlist);
					if (memberlist.size() < 200) {
						showMemberList.removeFooterView(listMore);
						loadOver = true;
					}
				} else {
					showMemberList.removeFooterView(listMore);
					loadOver = true;
				}
				break;
			}
		}
	};
 public void AddMember(View v){
	 
	 
	    Intent intent = new Intent(this, MemberAddActivity.class);
	    this.startActivity(intent);
 }

	/** 列表滚动更多监听器 */
	private OnScrollListener onScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires once scrolling stops with the last position visible. getCount includes the
			// footer, so 200 rows plus the footer gives a count of 201 and the trigger fires at
			// position 200.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == view.getCount() - 1
					&& !loadOver && !loading) {
				// Page two onward is requested with boolAdd false, so mHandler appends the rows
				// instead of rebuilding the list.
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

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen, for example from AddMember, reloads from page one, and num
		// keeps the toggle that was last chosen.
		showMemberList.removeFooterView(listMore);
		boolAdd = true;
		loadOver = false;
	    pageindex = 1;
		initEvent();
	}

	/**
	 * As in the other screens, these overrides only add tracing calls around the super calls.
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
