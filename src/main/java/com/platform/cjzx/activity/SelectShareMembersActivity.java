/*
 * Lets the user choose group members to share a product with. A background thread loads members
 * from UsersDao in pages of 200 and stores each page in the shared membersList field. It then
 * posts LIST for the first page or LIST_MORE for later ones to mHandler, which builds or extends
 * the adapter and adds or removes a "more" footer. Scrolling to rest on the last row requests the
 * next page. Selection state is kept in static members of MembersListAdapter, and both back paths
 * reset it. Submitting joins the selected IDs into a JSON array string and sends it on another
 * thread, with SHARE_AlREADY reporting the outcome.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.MembersListAdapter;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class SelectShareMembersActivity extends BaseActivity implements View.OnClickListener{
	private String goodsID;
	private String shopID;
	private String SharedGroupID;
	private Spinner sexSpinner;
	private ListView membersListView;

	private CustomProgressDialog pd;
	private List<Map<String, String>> membersList;
	private MembersListAdapter membersListAdapter;
	
	/**
	 * Message codes that mHandler switches on.
	 */
	private final int LIST = 0;
	private final int LIST_MORE = 1;
	private final int SHARE_AlREADY = 2;
	/**
	 * Set once a page comes back empty or short on the first load; while true, the scroll listener
	 * stops requesting pages.
	 */
	private boolean addOver;
	/**
	 * Blocks overlapping next-page loads until the LIST_MORE message has been handled.
	 */
	private boolean loadingMore;
	/**
	 * True only for the initial load, which shows a progress dialog and posts LIST. The first
	 * scroll load sets it to false for good.
	 */
	private Boolean boolAdd = true;
	private View listMore;
	private int pageIndex = 1;

	/**
	 * Static so the static updateStatus can change the icon and the flag. The field keeps
	 * whichever view was assigned last.
	 */
	private static ImageView selectAllImg;
	private static boolean isSelectAll = true;
	private Button shareSubmit;
	private RelativeLayout selectAllRl;

	/**
	 * Created during construction on the main thread, so page results and share results are
	 * applied there. Any progress dialog is dismissed first.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (pd != null)
				pd.dismiss();
			switch(msg.what){
			case LIST:
				// 显示完全还是显示一部分
				if (membersList != null && membersList.size() > 0) {
					membersListAdapter = new MembersListAdapter(SelectShareMembersActivity.this,membersList, mHandler);
					// A full page of 200 means more rows may exist, so the footer is added, and
					// the count check keeps it from being added twice. For example, 200 rows get a
					// footer, while 150 rows mark the list finished.
					if (membersList.size() >= 200) {
						if (membersListView.getFooterViewsCount() == 0)
							membersListView.addFooterView(listMore);
					} else {
						addOver = true;
						membersListView.removeFooterView(listMore);
					}
					membersListView.setAdapter(membersListAdapter);
				} else {
					membersListView.removeFooterView(listMore);
					MessageActivity.displyInfo(context, "请增添团员");
					if (membersListAdapter == null){
						membersListAdapter = new MembersListAdapter(SelectShareMembersActivity.this,
								new ArrayList<Map<String, String>>(), mHandler);
					}else{
						membersListAdapter.ResetData(new ArrayList<Map<String, String>>());
					}
				}
				
				break;
			case LIST_MORE:
				if (membersList != null && membersList.size() > 0) {
					// Later pages are appended to the existing adapter, and a short page removes
					// the footer.
					membersListAdapter.addMoreData(membersList);
					if (membersList.size() < 200){
							membersListView.removeFooterView(listMore);
					}
				} else {
					addOver = true;
					membersListView.removeFooterView(listMore);
				}
				// Clearing the page and the loading flag lets the next scroll to the bottom fetch
				// again.
				membersList = null;
				loadingMore = false;
				break;
			case SHARE_AlREADY:
				// arg1 is 1 when UsersDao.shareToMembers returned true.
				if (msg.arg1 == 1)
					MyToast.makeText(context, "恭喜您，分享成功", 1)
					.show();
				else
					MyToast.makeText(context, "分享失败", 1)
					.show();
				pd.dismiss();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_share_members_layout);
		initInfor();
		initEvent();
		loadInfor();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	private void initInfor() {
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);
		titleView.setText("产品分享");
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, SelectShareMembersActivity.class);
				MembersListAdapter.setSelected(true);
				// Resets the adapter's static selection state so the next opening starts fresh: a
				// new 10000x2 array, position -1, an empty case type and select-all on.
				MembersListAdapter.setArrSel(new String[10000][2]);
				MembersListAdapter.setBigPosition(-1);
				MembersListAdapter.setCaseType("");
				isSelectAll = true;
				SelectShareMembersActivity.this.finish();
			}
		});
		
		goodsID = getIntent().getStringExtra("GoodsID");
		shopID = getIntent().getStringExtra("ShopID");
		SharedGroupID = getIntent().getStringExtra("SharedGroupID");
		listMore = getLayoutInflater().inflate(R.layout.moreitemsview, null);
	}
	  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Same reset as the title back button. The method returns false for every key, so the
	    	// event is never marked as handled here.
	    	if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)  
	        { 
	    		MembersListAdapter.setSelected(true);
				MembersListAdapter.setArrSel(new String[10000][2]);
				MembersListAdapter.setBigPosition(-1);
				MembersListAdapter.setCaseType("");
				isSelectAll = true;
	    		SelectShareMembersActivity.this.finish();
	        }
	    	return false;
	    }
	private void initEvent() {
		membersListView = (ListView) findViewById(R.id.members_list);
		membersListView.setOnScrollListener(onScrollListener);
		shareSubmit = (Button)findViewById(R.id.share_submit);
		shareSubmit.setOnClickListener(this);
		selectAllImg = (ImageView)findViewById(R.id.select_all);
		selectAllRl = (RelativeLayout)findViewById(R.id.select_all_rl);
		selectAllRl.setOnClickListener(this);
	}

	private void loadInfor(){
		if (boolAdd) {
			pd = new CustomProgressDialog(context, "正在努力加载...",
					R.drawable.frame_dialog1); // 圈圈
			pd.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The message type is fixed before the fetch. membersList is written on this
				// worker thread and read by the handler after sendMessage.
				Message msg = mHandler.obtainMessage();
				if (boolAdd)
					msg.what = LIST;
				else
					msg.what = LIST_MORE;
				membersList = UsersDao.GetMemberList(pageIndex, 200, 2, context);
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, SelectShareMembersActivity.this);
		switch(v.getId()){
		case R.id.share_submit:
			dealShareMsg();
			break;
		case R.id.select_all_rl:
			dealCheckBoxStatus();
			break;
		}
	}
	/**
	 * Toggles select-all. Deselecting builds a new array in which each of the first
	 * getBigPosition() rows gets "0" and an empty ID; when that position is -1 the loop does not
	 * run. The select branch passes code "1" and the deselect branch passes "0".
	 */
	private void dealCheckBoxStatus(){
		if (isSelectAll){
			isSelectAll = false;
			String[][] arrSel = new String[10000][2];
			for(int i = 0; i < MembersListAdapter.getBigPosition();i++){
				arrSel[i][0] = "0";
				arrSel[i][1] = "";
			}
			MembersListAdapter.setArrSel(arrSel);
			selectAllImg.setImageResource(R.drawable.checkbox_normal);
			MembersListAdapter.setIsSelected(false,"0");
			membersListAdapter.notifyDataSetChanged();
		}else{
			isSelectAll = true;
			selectAllImg.setImageResource(R.drawable.checkbox_press);
			MembersListAdapter.setIsSelected(true,"1");
			membersListAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Syncs the select-all icon and flag from outside this class. Type "1" turns them on and any
	 * other value turns them off, passing codes "2" and "3" rather than the toggle's "1" and "0".
	 */
	public static void updateStatus(String type){
		if ("1".equals(type)){
			isSelectAll = true;
			selectAllImg.setImageResource(R.drawable.checkbox_press);
			MembersListAdapter.setIsSelected(true,"2");
		}else{
			isSelectAll = false;
			selectAllImg.setImageResource(R.drawable.checkbox_normal);
			MembersListAdapter.setIsSelected(false,"3");
		}
	}
	/**
	 * Builds up across the loop in dealShareMsg and is cleared by the worker after the send.
	 */
	private String sharedDetailParams = "";
	private void dealShareMsg(){
		String selMsg = MembersListAdapter.getAllSelected();
		if (!"".equals(selMsg)){
			// getAllSelected joins IDs with "@@", and each ID becomes one object. For example,
			// "a@@b" yields two objects ending in "SharedToID":"a" and "SharedToID":"b". The
			// trailing comma is then cut off and the result is wrapped in brackets.
			String[] sels = selMsg.split("@@");
			for(String sel:sels){
				sharedDetailParams += "{\"SharedGroupID\":\""+SharedGroupID+"\"," +
						"\"SharedSourceID\":\""+((DemoApplication) context.getApplicationContext()).user_id+"\"," +
						"\"SharedToID\":\""+sel+"\"},";
			}
			if (!"".equals(sharedDetailParams))
				sharedDetailParams = "["+sharedDetailParams.substring(0,sharedDetailParams.length()-1)+"]";
			submitShareMsg();
		}else{
			MyToast.makeText(context, "请至少选择一名团员", 1).show();
		}
	}
	private void submitShareMsg(){
		pd = new CustomProgressDialog(context, "分享消息发送中...",
				R.drawable.frame_dialog1); // 圈圈
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call runs off the main thread, and the params are cleared afterwards
				// so the next submit starts empty.
				boolean ret = UsersDao.shareToMembers(shopID,goodsID,sharedDetailParams, context);
				sharedDetailParams = "";
				Message msg = new Message();
				msg.what = SHARE_AlREADY;
				if(ret){
					msg.arg1 = 1;
				}else{
					msg.arg1 = 0;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	 private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer row, so the last position reaches the footer only
				// when it is attached. The load triggers only when scrolling is idle, the last row
				// is visible, paging is not finished and no load is in flight.
				int lastIndex = view.getCount() - 1; // 列表最后一项的索引
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == lastIndex && !addOver && !loadingMore) {
					loadingMore = true;
					pageIndex+=1;
					boolAdd = false;
					loadInfor();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		};
	@Override
	public void finish() {
		super.finish();
		// The tracker is told about the finish only after the superclass has handled it.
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
