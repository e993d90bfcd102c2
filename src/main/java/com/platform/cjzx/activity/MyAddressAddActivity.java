/*
 * Collects a new delivery address and posts it for the stored user ID: the recipient's name,
 * phone, a picked street location and a detail line. Tapping the address field hides the keyboard
 * and opens XuanZeJieDao for a result. onActivityResult stores the returned coordinates and region
 * parts in fields that doAdd later sends. The save menu text runs checkInfo and then doAdd, and
 * the flag field blocks a second submit until the request ends or validation fails. The screen
 * closes after a successful post and stays open with a message on error.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.dao.DistrictsDao;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class MyAddressAddActivity extends BaseActivity implements View.OnClickListener {
	private EditText edtName, edtPhone, edtDetail;
	private TextView txtAddress;
	private CustomProgressDialog pd = null;
	/**
	 * These start as empty strings and are replaced only by a successful picker result. doAdd
	 * sends them as they are.
	 */
	private String latitude = "",longitude = "";
	/**
	 * The request code that onActivityResult matches to recognise the street picker's result.
	 */
	private final static int JIEDAO = 11;// 请求Code
	/**
	 * Null until the picker returns. Each pick overwrites them all, including with null for any
	 * missing extra.
	 */
	private String city, road, province, district, AddressLine1;
	/**
	 * Submit guard: true means a save may start. A click clears it, and it is restored when
	 * validation fails or the request finishes.
	 */
	private boolean flag = true;

	private Map<String, String> map;

	private final TextWatcher mTextWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			// The length check keeps charAt from reading index -1 once the field is empty.
			if (s.length() > 0) {
				char c = s.charAt(s.length() - 1);
				isChinese(c);
			}
		}
	};

	/**
	 * For what 1, a "Code" of "200" in the map shows its Msg, sets result 0 and closes the screen.
	 * Other codes only show Msg. A null or empty map shows a network failure message.
	 */
	Handler userHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (pd != null) {
				pd.cancel();
				pd = null;
			}
			switch (msg.what) {
				case 1:
					if (map != null && !map.isEmpty()) {
						if (map.get("Code").equals("200")) {
							MessageActivity.displyInfo(context, map.get("Msg"));
							setResult(0);
							MyAddressAddActivity.this.finish();
						} else {
							MessageActivity.displyInfo(context, map.get("Msg"));
						}
					} else {
						MessageActivity.displyInfo(context, "添加失败，有可能是网络连接问题");
					}
					break;
			}
		}
	};

	private List<Integer> keyList = new ArrayList<Integer>();
	private List<String> valueList = new ArrayList<String>();
	private String shopId;
	private DistrictsDao districtDao = null;

	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_address_edit_layout);
		// Kept only so it can be forwarded to the street picker.
		shopId = getIntent().getStringExtra("shopId");
		initInfor();
		initEvent();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initInfor() {
		// Runs before btnBack, menu, titleView and menuText are configured. The save action sits
		// on menuText and is wired in initEvent.
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		menu.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("新建收货信息");
		menuText.setText("保存");
		menuText.setVisibility(View.VISIBLE);
		districtDao = new DistrictsDao(context);

		edtName = (EditText) findViewById(R.id.edt_name);
		edtPhone = (EditText) findViewById(R.id.edt_phone);
		txtAddress = (TextView) findViewById(R.id.txt_address);
		edtDetail = (EditText) findViewById(R.id.edt_address_detail);
		edtName.addTextChangedListener(mTextWatcher);
		// Created once here. doAdd shows it and its callbacks cancel it.
		pd = new CustomProgressDialog(context, "正在添加地址",R.drawable.frame_dialog1);
		// Losing focus only shows a message and blocks nothing. validateNumber checks the phone
		// again at save time.
		edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String phoneNum = edtPhone.getText().toString().trim();
					if (TextUtils.isEmpty(phoneNum)) {
						MessageActivity.displyInfo(context, "电话号码不能为空");
					}else if (!StringUtils.isPhoneNum(phoneNum)){
						MessageActivity.displyInfo(context, "请填写正确的电话号码");
					}
				}
			}
		});


	}

	/**
	 * 判断字符是否为中文字符或中文标点
	 */
	public boolean isChinese(char a) {
		// The character's Unicode block decides the result. For example, '中' falls in
		// CJK_UNIFIED_IDEOGRAPHS and gives true, a full-width comma falls in
		// HALFWIDTH_AND_FULLWIDTH_FORMS and gives true, and 'a' is BASIC_LATIN and gives false.
		Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	@SuppressLint("NewApi")
	private boolean checkInfo() {
		// The checks run in field order, and the first failure shows its message and returns
		// false. The name is not trimmed, so an 11-character name is rejected as too long.
		if (edtName.getText() == null || edtName.getText().toString().isEmpty()) {
			MessageActivity.displyInfo(context, "收货人姓名不能为空！");
			return false;
		} else {
			if (edtName.getText().length() > 10) {
				MessageActivity.displyInfo(context, "收货人姓名过长！");
				return false;
			}
		}

		if (edtPhone.getText() == null
				|| edtPhone.getText().toString().isEmpty()) {
			MessageActivity.displyInfo(context, "请填写电话号码");
			return false;
		}
		if (txtAddress.getText() == null
				|| txtAddress.getText().toString().isEmpty()) {
			MessageActivity.displyInfo(context, "请填写正确地址");
			return false;
		}
		if (edtDetail.getText() == null
				|| edtDetail.getText().toString().isEmpty()) {
			MessageActivity.displyInfo(context, "请填写详细地址");
			return false;
		}

		// The phone format is checked last, on the trimmed text.
		return validateNumber() ;
	}

	private boolean validateNumber(){
		// This local variable shadows the submit-guard field, so the guard is not touched here.
		boolean flag = false;
		if (TextUtils.isEmpty(edtPhone.getText().toString())) {
			MessageActivity.displyInfo(context, "电话号码不能为空");
		} else if (StringUtils.isPhoneNum(edtPhone.getText().toString().trim())) {
			flag = true;
		} else {
			MessageActivity.displyInfo(context, "请填写正确的电话号码");
		}
		return flag;
	}

	private void initEvent() {
		// Clearing flag before validation stops repeated taps from starting parallel requests. A
		// failed check restores it right away.
		menuText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, MyAddressAddActivity.class);
				if (flag) {
					flag = false;
					if (checkInfo()) {
						doAdd();
					} else {
						flag = true;
					}
				}
			}
		});
		txtAddress.setOnClickListener(this);
	}

	private void doAdd() {//添加地址
		// The dialog stays up until one of the callbacks below cancels it.
		pd.show();
		String name= edtName.getText().toString();
		String phone=edtPhone.getText().toString();
		Log.i("OKHTTP","doAdd: "+phone+name+"\n"+province+"\n"+city+"\n"+district+"\n"
		+road+"\n"+AddressLine1+"\n"+edtDetail.getText().toString()+"\n"+longitude+"\n"+latitude);
		new PostAllApi.ApiBuilder(new NewSubscriber<String>(MyAddressAddActivity.this) {
			@Override
			public void onNext(String s) {
				// The response is only logged. Success is taken from onNext being called at all,
				// then the guard is reset and the screen closes.
				pd.cancel();
				flag=true;
				Log.e("AllApi", "onNext: "+s);
				MyAddressAddActivity.this.finish();
			}

			@Override
			public void onError(Throwable e) {
				// The screen stays open with the input intact, and resetting the guard allows
				// another save.
				super.onError(e);
				pd.cancel();
				MessageActivity.displyInfo(context, "添加地址失败，请重新添加");
				flag=true;
			}
		}).build().addAddress(SharedPreferencesHelper.getLongValue(MyAddressAddActivity.this,"UserID").longValue(),
				phone, name,
				province, city, district, road, AddressLine1, edtDetail.getText().toString().trim(), longitude, latitude);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	public void onClick(View clickedView) {
		CrashTrail.getInstance().onClickEventEnter(clickedView, this);
		switch (clickedView.getId()) {
			case R.id.txt_address:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden through the window token of the base-class view before
				// the picker opens.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);// 隐藏软键盘
				Intent intent = new Intent(this, XuanZeJieDao.class);
				intent.putExtra("shopId", shopId);
				// The result arrives in onActivityResult under JIEDAO.
				startActivityForResult(intent, JIEDAO);
				break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a null result returns early and leaves the previous address fields
		// unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case JIEDAO:
				if (data == null) {
					return;
				}
				String jiedao = data.getStringExtra("jd");
				latitude = data.getStringExtra("latitude");
				longitude = data.getStringExtra("longitude");
				city = data.getStringExtra("city");
				road = data.getStringExtra("road");
				province = data.getStringExtra("province");
				district = data.getStringExtra("district");
				AddressLine1 = data.getStringExtra("AddressLine1");

				MyLog.e("123", "获取经纬度的值" + latitude + longitude);
				// Empty text does not overwrite the shown address. A missing jd extra is null,
				// which is not equal to "", so it is still passed to setText.
				if (!"".equals(jiedao)) {

					txtAddress.setText(jiedao);

				}
				break;

		}

	}

	@Override
	public void finish() {
		super.finish();
		// The finish hook runs after the platform finish call, matching the other screens.
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		// The pause hook runs before the superclass call.
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onStart() {
		// Start tracing uses the simple class name around the superclass onStart.
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		// The stop hook runs after the superclass call.
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
