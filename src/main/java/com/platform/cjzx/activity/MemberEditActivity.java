/*
 * Edits a group member's remark name. The member's name, phone and optional order and income
 * totals arrive as Intent extras. Submit checks the name locally, then sends it with the phone to
 * UsersDao on a worker thread. userHandler then closes the progress dialog, shows the server
 * message, returns result 0 and finishes.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.Map;

/**
 * ==========================================================<br>
 * 类 描 述： 成员编辑<br>
 * ==========================================================
 */
@Instrumented
public class MemberEditActivity extends BaseActivity implements View.OnClickListener {
	private EditText edtMemberName;// 成员名
	private TextView txtMemberPhone;// 电话
	private TextView txtOrderMoney;// 订单金额
	private TextView txtRewardMoney;// 收入
	private Button btnSubmit;// 提交按钮
	/**
	 * Server reply written by the worker thread and read in userHandler.
	 */
	private Map<String, String> map;

	/**
	 * Declared but not read or written in this class.
	 */
	private String memberID;
	private String memberName;
	private String memberPhone;
	private String orderMoney;
	private String rewardMoney;

	private CustomProgressDialog pd;

	@Override
	public void onCreate(Bundle bundle) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(bundle);
		setContentView(R.layout.member_edit_layout);

		initInfor();
		initEvent();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initInfor() {
		super.setTitle();
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("编辑");
		btnBack.setVisibility(View.VISIBLE);

		menu.setVisibility(View.GONE);

		edtMemberName = (EditText) findViewById(R.id.edt_member_name);
		txtMemberPhone = (TextView) findViewById(R.id.txt_member_phone);
		txtOrderMoney = (TextView) findViewById(R.id.txt_order_money);
		txtRewardMoney = (TextView) findViewById(R.id.txt_reward_money);
		btnSubmit = (Button) findViewById(R.id.btn_submit);

		// Each extra may be missing, leaving its field null before it is set on the views below.
		Intent intent = getIntent();
		if (intent != null) {
			memberName = intent.getStringExtra("MemberName");
			memberPhone = intent.getStringExtra("Mobile");
			orderMoney = intent.getStringExtra("OrderTotalMoney");
			rewardMoney = intent.getStringExtra("IncomeTotalMoney");
		}

		edtMemberName.setText(memberName);
		txtMemberPhone.setText(memberPhone);
		// If no order total is passed, both money values and their titles are hidden; otherwise
		// both get a "¥" prefix.
		if (orderMoney == null || orderMoney.equals("")) {
			txtOrderMoney.setVisibility(View.GONE);
			txtRewardMoney.setVisibility(View.GONE);
			findViewById(R.id.txt_reward_money_title)
					.setVisibility(View.GONE);
			findViewById(R.id.txt_order_money_title).setVisibility(View.GONE);
		} else {
			txtOrderMoney.setText("¥" + orderMoney);
			txtRewardMoney.setText("¥" + rewardMoney);
		}
	}

	private void initEvent() {
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * Reads the edit box from the worker thread and always sends the phone received in the Intent,
	 * not anything typed here.
	 */
	private void updateMemberName() {
		pd = new CustomProgressDialog(context, "正在提交...", R.drawable.frame_dialog1);
		pd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				map = UsersDao.UpdateGroupMemberInfo(edtMemberName.getText()
						.toString(), memberPhone, context);
				userHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	Handler userHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (pd != null) {
				pd.cancel();
				pd = null;
			}
			// An empty or null reply leaves the screen open with only the dialog closed.
			if (msg.what == 0 && map != null && !map.isEmpty()) {
				MessageActivity.displyInfo(context, map.get("Msg"));
				// Result code 0 tells the caller that an update was attempted and answered.
				MemberEditActivity.this.setResult(0);
				finish();
			}
		}

	};

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Checks run in order: empty or blank, longer than 6 characters, then any space. A name
		// such as "ab cd" passes the first two and fails the third.
		if (v.getId() == R.id.btn_submit) {
			if (edtMemberName.getText() == null
					|| edtMemberName.getText().toString().trim().equals("")) {
				MessageActivity.displyInfo(this, "请输入备注姓名?");

			} else if (edtMemberName.getText().toString().length() > 6) {
				MessageActivity.displyInfo(this, "备注姓名不能超过6个字!");
			}else if(edtMemberName.getText().toString().indexOf(" ")>=0){
				MessageActivity.displyInfo(this, "备注姓名不能输入空格");
			}else {
				updateMemberName();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	/**
	 * Lifecycle overrides report to ActivityInfo around the super calls.
	 */
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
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
