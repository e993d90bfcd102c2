/*
 * Lets a logged-in user add members to a shared group, either by typing a phone number or by
 * picking contacts from ContactsListActivity. The add button runs insertMember, which sends the
 * request on a worker thread and hands the result to userHandler on the main thread through the
 * shared map field. After a success, the add and pick buttons stay disabled until continue-add
 * clears myjson and the input and turns them back on.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.dao.SetParamDao;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
@Instrumented
public class AddSharedMemberActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText edtPhone;
	private TextView txtUserName;

	private Button btnAddMember;// 添加成员
	private Button btnContinueAdd;// 继续添加
	private Button btnFromBook;// 从通讯录中选取
	/**
	 * Rebuilt on every picker result and used only to build the text shown in the phone field.
	 */
	private List<Map<String, String>> contactsList;

	/**
	 * Written by the worker thread in insertMember and read by userHandler. The message is sent
	 * only after the assignment, so the handler sees this request's result.
	 */
	private Map<String, String> map;
	/**
	 * JSON array of picked contacts returned by the picker. When it is empty or blank,
	 * insertMember builds a one-member array from the typed text instead, and continue-add resets
	 * it to empty.
	 */
	String myjson = "";
	String name = null;
	String phone = null;
	/**
	 * Null whenever no dialog is showing, so insertMember creates a new one only after userHandler
	 * has dismissed the last one.
	 */
	private CustomProgressDialog pd;
	private TextView txtPrompt;// 提示信息

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shared_member_layout);
		initInfor();
		initEvent();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Shows the inherited title bar views and binds the widgets. The user id label is filled only
	 * when the application reports a login.
	 */
	private void initInfor() {
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);
		titleView.setText("添加成员");

		txtUserName = (TextView) findViewById(R.id.txt_user_name);
		edtPhone = (EditText) findViewById(R.id.edt_phone);
		btnAddMember = (Button) findViewById(R.id.btn_add);
		btnContinueAdd = (Button) findViewById(R.id.btn_continue_add);
		txtPrompt = (TextView) findViewById(R.id.txt_prompt);
		btnFromBook = (Button) findViewById(R.id.btn_from_book);
		if (((DemoApplication) getApplication()).isLogin) {
			txtUserName.setText(((DemoApplication) getApplication()).user_id);
		}

	}

	private void initEvent() {
		btnAddMember.setOnClickListener(this);
		btnContinueAdd.setOnClickListener(this);
		btnFromBook.setOnClickListener(this);
	}

	/**
	 * The DAO call runs on a new Thread, off the main thread, and the view updates wait for
	 * userHandler to receive a what=1 message.
	 */
	private void insertMember() {
		if (pd == null) {
			pd = new CustomProgressDialog(context, "正在添加，耐心等候哦",
					R.drawable.frame_dialog1);
			pd.show();
		}

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Without contacts picked from the address book, build the member from the typed number
				String json = myjson;
				if (json == null || json.trim().isEmpty()) {

					// Builds a single-member array that uses the typed text as both MemberName and
					// Mobile, with CardID taken from the logged-in user id; typing 123 gives
					// "MemberName":"123","Mobile":"123".
					StringBuffer sbffer = new StringBuffer();
					sbffer.append("[{\"HeadquartersID\":\"")
							.append(MySettings.HeadquartersID)
							.append("\",\"CardID\":\"")
							.append(((DemoApplication) getApplication()).user_id)
							.append("\",\"MemberName\":\"")
							.append(edtPhone.getText().toString())
							.append("\",\"Mobile\":\"")
							.append(edtPhone.getText().toString())
							.append("\"}]");
					json = sbffer.toString();
				}

				Message message = userHandler.obtainMessage();
				message.what = 1;
				map = UsersDao.insertSharedGroupMemberList(json);
				userHandler.sendMessage(message);

			}
		}).start();
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and can touch views. The
	 * dialog is dismissed and pd cleared first, whatever the outcome.
	 */
	Handler userHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			}
			switch (msg.what) {
			case 1:
				if (map != null && !map.isEmpty()) {
					String Code = map.get("Code");
					// A Code of "200" counts as success: Msg is shown inline and only continue-add
					// stays clickable. Any other code shows Msg as a popup message and leaves the
					// form unchanged.
					if (Code.equals("200")) {
						txtPrompt.setVisibility(View.VISIBLE);
						txtPrompt.setText(map.get("Msg"));
						btnAddMember.setClickable(false);
						btnAddMember
								.setBackgroundResource(android.R.drawable.btn_default_small);
						btnFromBook.setClickable(false);
						btnFromBook
								.setBackgroundResource(android.R.drawable.btn_default_small);
						btnContinueAdd.setClickable(true);
						btnContinueAdd
								.setBackgroundResource(R.drawable.red_button_bg);

					} else {
						MessageActivity.displyInfo(context, map.get("Msg"));
					}
				} else {
					// A null or empty result map gets a generic notice.
					MessageActivity.displyInfo(context, "啥子都木有啊");
				}

				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// The keyboard is hidden before any button action.
		closeInputMethod();
		switch (v.getId()) {
		case R.id.btn_add:
			// Blank or whitespace-only input stops the request and turns the hint red to point at
			// the field.
			if (edtPhone.getText() == null
					|| edtPhone.getText().toString().trim().isEmpty()) {
				edtPhone.setText("");
				edtPhone.requestFocus();
				edtPhone.setHintTextColor(getResources().getColor(R.color.red));
				return;
			}
			insertMember();
			break;
		case R.id.btn_continue_add:
			// Acts only after a success, when add is disabled. Clearing myjson makes the next add
			// use the typed number rather than resend the previous contacts.
			if (!btnAddMember.isClickable()) {
				myjson = "";
				edtPhone.setText("");
				edtPhone.requestFocus();
				edtPhone.setHintTextColor(getResources().getColor(
						R.color.light_grey));
				txtPrompt.setVisibility(View.GONE);
				btnAddMember.setClickable(true);
				btnAddMember.setBackgroundResource(R.drawable.red_button_bg);
				btnFromBook.setClickable(true);
				btnFromBook.setBackgroundResource(R.drawable.red_button_bg);
				btnContinueAdd.setClickable(false);
				btnContinueAdd
						.setBackgroundResource(android.R.drawable.btn_default);
			}
			break;
		case R.id.btn_from_book:

			Intent intent = new Intent(context, ContactsListActivity.class);
			// onActivityResult checks for request code 0.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the soft keyboard for the phone field's window, and only when the input method reports
	 * it is active.
	 */
	private void closeInputMethod() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(AddSharedMemberActivity.this.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(edtPhone.getWindowToken(), 0);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		contactsList = new ArrayList<Map<String, String>>();
		// Only request code 0 with result code 0 (the value of RESULT_CANCELED) is accepted, so
		// the picker has to finish with 0 for its selection to be used.
		if (requestCode == 0 && resultCode == 0) {
			if (null != data) {
				myjson = data.getStringExtra("myjson");
				contactsList = SetParamDao.resolveData(myjson);
				// Joins each contact as Name(Mobile) with no separator, so A/111 and B/222 give
				// "A(111)B(222)". This text is only for display, since insertMember sends myjson
				// whenever it is non-empty.
				String n = "";
				for (int i = 0; i < contactsList.size(); i++) {
					n = n + contactsList.get(i).get("MemberName") + "("
							+ contactsList.get(i).get("Mobile") + ")";
				}
				edtPhone.setText(n);
			}
		}
	}

	/**
	 * This override and the lifecycle overrides below wrap the superclass call with ActivityInfo
	 * tracing calls that are keyed by the class name.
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
