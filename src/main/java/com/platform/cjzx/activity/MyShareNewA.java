/*
 * Fragment form of the shared-goods list, with the same two-tab paged loading as the activity.
 * Views are looked up by hand in onCreateView, and the first tab's type comes from the
 * constructor. getMemberOrderList stamps each request with a fresh loadGen value, and mHandler
 * discards any list message whose stamp is not the latest, so a superseded load's result is
 * dropped rather than shown. getdate fills a local list before publishing it to sharelist, and it
 * is synchronized, so overlapping workers fetch one at a time.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.MemberGoodsListAdaper;
import com.platform.cjzx.dao.SetParamDao;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MyShareNewA extends MyFragment{
	@ViewInject(id=R.id.showshare_list) ListView showShareList;
	@ViewInject(id=R.id.user_name_value) TextView user_name_value;
	private CustomProgressDialog pd = null;
	List<Map<String,String>> sharelist;
	@ViewInject(click="fromMe",id=R.id.share_fromme) TextView share_me;
	@ViewInject(click="ToMe",id=R.id.share_tome) TextView share_tome;
	/**
	 * Captured in onAttach and used for the dialog, the adapter, the user id lookup and the
	 * request, so loading needs the fragment attached.
	 */
	private Context context;
	private View view;
	private View listMore;
	private boolean loadOver;
	private boolean loading;
	/**
	 * Generation counter that each request bumps; the handler compares it with msg.arg1 and acts
	 * only on the newest request's message.
	 */
	private int loadGen;
	MemberGoodsListAdaper adapter;
	/**
	 * True when the next request is a first page; it picks the dialog and the message code.
	 */
	private Boolean boolAdd=true;
	private final int CHICK_SEARCH_LIST 		= 0;
	private final int CHICK_SEARCH_LIST_MORE 	= 1;
	private final int GET_HEADQUARTERS_OVER 	= 2;
	private int type=0;

	int pageindex=1;

	public MyShareNewA() {
		this.type = 0;
	}
	/**
	 * The type passed here decides which tab the first load fetches, and the default constructor
	 * uses 0.
	 */
	@SuppressLint("ValidFragment")
	public MyShareNewA(int type){
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; initInfor must run before initEvent, because it binds
		// showShareList and listMore, which the load and the listeners use.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_share, null);
		initInfor();
		initEvent();
		return view;
	}

	public void initInfor() {
		// Binds the fields and tab clicks from the view inflated in onCreateView; each click is
		// logged to CrashTrail before the tab handler runs.
		share_me = (TextView)view.findViewById(R.id.share_fromme);
		share_tome = (TextView)view.findViewById(R.id.share_tome);
		share_me.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, MyShareNewA.class);
				fromMe(v);
			}
		});
		share_tome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, MyShareNewA.class);
				ToMe(v);
			}
		});

		showShareList = (ListView)view.findViewById(R.id.showshare_list);
		user_name_value = (TextView)view.findViewById(R.id.user_name_value);
		user_name_value.setText(((DemoApplication)context.getApplicationContext()).user_id);

		listMore = LayoutInflater.from(context).inflate(R.layout.moreitemsview, null);
	}

	private void initEvent() {
		getMemberOrderList();
		showShareList.setOnScrollListener(onScrollListener);
		showShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
				CrashTrail.getInstance().onItemClickEnter(v, arg2, MyShareNewA.class);
			}
		});
	}

	/**
	 * There is no loading guard here, so a tap during a load starts another one, and loadGen makes
	 * the handler ignore the older load's message.
	 */
	public void fromMe(View v) {
		share_me.setBackgroundResource(R.drawable.left_circle_deep_bg);
		share_me.setTextColor(Color.WHITE);
		share_tome.setBackgroundResource(R.drawable.right_circle_light_bg);
		share_tome.setTextColor(getResources().getColor(R.color.theme_color));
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
		initEvent();
	}
	public void ToMe(View v) {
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
		// Pre-increment gives every request its own stamp. For example, the first load gets 1 and
		// a tab switch during it gets 2, so the message carrying 1 is later dropped.
		final int gen = ++loadGen;
		if (boolAdd) {
			pd = new CustomProgressDialog(context, "正在努力加载...",R.drawable.frame_dialog1);
			pd.show();
		}
		new Thread(new Runnable() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.arg1 = gen;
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
			// Stale messages return before touching the dialog or flags, so loading stays true
			// until the latest request answers.
			if ((msg.what == CHICK_SEARCH_LIST || msg.what == CHICK_SEARCH_LIST_MORE) && msg.arg1 != loadGen) {
				return;
			}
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

			// First page: builds a new adapter, and an empty result leaves the list as it was
			// without any notice.
			case CHICK_SEARCH_LIST:
				boolAdd = false;
				loading = false;
				if (sharelist != null && sharelist.size() > 0) {
					adapter = new MemberGoodsListAdaper(context,sharelist, mHandler,type);
					// For example, a page of 150 rows removes the footer and sets loadOver, while
					// 200 or more keeps the footer for another page.
					if (sharelist.size() >= 200) {
						if (showShareList.getFooterViewsCount() == 0) {
							showShareList.addFooterView(listMore);
						}
					} else {
						showShareList.removeFooterView(listMore);
						loadOver = true;
					}
					showShareList.setAdapter(adapter);
				}
				break;
			// Appends just this page's rows; a short or empty page ends paging and removes the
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
				// Fires when scrolling stops with the last item visible and no load running or
				// finished, moving to the next page as an append.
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
	 * Requests page pageindex with a size argument of 2000 for the current type and flattens the
	 * keyed arrays as the activity does, the first row of each group getting its key under "date".
	 * Rows are gathered in a local list and assigned to sharelist only at the end, so a Code other
	 * than "200" publishes an empty list and a JSON error publishes the rows parsed so far.
	 */
	public synchronized void getdate() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String,String> resultMap=UsersDao.GetSharedInfo(pageindex, 2000,type,context);
		if(resultMap.get("Code").equals("200")){
			String resultData=resultMap.get("Result");
			try {
				JSONObject jsonObject=JSONObjectInstrumentation.init(resultData);
				Iterator<?> iterator = jsonObject.keys();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					JSONArray value = jsonObject.getJSONArray(key);
					List<Map<String, String>> listTeam=SetParamDao.resolveData(!(value instanceof JSONArray)?value.toString() : JSONArrayInstrumentation.toString(value));
					if(listTeam!=null&&listTeam.size()>0){
						listTeam.get(0).put("date",key);
					}
					list.addAll(listTeam);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		sharelist = list;
	}
}
