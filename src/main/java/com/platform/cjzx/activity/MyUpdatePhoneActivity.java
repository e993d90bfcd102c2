/*
 * Lets the user replace the account's mobile number, showing the old number passed in the intent
 * extra "mobile". Tapping the code button sets sendMsg and asks AllApi.getLoginCode(1, phone) for
 * a code, where phone is the number stored under "Mobile" in SharedPreferencesHelper. On success
 * the TimeButton countdown starts. Tapping OK is refused until sendMsg is set; after that,
 * checkInfo validates the inputs and startUpdatePhone calls PostAllApi.updateMobile. On success
 * that call writes the new number back to preferences and to DemoApplication.saveUser. Both
 * requests share the single pd progress-dialog field.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.bean.WebResult;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.TimeButton;

import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的页面的菜单之修改手机
 *
 */
@Instrumented
public class MyUpdatePhoneActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.old_phone)
	private TextView oldPhone;
	@ViewInject(id = R.id.new_phone_code)
	private EditText etNewPhone;
	@ViewInject(id = R.id.check_code)
	private EditText etCheckCode;
	@ViewInject(id = R.id.btn_get_code)
	private TimeButton btnGetCode;
	@ViewInject(id = R.id.btn_ok)
	private Button btnOk;

	/**
	 * Mobile is only displayed, while number is what checkInfo compares against. If the "number"
	 * extra is absent, number is null, and newPhone.equals(null) is false, so the same-number
	 * check passes.
	 */
	private String Mobile;
	private String number;
	private String newPhone;// 新手机号码
	private String code;// 验证码
	private final int UPDATE_PHONE_OVER = 1;// 修改电话成功
	private final int SEND_MSG_GET_CODE = 2;
	private WebResult result;
	private String phone;
	private Map<String, String> identyCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_update_phone_layout);
		initInfor();
		initEvent();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 初始化数据
	 */
	private void initInfor() {
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		menu.setVisibility(View.INVISIBLE);
		titleView.setText("更换手机号");

		Mobile = getIntent().getStringExtra("mobile");
		number = getIntent().getStringExtra("number");
		oldPhone.setText(Mobile);
	}

	/**
	 * 初始化监听系列函数
	 */
	private void initEvent() {
		btnGetCode.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_get_code:// 获取验证码
			// sendMsg becomes true as soon as the button is tapped, before the request's outcome
			// is known, and nothing sets it back to false.
			sendMsg = true;
			// The same stored phone is later passed as the first argument of updateMobile, so the
			// code request and the update both use the number held in preferences.
			phone = SharedPreferencesHelper.getStringValue(context,"Mobile");
			sendMsgToGetCode();
			break;
		case R.id.btn_ok:
			if(sendMsg)
			{
				if (checkInfo()) {
					startUpdatePhone();
				}
			}
			else
			{
				MessageActivity.displyInfo(this, "请先获取验证码");
			}
			break;
		}
	}
	private CustomProgressDialog pd;
	public void sendMsgToGetCode() {
		// The dialog is created and shown only when no dialog exists. Both callbacks cancel it and
		// null the field, so the next request builds a fresh one.
		if (pd == null) {
			pd = new CustomProgressDialog(context, "正在发送验证码", R.drawable.frame_dialog1);
			pd.show();
		}
		new AllApi.ApiBuilder(new NewSubscriber<String>(this) {
			@Override
			public void onNext(String model) {
				if (pd != null) {
					pd.cancel();
					pd = null;
				}
				MessageActivity.displyInfo(context, "发送成功!");
				// The resend countdown starts only after the server confirms the send; on error
				// the button stays available.
				btnGetCode.startTime();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (pd != null) {
					pd.cancel();
					pd = null;
				}
				MessageActivity.displyInfo(context, e.getMessage());
			}
		}).build().getLoginCode(1, phone);
	}

	private Map<String,String> userLoginInfor=null;
	/**
	 * 私有的开始修改手机号码
	 */
	private void startUpdatePhone() {
		// Unlike sendMsgToGetCode, show() runs even when a dialog already exists.
		if (pd == null) {
			pd = new CustomProgressDialog(context, "正在修改...", R.drawable.frame_dialog1);
		}
		pd.show();
		new PostAllApi.ApiBuilder(new NewSubscriber<String>(MyUpdatePhoneActivity.this) {
			@Override
			public void onNext(String model) {
				if (pd != null) {
					pd.cancel();
					pd = null;
				}
				MessageActivity.displyInfo(context, "修改成功!");
				// Stores the trimmed number from checkInfo under "Mobile", so a later code request
				// in this activity targets the new number.
				SharedPreferencesHelper.setString(context, "Mobile", newPhone);
				DemoApplication.getInstance().saveUser(SharedPreferencesHelper.getLongValue(context, "UserID"), newPhone);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (pd != null) {
					pd.cancel();
					pd = null;
				}
				MessageActivity.displyInfo(context, e.getMessage());
			}
		}).build().updateMobile(phone, Integer.parseInt(code), newPhone);
	}

	/**
	 * 恢复控件为正常状态
	 */
	private void setEtReturnToNormal(EditText et, String hint) {
		et.setText("");
		et.setHint(hint);
		et.setHintTextColor(getResources().getColor(R.color.content_gray));
	}

	/**
	 * This flag belongs to this instance of the activity only.
	 */
	private boolean sendMsg=false;

	/**
	 * 私有的检测文本输入是否正确
	 */
	private boolean checkInfo() {
		// The && short-circuits, so the code field is checked only when the phone field is
		// non-empty; each failing field gets a red hint and focus.
		if (etHasInfo(etNewPhone, "手机号不能为空！")
				&& etHasInfo(etCheckCode, "验证码不能为空！")) {
			newPhone = etNewPhone.getText().toString().trim();
			code = etCheckCode.getText().toString().trim();
			// Requires 11 digits: a 1, then 3 to 8, then nine more. For example, 13812345678
			// passes, while 19812345678 fails on its second digit and 1381234567 fails on length.
			if (!newPhone.matches("^[1][3-8]\\d{9}$")) {
				etNewPhone.setText("");
				setEtHint(etNewPhone, "请填写正确的手机号码");
				return false;
			} else {
				// Exactly five digits: "12345" passes, while "1234", "123456" and "12a45" fail.
				if (!code.matches("^\\d{5}$")) {
					etCheckCode.setText("");
					setEtHint(etCheckCode, "请填写正确的验证码");
					return false;
				} else {
					// The comparison is against the "number" extra, not the displayed Mobile
					// value.
					if (newPhone.equals(number)) {
						MessageActivity.displyInfo(this, "输入手机号与旧手机号相同！");
						return false;
					} else {
						return true;
					}
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * 私有的检测控件是否有文本输入，并弹出提示
	 */
	private boolean etHasInfo(EditText et, String hint) {
		if (etIsNull(et)) {
			setEtHint(et, hint);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 私有的设置et文本
	 */
	private void setEtHint(EditText et, String hint) {
		et.setHint(hint);
		et.setHintTextColor(getResources().getColor(R.color.red));
		et.requestFocus();
	}

	/**
	 * 私有的判断控件文本是否为空
	 */
	private boolean etIsNull(EditText et) {
		// trim() makes a field holding only spaces count as empty.
		return "".equals(et.getText().toString().trim());
	}

	/**
	 * activity退出时调用此方法
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	/**
	 * activity转入到后台时调用此方法
	 */
	@Override
	public void onPause() {
		// The pause is recorded before super.onPause, the reverse of onStop's order.
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	/**
	 * activity重新回到前台时调用此方法
	 */
	@Override
	public void onResume() {
		// The resume trace brackets super.onResume; this activity does no further work there.
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	/**
	 * activity第一次启动或者从后台返回前台时调用此方法
	 */
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	/**
	 * activity关闭时调用此方法
	 */
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
