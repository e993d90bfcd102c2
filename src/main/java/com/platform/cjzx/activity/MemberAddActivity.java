/*
 * Screen for adding one or more group members, each entered in its own inflated row of name and
 * phone fields. The rows live both in the Members layout and in the Views list, which every loop
 * walks. The top-right button first validates all rows, storing each field's pass or fail in its
 * view tag. If all pass, it builds a JSON array and sends it to UsersDao on a worker thread.
 * AddHandler then reacts on the UI thread to the returned map's Code. A row's contacts button
 * records that row's fields so onActivityResult can fill them from the chosen contact.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.dao.SetParamDao;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/** 
 * ==========================================================<br>
 * 类 描 述： 新增成员<br>
 * ==========================================================
 */
@Instrumented
public class MemberAddActivity extends BaseActivity{
	/**
	 * True only when the last submit sent exactly one row; after success it decides between the
	 * verification screen and the member list.
	 */
	private boolean ToVerifcation = false;
	/**
	 * Phone and name of the first submitted row, passed on to the verification screen;
	 * onActivityResult also overwrites them.
	 */
	String phone;
	String name;
	private Context context;
	String myjson;
	/**
	 * Server reply written by the worker thread and read by AddHandler after message 0.
	 */
	private Map<String, String> MapInfo;
	@ViewInject(id = R.id.memberaddsv)
	ScrollView AddMemberScrollView;
	@ViewInject(id = R.id.addone,click = "AddOne")
	LinearLayout AddOne;
	@ViewInject(id = R.id.members)
	LinearLayout Members;
	/**
	 * Fields of the row whose contacts button was last tapped, kept for onActivityResult to fill
	 * in.
	 */
	EditText ShowName;
	EditText ShowPhone;
	TextView shownamemsg,showphonemsg;
	/**
	 * Row views in on-screen order, kept in step with the children of Members.
	 */
	List<View> Views;
	private CustomProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_add);
		initInfor();
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	public void initInfor(){
		context = this;
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		menu.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("新增成员");
		menu.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_color));
		menuText.setText("添加");
		menuText.setVisibility(View.VISIBLE);
		// Both the text and its container start the same add action.
		menuText.setOnClickListener(AddMemberListener);
		menu.setOnClickListener(AddMemberListener);
		Views = new ArrayList<View>();
		// The screen always starts with one empty row.
		AddOneView();
	}
	/**
	 * 添加按钮的监听
	 */
	OnClickListener AddMemberListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, MemberAddActivity.class);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// Refreshes the tags of every row, so the loop below reads results for the current
			// text, not for the previous tap.
			Verification();
			StringBuffer jsons = new StringBuffer();
			for(int j = 0;j < Views.size();j++){
				View item = Views.get(j);
				EditText item_name = (EditText) item.findViewById(R.id.remarks_et);
				EditText item_phone = (EditText) item.findViewById(R.id.new_phone);
				boolean phoneValid = (Boolean) item_phone.getTag();
				boolean nameValid = (Boolean) item_name.getTag();
				// A single invalid field in any row stops the submit with nothing sent;
				// Verification has already shown the message under it.
				if( phoneValid && nameValid){
				}else{
					myjson = "";
					return;
				}
				// Only the first row opens the array and records name and phone. Each later row
				// resets ToVerifcation, so it stays true only for a single-row submit.
				if(j == 0){
					jsons.append("[");
					ToVerifcation = true;
					name = item_name.getText().toString();
					phone = item_phone.getText().toString();
				}else{
					ToVerifcation = false;
				}
				// The text is appended without escaping, so each object is
				// {"HeadquartersID":…,"CardID":…,"MemberName":…,"Mobile":…} followed by a comma.
				jsons.append("{\"HeadquartersID\":\"");
				jsons.append(MySettings.HeadquartersID);
				jsons.append("\",\"CardID\":\"");
				jsons.append(((DemoApplication)context.getApplicationContext()).user_id);
				jsons.append("\",\"MemberName\":\"");
				jsons.append(item_name.getText().toString());
				jsons.append("\",\"Mobile\":\"");
				jsons.append(item_phone.getText().toString());
				jsons.append("\"},");

				// On the last row the trailing comma is cut and the array closed. For two rows
				// "[{a},{b}," becomes "[{a},{b}]".
				if(j == Views.size()-1){
					myjson = jsons.substring(0, jsons.lastIndexOf(","));
					myjson +="]";
				}
			}
			if(pd == null){
				pd = new CustomProgressDialog(context, "正在添加...", R.drawable.frame_dialog1);
				pd.show();
			}
			// The network call runs off the UI thread; the result is handed back through MapInfo
			// and message 0.
			new Thread(new Runnable(){
				public void run() {
					MapInfo = UsersDao.insertSharedGroupMemberList(myjson);
					AddHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	};

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views and dialogs.
	 */
	Handler AddHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(pd != null ){
				pd.cancel();
				pd = null;
			}
			if(msg.what == 0){
				// Code 200 is success. Code 203 carries per-phone reasons in Result. Anything else
				// gets a generic toast.
				if(MapInfo.get("Code").equals("200")){
					final MyDialog md = new MyDialog(context);
					md.setOKListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CrashTrail.getInstance().onClickEventEnter(v, MemberAddActivity.class);
							md.dismiss();
							if(ToVerifcation){
								Intent intent = new Intent(context, Verification_Member.class);
								intent.putExtra("Mobile",phone);
								intent.putExtra("MemberName", name);
								startActivity(intent);
							}else{
								Intent intent = new Intent(context,MyMemberShowActivity.class);
								startActivity(intent);
							}
						}
					});
					md.setTitle("提示");
					md.setMessage("添加成员成功，去验证吗?");
					md.show();
					// After success the form is reset to one empty row while the dialog is still
					// shown.
					Members.removeAllViews();
					Views.clear();
					AddOneView();
				}else if (MapInfo.get("Code").equals("203")) {
					// Each row's message is hidden first, then shown only if a Result entry's
					// mobile equals that row's phone, using that entry's reason.
					List<Map<String, String>> data = SetParamDao.resolveData(MapInfo.get("Result"));
					for(int h = 0 ; h < Views.size();h++){
						View item = Views.get(h);
						EditText item_phone = (EditText) item.findViewById(R.id.new_phone);
						TextView showmsg = (TextView) item.findViewById(R.id.showmsg);
						showmsg.setVisibility(View.GONE);
						for(int i = 0 ;i<data.size();i++){
							if(data.get(i).get("mobile").equals(item_phone.getText().toString())){
								showmsg.setText(data.get(i).get("because"));
								showmsg.setVisibility(View.VISIBLE);
							}
						}
					}
				}else{
					Toast.makeText(MemberAddActivity.this, "添加失败，请重新添加！", Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	/**
	 * 添加成员
	 * @param v
	 */
	public void AddOne(View v){
		AddOneView();
	}
	/**
	 * 多项输入
	 */
	public void AddOneView(){
			// Inflated without a parent and then added, so both Members and Views hold the same
			// row.
			final View One = LayoutInflater.from(context).inflate(R.layout.member_add_item,null);
			Members.addView(One);
			Views.add(One);
			EditText remarks_et = (EditText) One.findViewById(R.id.remarks_et);
			EditText new_phone = (EditText) One.findViewById(R.id.new_phone);
			// New rows start tagged valid; a submit runs Verification first, which sets the real
			// values.
			new_phone.setTag(true);
			remarks_et.setTag(true);
			remarks_et.setFocusable(true);
			remarks_et.setFocusableInTouchMode(true);
			remarks_et.requestFocus();
			Handler handler = new Handler();
			// Posted so the scroll runs after the new row has been laid out and the view reaches
			// the real bottom.
			handler.post(new Runnable() {
				@Override
				public void run() {
					AddMemberScrollView.fullScroll(ScrollView.FOCUS_DOWN); //滚到底
				}
			});
			ImageView btn_delmember = (ImageView) One.findViewById(R.id.btn_delmember);
			LinearLayout bu1 = (LinearLayout) One.findViewById(R.id.bu1);
			LinearLayout bu2 = (LinearLayout) One.findViewById(R.id.bu2);
			bu2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, MemberAddActivity.class);
					// At least one row always remains.
					if(Views.size()>1){
						Members.removeView(One);
						Views.remove(One);
					}else{
						Toast.makeText(context, "请保留一个输入框！！", Toast.LENGTH_LONG).show();
					}
				}

			});
			ImageView btn_to_code = (ImageView) One.findViewById(R.id.btn_to_code);
			bu1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, MemberAddActivity.class);
					// Remembers this row's fields so the contact returned for request code 0 lands
					// in this row.
					ShowName = (EditText) One.findViewById(R.id.remarks_et);
					ShowPhone = (EditText) One.findViewById(R.id.new_phone);
					shownamemsg = (TextView) One.findViewById(R.id.shownamemsg);
					showphonemsg = (TextView) One.findViewById(R.id.showmsg);
					Intent i = new Intent(context,ContactsListActivity.class);
					MemberAddActivity.this.startActivityForResult(i,0);
				}
			});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with result code 0 and non-null data fills the remembered row.
		if(requestCode == 0 && resultCode == 0 ){
			if(data != null ){
				name = data.getStringExtra("name");
				phone = data.getStringExtra("phone");
				ShowName.setText(name);
				ShowPhone.setText(phone);
			}
		}
	}
	/**
	 * 信息检测
	 */
	public void Verification(){
		// Name rule: not blank after trimming and at most 6 characters of the untrimmed text.
		// Phone rule: passes isPhoneNum and appears in no other row.
		for(int j = 0 ; j<Views.size(); j++){
			View view = Views.get(j);
			EditText et1 = (EditText) view.findViewById(R.id.remarks_et);
			EditText et2 = (EditText) view.findViewById(R.id.new_phone);
			TextView tv1= (TextView) view.findViewById(R.id.shownamemsg);
			TextView tv2= (TextView) view.findViewById(R.id.showmsg);
			if (et1.getText().toString().trim().equals("")) {
				et1.setTag(false);
				tv1.setText("请您输入成员备注！");
				tv1.setVisibility(View.VISIBLE);
			} else if (et1.getText().toString().length() > 6) {
				et1.setTag(false);
				tv1.setText("成员备注不能超过六个字符！");
				tv1.setVisibility(View.VISIBLE);
			}else{
				et1.setTag(true);
				tv1.setVisibility(View.GONE);
			}
			if (!StringUtils.isPhoneNum(et2.getText().toString())) {
				et2.setTag(false);
				tv2.setVisibility(View.VISIBLE);
				tv2.setText("请您输入正确的手机号码！");
			} else if (phoneIsexist(et2.getText().toString(),j)) {
				et2.setTag(false);
				tv2.setVisibility(View.VISIBLE);
				tv2.setText("您输入了重复的手机号码！");
			}else{
				et2.setTag(true);
				tv2.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 检测输入的是否相同
	 */
	public boolean phoneIsexist(String phone,int y){
		boolean isexist = false;
		for(int j = 0 ; j < Views.size();j++){
			EditText et2 = (EditText) Views.get(j).findViewById(R.id.new_phone);
			if(et2.getText().toString().equals(phone)&&y != j){
				isexist = true;
				break;
			}

		}
		return isexist;
	}
	/**
	 * Every lifecycle override below wraps the super call with ActivityInfo trace calls.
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
