/*
 * Shows a checklist of steps toward building a sharing circle and earning income, and greys out,
 * enables or ticks each step from status flags loaded from UsersDao. onCreate finds the buttons,
 * reads the IsShowAll extra and starts getData; onRestart calls getData again. Worker threads
 * store their results in the fields showData and createGroupInfor and then post a message to
 * mHandler. The handler reads those fields on the main thread: message 1 resets every step through
 * initAll and then redraws it through ShowUI. Message 2 reports the outcome of CreateGroup,
 * updates is_chief and the stored user JSON, then reloads.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.NetUtil;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calls to ActivityInfo and CrashTrail in the lifecycle and click methods are tracing hooks;
 * the checklist logic never reads anything back from them.
 */
@SuppressLint({ "NewApi", "ResourceAsColor" }) @Instrumented public class ShareProcess extends BaseActivity implements View.OnClickListener {
	private Button  ShareQR, ShareAdd, ShareVer, ShareOrder, ShareOrder2,ShareInCome,ShareInCome2,ShareCreate;
	// Comes from the IsShowAll intent extra and defaults to true when the extra is absent.
	private Boolean IsShowAll;
	// Maps status names such as ChiefStatus to strings, where "1" marks a finished step; it is
	// null when the load returned nothing.
	private Map<String, String>	showData;
	// Holds the reply from UsersDao.CreateSharedGroup; the handler reads its Code and Msg entries.
	private Map<String, String> createGroupInfor  = null ;
	// Created by the first getData call and then reused by every later reload.
	private CustomProgressDialog pd = null ;

	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState)
	{
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_process);
		// initInfor must run before initEvent, because initEvent attaches listeners to the buttons
		// initInfor looks up, and the load it starts ends in ShowUI, which styles those same
		// buttons.
		initInfor();
		initEvent();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initInfor() { 
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		menu.setVisibility(View.GONE);
		titleView.setText("如何获得收入");
		ShareQR = (Button) this.findViewById(R.id.share_qr);
		ShareAdd = (Button) this.findViewById(R.id.share_add);
		ShareVer = (Button) this.findViewById(R.id.share_ver);
		ShareOrder = (Button) this.findViewById(R.id.share_order);
		ShareOrder2 = (Button) this.findViewById(R.id.share_order2);
		ShareInCome = (Button) this.findViewById(R.id.share_income);
		ShareInCome2 = (Button) this.findViewById(R.id.share_income2);
		ShareCreate = (Button) this.findViewById(R.id.share_create);
		// When IsShowAll is false, the share_one section is hidden and both title texts change.
		IsShowAll = this.getIntent().getBooleanExtra("IsShowAll", true);
		if (!IsShowAll)
		{
			findViewById(R.id.share_one).setVisibility(View.GONE);
			titleView.setText("组建分享圈");
			((TextView) findViewById(R.id.share_showtile)).setText("组建分享圈的步骤");
		}
	}

	private void initEvent() {
		ShareQR.setOnClickListener(this);
		ShareAdd.setOnClickListener(this);
		ShareVer.setOnClickListener(this);
		ShareOrder.setOnClickListener(this);
		ShareOrder2.setOnClickListener(this);
		ShareInCome.setOnClickListener(this);
		ShareInCome2.setOnClickListener(this);
		ShareCreate.setOnClickListener(this);
		getData() ;
	}
	
	@Override
	public void onResume(){
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads on restart, so returning to this screen from another activity shows current
		// statuses.
		getData() ;
	}

	@Override
	public void onClick(View v)
	{
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId())
		{
			case R.id.share_qr:
				// When NetUtil.statusNetWorket returns false, the QR click does nothing here.
				if (!NetUtil.statusNetWorket(this)) return;
				if (!((DemoApplication) context.getApplicationContext()).isLogin)
				{
					Intent intent = new Intent(ShareProcess.this, LoginActivity.class);
					startActivity(intent);
				} else
				{
					try
					{
						Intent intent = new Intent(ShareProcess.this, MyQRCode.class);
						startActivity(intent);
					} catch (Exception e)
					{
						System.out.println("异常信息===" + e.getMessage());
					}

				}
				break;
			case R.id.share_add:
				Intent intent = new Intent(ShareProcess.this, MemberAddActivity.class);
				startActivity(intent);
				break;
			case R.id.share_ver:
				Intent showmember = new Intent(ShareProcess.this, MyMemberShowActivity.class);
				startActivity(showmember);
				break;
			
			case R.id.share_order2:
			case R.id.share_order:
				// Users who are not logged in, or whose is_chief is "0", go to CreateGroup; only
				// logged-in chiefs open the member order list.
				if (!((DemoApplication) context.getApplicationContext()).isLogin || ((DemoApplication) context.getApplicationContext()).is_chief.equals("0") )
				{
					CreateGroup();
				} else
				{
					Intent showOrder = new Intent(ShareProcess.this, MyMemberOrderShowActivity.class);
					startActivity(showOrder);
				}
				
				break;
			case R.id.share_create:
				CreateGroup();
				break;
			case R.id.share_income:
			case R.id.share_income2:
				if (!((DemoApplication) context.getApplicationContext()).isLogin)
				{
					Intent signIn = new Intent(ShareProcess.this, LoginActivity.class);
					// LoginActivity.type is set to 1 before the login screen starts.
					LoginActivity.type = 1 ;
					MyToast.makeText(context, "请先登录", 1L).show();
					startActivity(signIn);
				}else{
					// A logged-in user whose is_chief is not "0" gets no action from the income
					// buttons.
					if ( ((DemoApplication) context.getApplicationContext()).is_chief.equals("0")){
						CreateGroup();
					}
				}
				break ;
		}
	}
	
	

	public void getData()
	{
		// Only the first call creates and shows the dialog. Later reloads skip show() on the
		// existing one.
		if (pd == null ) {
			pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
			pd.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The message is obtained first but sent only after showData is assigned, so the
				// handler sees the new map. The dialog is dismissed from this worker thread after
				// the send.
				Message msg = mHandler.obtainMessage();
				msg.what = 1; 
				showData = UsersDao.GetIncomeStepStatusList(context);
				mHandler.sendMessage(msg);
				pd.dismiss();
			}
		}).start();
	}
	
	@SuppressLint("ResourceAsColor")
	public void ShowUI()
	{
		// Both flags start false on every call. ok2 makes sure only the first unfinished step in
		// the chain gets its arrow (jian view); jianShown does the same for the QR and order pair.
		// Example: ChiefStatus "1" and AddMemStatus "0" turn on the Add button, set share_ok_add
		// to share_no, show share_jian_add and return, so Verify keeps the grey state from
		// initAll.
		Boolean jianShown = false ;
		Boolean ok2 = false ;
		ShareQR.setClickable(true);
		ShareQR.setBackgroundResource(R.drawable.bg_bai);
		ShareQR.setTextColor(ContextCompat.getColor(this, R.color.content_black));
		// Every key read here must be in showData; for a missing key, get returns null and the
		// equals call throws.
		if (showData.get("IdentifyCodeMemStatus").equals("1"))
		{
			findViewById(R.id.share_jian_qr).setVisibility(View.GONE);
			findViewById(R.id.share_ok_qr).setBackgroundResource(R.drawable.share_ok);
		}else{
			findViewById(R.id.share_ok_qr).setBackgroundResource(R.drawable.share_no);
			if(!jianShown)
			{
				findViewById(R.id.share_jian_qr).setVisibility(View.VISIBLE);
				jianShown = true ;
			}else{
				findViewById(R.id.share_jian_qr).setVisibility(View.GONE);
			}
		}
		// While ChiefStatus is not "1", only the Create and QR buttons are turned on, Create gets
		// the arrow, and the method returns before any later step.
		if (showData.get("ChiefStatus").equals("1"))
		{
			findViewById(R.id.share_jian_create).setVisibility(View.GONE);
			findViewById(R.id.share_ok_create).setBackgroundResource(R.drawable.share_ok);
			ShareAdd.setTextColor(ContextCompat.getColor(this, R.color.content_black));
			ShareAdd.setBackgroundResource(R.drawable.bg_bai);
			ShareAdd.setClickable(true);
		} else {
			ShareCreate.setClickable(true);
			ShareQR.setClickable(true);
			ShareCreate.setTextColor(ContextCompat.getColor(this, R.color.content_black));
			ShareQR.setTextColor(ContextCompat.getColor(this, R.color.content_black));
			ShareCreate.setBackgroundResource(R.drawable.bg_bai);
			ShareQR.setBackgroundResource(R.drawable.bg_bai);
			findViewById(R.id.share_ok_create).setBackgroundResource(R.drawable.share_no);
			findViewById(R.id.share_ok_qr).setBackgroundResource(R.drawable.share_no);
			if(!ok2)
			{
				findViewById(R.id.share_jian_create).setVisibility(View.VISIBLE);
				ok2 = true ;
			}else{
				findViewById(R.id.share_jian_create).setVisibility(View.GONE);
			}
			return ;
		}
		if (showData.get("AddMemStatus").equals("1")){
			findViewById(R.id.share_jian_add).setVisibility(View.GONE);
			findViewById(R.id.share_ok_add).setBackgroundResource(R.drawable.share_ok);
			ShareVer.setTextColor(ContextCompat.getColor(this, R.color.content_black));
			ShareVer.setBackgroundResource(R.drawable.bg_bai);
			ShareVer.setClickable(true);
		}else{
			findViewById(R.id.share_ok_add).setBackgroundResource(R.drawable.share_no);
			if(!ok2)
			{
				findViewById(R.id.share_jian_add).setVisibility(View.VISIBLE);
				ok2 = true ;
			}else{
				findViewById(R.id.share_jian_add).setVisibility(View.GONE);
			}
			return ;
		}
		if (showData.get("ValidateMemStatus").equals("1")){
			findViewById(R.id.share_jian_ver).setVisibility(View.GONE);
			findViewById(R.id.share_ok_ver).setBackgroundResource(R.drawable.share_ok);
			ShareOrder.setTextColor(ContextCompat.getColor(this, R.color.content_black));
			ShareOrder.setBackgroundResource(R.drawable.bg_bai);
			ShareOrder.setClickable(true);
			
			ShareOrder2.setTextColor(ContextCompat.getColor(this, R.color.content_black));
			ShareOrder2.setBackgroundResource(R.drawable.bg_bai);
			ShareOrder2.setClickable(true);
		}else{
			findViewById(R.id.share_ok_ver).setBackgroundResource(R.drawable.share_no);
			if(!ok2)
			{
				findViewById(R.id.share_jian_ver).setVisibility(View.VISIBLE);
				ok2 = true ;
			}else{
				findViewById(R.id.share_jian_ver).setVisibility(View.GONE);
			}
			return ;
		}
		// Unlike the earlier steps, this one does not return, so the arrow logic below runs either
		// way.
		if (showData.get("MemOrderStatus").equals("1")){
			findViewById(R.id.share_ok_order).setBackgroundResource(R.drawable.share_ok);
			findViewById(R.id.share_ok_order2).setBackgroundResource(R.drawable.share_ok);
			ShareInCome.setTextColor(ContextCompat.getColor(this, R.color.content_black));
			ShareInCome.setBackgroundResource(R.drawable.bg_bai);
			ShareInCome.setClickable(true);
			ShareInCome2.setTextColor(ContextCompat.getColor(this, R.color.content_black));
			ShareInCome2.setBackgroundResource(R.drawable.bg_bai);
			ShareInCome2.setClickable(true);
		}else{
			findViewById(R.id.share_ok_order).setBackgroundResource(R.drawable.share_no);
			findViewById(R.id.share_ok_order2).setBackgroundResource(R.drawable.share_no);
		}
		// To get here, ChiefStatus, AddMemStatus and ValidateMemStatus must all be "1". None of
		// those branches sets ok2, so share_jian_order2 is always shown. share_jian_order is
		// hidden only if the QR branch has already set jianShown.
		if(!ok2)
		{
			findViewById(R.id.share_jian_order2).setVisibility(View.VISIBLE);
			ok2 = true ;
		}else{
			findViewById(R.id.share_jian_order2).setVisibility(View.GONE);
		}
		if(!jianShown)
		{
			findViewById(R.id.share_jian_order).setVisibility(View.VISIBLE);
			jianShown = true ;
		}else{
			findViewById(R.id.share_jian_order).setVisibility(View.GONE);
		}
		
	}
	
	// Created while the activity is constructed on the main thread, so handleMessage, and with it
	// ShowUI and initAll, runs on the main thread.
	Handler mHandler = new Handler()
	{
		@SuppressWarnings("deprecation")
		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1: // 数据请求结束
					// initAll runs before the null check, so a failed load leaves every step grey
					// and disabled.
					initAll() ;
					if (showData == null){
						// The failure toast appears only for logged-in users; guests just see the
						// reset checklist.
						if (((DemoApplication) context.getApplicationContext()).isLogin){
							MyToast.makeText(ShareProcess.this, "数据请求失败", 1L).show();
						}
					}else{
						ShowUI() ;
					}
					
					break;
				case 2: // 创建分享圈
					// A null or empty reply shows no message and triggers no reload.
					if (createGroupInfor != null  && createGroupInfor.size() > 0  ){
						if (createGroupInfor.get("Code").equals("200")){
							MessageActivity.displyInfo(context, "恭喜您，成功创建分享圈");
							((DemoApplication) context.getApplicationContext()).is_chief = "1";
							String json = SharedPreferencesHelper.getStringValue(context, "userjson");
							try
							{
								// Parses the stored user JSON, removes Mobile, sets IsChief to "1"
								// and writes it back. If parsing fails, the stored JSON stays as
								// it was, but is_chief has already been set to "1".
								JSONObject userJson = JSONObjectInstrumentation.init(json);
								userJson.remove("Mobile") ;
								userJson.put("IsChief", "1");
								SharedPreferencesHelper.setString(context,"userjson", JSONObjectInstrumentation.toString(userJson));
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
							
						}else if (createGroupInfor.get("Code").equals("203")){
							MessageActivity.displyInfo(context, "您已是创建了分享圈！");
							((DemoApplication) context.getApplicationContext()).is_chief = "1";
						}else{
							MessageActivity.displyInfo(context,  createGroupInfor.get("Msg"));
						}
					
						// Reloads the statuses so the checklist shows the new circle.
						getData();
					}
				break ;
			}
		} 
	};
	
	public  void initAll(){
		// Resets the checklist before each redraw: every listed arrow is hidden, every listed
		// button is disabled with a grey background and white text, and every listed tick view is
		// set to share_no. share_create is not in the click array, so this reset leaves its
		// clickable state and styling unchanged.
		View jian[]= {findViewById(R.id.share_jian_login),findViewById(R.id.share_jian_login2),
		findViewById(R.id.share_jian_qr),findViewById(R.id.share_jian_create),
		findViewById(R.id.share_jian_add),findViewById(R.id.share_jian_ver),
		findViewById(R.id.share_jian_order),findViewById(R.id.share_jian_order2),
		findViewById(R.id.share_jian_tixian),findViewById(R.id.share_jian_tixian2)};
		View click[]= {findViewById(R.id.share_qr), findViewById(R.id.share_add),findViewById(R.id.share_ver) ,findViewById(R.id.share_order),findViewById(R.id.share_order2),findViewById(R.id.share_income),findViewById(R.id.share_income2)};
		View ok[]= {findViewById(R.id.share_ok_login2),findViewById(R.id.share_ok_qr), findViewById(R.id.share_ok_create),findViewById(R.id.share_ok_add) ,findViewById(R.id.share_ok_ver),findViewById(R.id.share_ok_order),findViewById(R.id.share_ok_order2),findViewById(R.id.share_ok_tixian),findViewById(R.id.share_ok_tixian2)};
		for (int i = 0 ; i < jian.length; i++ ){
			jian[i].setVisibility(View.GONE); 	
		}
		for (int i = 0 ; i < click.length; i++ ){
			
			click[i].setClickable(false); 
			click[i].setBackground(getResources().getDrawable(R.drawable.bg_hui));
			((Button) click[i]).setTextColor(Color.WHITE);
		}
		for (int i = 0 ; i < ok.length; i++ ){
			ok[i].setBackground(getResources().getDrawable(R.drawable.share_no));
		}
	}
	// Runs UsersDao.CreateSharedGroup on a worker thread, stores the reply in createGroupInfor and
	// then posts message 2. Several quick clicks start several threads that all write that field.
	private void CreateGroup() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				createGroupInfor = UsersDao.CreateSharedGroup(context);
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void finish(){
		super.finish();
		// The finish trace is recorded after super.finish() returns.
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	@Override
	public void onPause(){
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}
	@Override
	public void onStart() { 
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();  
		ActivityInfo.endStartTrace(this.getClass().getSimpleName()); 
	}
	@Override
	public void onStop()
	{
		super.onStop();
		ActivityInfo.stopActivity();
	}

	@Override
	protected void onDestroy() {
		// pd is null if getData never ran; otherwise the dialog is dismissed here before the
		// activity goes away.
		if (pd != null) {
			pd.dismiss();
		}
		super.onDestroy();
	}
}
