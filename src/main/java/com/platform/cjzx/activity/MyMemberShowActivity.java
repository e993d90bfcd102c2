/*
 * Shows a paged list of members for one of three tabs and opens the add-member screen. Each tab
 * handler clears the list, resets the paging flags and calls initEvent, which calls
 * getMemberOrderList. That method starts a worker thread that fetches a page through UsersDao and
 * posts it to mHandler, tagged with a serial number. mHandler drops any reply whose serial is not
 * the latest, then either replaces the adapter (first page) or appends to it (later pages) and
 * shows or removes the footer. The flags loading, loadOver, boolAdd, pageindex and type are shared
 * by the tab handlers, the scroll listener and mHandler; the worker reads pageindex and type
 * through getData.
 */
package com.platform.cjzx.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.ShowMemberAdapter;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 验证成员
 * 
 */
@SuppressLint("ResourceAsColor")
@Instrumented
public class MyMemberShowActivity extends BaseActivity {
	private static final int MSG_RESIZE = 1;
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	private static final int HEIGHT_THREADHOLD = 30;

	/**
	 * Set when a page returns fewer than 200 rows or none; it stops scroll-triggered loads until a
	 * tab handler clears it.
	 */
	private boolean loadOver;
	/**
	 * True from getMemberOrderList until mHandler handles a first-page or next-page reply; the
	 * scroll listener will not start another page while it is set.
	 */
	private boolean loading;

	@ViewInject(id = R.id.showmember_list)
	ListView showMemberList;
	ShowMemberAdapter adapter;

	/**
	 * Replaced by each reply mHandler accepts, so after a next-page load it holds only that page,
	 * not every row shown.
	 */
	List<Map<String, String>> memberlist = new ArrayList<Map<String, String>>();

	@ViewInject(id = R.id.nodateimg)
	RelativeLayout nodateimg;

	@ViewInject(click = "showMemberNo", id = R.id.member_no)
	TextView member_no;
	@ViewInject(click = "showMemberOk", id = R.id.member_ok)
	TextView member_ok;
	@ViewInject(click = "showMemberSuffer", id = R.id.member_suffer)
	TextView member_suffer;
	// 新增成员
	@ViewInject(click = "AddMember", id = R.id.mms_addmember)
	TextView mms_addmember;

	@ViewInject(id = R.id.user_name_value)
	TextView user_name_value;

	/** 加载过度效果 **/
	private CustomProgressDialog pd = null;
	/**
	 * True for a first-page load, which shows the progress dialog and later replaces the adapter;
	 * false for a next-page load, which appends.
	 */
	private Boolean boolAdd = true;

	private final int CHICK_SEARCH_LIST = 0;
	private final int CHICK_SEARCH_LIST_MORE = 1;
	private final int GET_HEADQUARTERS_OVER = 2;
	/** Identifies the latest load; results of earlier loads are ignored. Main thread only. */
	private int loadSerial = 0;
	/**
	 * Footer inflated in initInfo; it is added only when a first page has at least 200 rows.
	 */
	private View listMore;
	int pageindex = 1;
	/**
	 * 1, 2 or 3, set by showMemberOk, showMemberNo and showMemberSuffer and passed to both
	 * UsersDao and the adapter.
	 */
	int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_member_show);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// initInfo must run first because it assigns context and listMore, which
		// getMemberOrderList, getData and mHandler use.
		initInfo();
		initEvent();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	public void initInfo() {
		super.setTitle();
		titleView.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);

		titleView.setText("验证成员");
		menu.setImageResource(R.drawable.addmenber_icon);
		menuText.setText("");
		menuText.setVisibility(View.GONE);
		// The cast assumes the menu button sits in a LinearLayout; the button becomes a 40dp
		// square with a 5dp right margin.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menu.getLayoutParams();

		layoutParams.width = DpChangePx.dip2px(MyMemberShowActivity.this, 40);
		layoutParams.height = DpChangePx.dip2px(MyMemberShowActivity.this, 40);

		layoutParams.setMargins(0, 0, DpChangePx.dip2px(MyMemberShowActivity.this, 5), 0);
		menu.setPadding(0, 0, 0, 0);
		menu.setLayoutParams(layoutParams);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, MyMemberShowActivity.class);
				AddMember(v);
			}
		});

		// Assigned before any load, since the progress dialog and getData both need it.
		context = this;

		String name = ((DemoApplication) context.getApplicationContext()).user_id;

		user_name_value.setText(name);

		listMore = getLayoutInflater().inflate(R.layout.moreitemsview, null);
	}

	public void showMemberOk(View view) {
		member_ok.setTextColor(getResources().getColor(R.color.theme_color));
		member_no.setTextColor(getResources().getColor(R.color.content_gray));
		member_suffer.setTextColor(getResources().getColor(R.color.content_gray));
		this.findViewById(R.id.member_ok1).setVisibility(View.VISIBLE);
		this.findViewById(R.id.member_no1).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.member_suffer1).setVisibility(View.INVISIBLE);
		// memberlist is only non-empty after mHandler has created the adapter, so this guard also
		// keeps ResetData off a null adapter.
		if (memberlist != null && memberlist.size() > 0) {
			memberlist.clear();
			adapter.ResetData(memberlist);
			showMemberList.removeFooterView(listMore);
		}
		// With the flags reset and pageindex back to 1, the next load is a fresh first-page load
		// for this tab.
		type = 1;
		loadOver = false;
		loading = false;
		boolAdd = true;
		pageindex = 1;
		initEvent();
	}

	public void showMemberNo(View view) {
		member_ok.setTextColor(getResources().getColor(R.color.content_gray));
		member_no.setTextColor(getResources().getColor(R.color.theme_color));
		member_suffer.setTextColor(getResources().getColor(R.color.content_gray));
		this.findViewById(R.id.member_ok1).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.member_no1).setVisibility(View.VISIBLE);
		this.findViewById(R.id.member_suffer1).setVisibility(View.INVISIBLE);
		if (memberlist != null && memberlist.size() > 0) {
			memberlist.clear();
			adapter.ResetData(memberlist);
			showMemberList.removeFooterView(listMore);
		}
		type = 2;
		boolAdd = true;
		loadOver = false;
		loading = false;
		pageindex = 1;
		initEvent();
	}

	public void showMemberSuffer(View view) {
		member_ok.setTextColor(getResources().getColor(R.color.content_gray));
		member_suffer.setTextColor(getResources().getColor(R.color.theme_color));
		member_no.setTextColor(getResources().getColor(R.color.content_gray));
		this.findViewById(R.id.member_ok1).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.member_no1).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.member_suffer1).setVisibility(View.VISIBLE);
		if (memberlist != null && memberlist.size() > 0) {
			memberlist.clear();
			adapter.ResetData(memberlist);
			showMemberList.removeFooterView(listMore);
		}
		type = 3;
		boolAdd = true;
		loadOver = false;
		loading = false;
		pageindex = 1;
		initEvent();
	}

	private void initEvent() {

		getMemberOrderList();
		// Each call sets the listeners again, replacing the previous ones.
		showMemberList.setOnScrollListener(onScrollListener);
		showMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Item clicks are only recorded by the crash trail; no screen opens.
				CrashTrail.getInstance().onItemClickEnter(view, position, MyMemberShowActivity.class);
			}

		});

	}

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 当不滚动时
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断滚动到底部
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// Example: a first page of 200 rows leaves loadOver false; stopping at the
					// last row (the footer counts in getCount) sets pageindex to 2 and loads a
					// page that is appended.
					if (!loadOver && !loading) {
						pageindex++;
						boolAdd = false;
						getMemberOrderList();
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

	};

	private Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Example: a tab switch during load 1 starts load 2; load 1's reply carries arg1 1,
			// which no longer matches, so its rows never reach the new tab.
			if (msg.arg1 != loadSerial) {
				return;
			}
			memberlist = (List<Map<String, String>>) msg.obj;
			// The dialog is dismissed and dropped only if it is still showing.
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
			case CHICK_SEARCH_LIST:
				// From here on, scroll-triggered loads append instead of replacing.
				boolAdd = false;
				loading = false;
				if (memberlist != null && memberlist.size() > 0) {
					showMemberList.setVisibility(View.VISIBLE);
					nodateimg.setVisibility(View.GONE);
					adapter = new ShowMemberAdapter(context, memberlist, type);
					// A page of at least 200 rows keeps the footer and further paging; fewer rows
					// mark the end of the list.
					if (memberlist.size() >= 200) {
						if (showMemberList.getFooterViewsCount() == 0) {
							showMemberList.addFooterView(listMore);
						}
						loadOver = false;
					} else {
						showMemberList.removeFooterView(listMore);
						loadOver = true;
					}
					showMemberList.setAdapter(adapter);
				}
				else
				{
					// An empty first page hides the list and shows the no-data layout instead.
					nodateimg.setVisibility(View.VISIBLE);
					showMemberList.setVisibility(View.GONE);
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
					// An empty next page also ends paging and removes the footer.
					showMemberList.removeFooterView(listMore);
					loadOver = true;
				}

				break;
			default:
				break;
			}
		}
	};

	private void getMemberOrderList() {
		loading = true;
		// The serial is raised before the thread starts, so every reply from an earlier call is
		// treated as stale.
		final int serial = ++loadSerial;
		final boolean first = boolAdd;
		if (boolAdd) {
			// Any dialog still showing is dismissed before a new one replaces it.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
			pd.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				Message msg = mHandler.obtainMessage();
				// The message type follows boolAdd as read when getMemberOrderList was called.
				if (first)
					msg.what = CHICK_SEARCH_LIST;
				else
					msg.what = CHICK_SEARCH_LIST_MORE;
				// Runs on the worker thread. The handler sets memberlist from the message
				// after it arrives on the main thread.
				msg.arg1 = serial;
				msg.obj = getData();
				mHandler.sendMessage(msg);
			}

		}).start();
	}

	public List<Map<String, String>> getData() {
		// Runs on the worker thread and asks for 2000 rows of the current page and tab.
		return UsersDao.GetMemberList(pageindex, 2000, type, context);
	}
	
	public void AddMember(View view)
	{
		// From API 23, contacts access must be granted at runtime; below that, the screen opens
		// directly.
		if (Build.VERSION.SDK_INT >= 23) {
			// 检查该权限是否已经获取
			int i = checkSelfPermission(permission.READ_CONTACTS);
			// 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
			if (i != PackageManager.PERMISSION_GRANTED) {
				// 如果没有授予该权限，就去提示用户请求
				ActivityCompat.requestPermissions(this, new String[] { permission.READ_CONTACTS }, 1);
			} else {
				startActivity(new Intent(this, MemberAddActivity.class));
			}
		} else {
			startActivity(new Intent(this, MemberAddActivity.class));
		}

	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] results) {
		super.onRequestPermissionsResult(requestCode, permissions, results);
		// Request code 1 matches the one used in AddMember.
		if (requestCode == 1) {
			// 请求被取消时结果数组为空
			if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
				startActivity(new Intent(this, MemberAddActivity.class));
			} else {
				Toast.makeText(context, "请在应用管理中打开“电话薄”访问权限！", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen reloads the current tab from page 1 as a first-page load;
		// loadOver and loading are left as they were.
		showMemberList.removeFooterView(listMore);
		boolAdd = true;
		pageindex = 1;
		initEvent();
	}

	/**
	 * These lifecycle overrides only bracket the superclass calls with ActivityInfo trace calls.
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
		ActivityInfo.resumeActivity(this.getClass().getName(), getClass().getName());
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
