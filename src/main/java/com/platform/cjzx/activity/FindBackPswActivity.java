/*
 * Resets a user's password using a verification code. initInfor reads the optional "mobile" and
 * "number" extras: when "mobile" is non-empty, know becomes true, the phone entry is hidden and
 * that text is only displayed; otherwise the user types a phone number. Tapping get_code validates
 * or picks the phone, stores it in phone and calls getIdentifyCode. Tapping submit runs checkInfor
 * then checkPwd and, if both pass, doConfirm sends that same phone, the code and the RSA-encrypted
 * new password. The progress dialog field pd is shared by both requests and cleared in each of
 * their callbacks.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.Rsa;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.TimeButton;

import java.util.Map;

@Instrumented
public class FindBackPswActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private TextView title;
	private ImageView menu;

	private EditText edtPhoneNum;
	private EditText edtIdentifyCode;
	private TimeButton btnGetCode;
	private EditText edtNewPsw;
	private EditText edtConfirm;
	private Button btnSubmit;

	private CustomProgressDialog pd;
	private Map<String, String> identyCode = null;
	private String phone;//输入的手机号
	private String number;//获取的没有加密的手机号
	private TextView mobile;
	/**
	 * Set only in initInfor; when true, the phone-number checks in onClick and checkInfor are
	 * skipped and phone comes from the "number" extra.
	 */
	private boolean  know =false;
	private String phoneReset ;
	private Map<String, String> returnInfor = null;

	@Override
	public void onCreate(Bundle savedInstanceState) { ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.find_back_password_layout);

		initInfor();
		initEvent();
		 ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 初始化界面
	 */
	private void initInfor() {
		super.setTitle();
		title = super.titleView;
		menu = super.menu;
		back = super.btnBack;
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		menu.setVisibility(View.INVISIBLE);
		title.setText("重置密码");
		
		edtPhoneNum = (EditText) findViewById(R.id.phone);
		edtIdentifyCode = (EditText) findViewById(R.id.identify_code);
		btnGetCode = (TimeButton) findViewById(R.id.get_code);
		btnSubmit = (Button) findViewById(R.id.btn_find_psw);
		edtNewPsw = (EditText) findViewById(R.id.psw_new);
		edtConfirm = (EditText) findViewById(R.id.psw_new_2);
		mobile =  (TextView)findViewById(R.id.show_phone);
		
		//从Intent中获取传入的手机号
		phoneReset = getIntent().getStringExtra("mobile");
		// "".equals(null) is false, so a missing extra reaches the null test and falls to the else
		// branch, the same as an empty one.
		if (!"".equals(phoneReset) && phoneReset!= null )
		{
			know = true; 
			mobile.setText(phoneReset);
			number =getIntent().getStringExtra("number");
			edtPhoneNum.setVisibility(View.GONE);
			mobile.setVisibility(View.VISIBLE); 
		}
		else
		{
			edtPhoneNum.setVisibility(View.VISIBLE);
			mobile.setVisibility(View.GONE); 
		}
	}

	/**
	 * 初始化操作
	 */
	private void initEvent() {
		menu.setOnClickListener(new View.OnClickListener() {
			//用于跳转到注册界面
			@Override
			public void onClick(View v) { CrashTrail.getInstance().onClickEventEnter(v,FindBackPswActivity.class);
				Intent intent = new Intent(context, Register_first.class);
				startActivity(intent);
			}
		});

		btnGetCode.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * 获取手机验证码
	 */
	public void getIdentifyCode() {
		
		// A dialog is only created when pd is null, so a repeat tap while a request is pending
		// does not stack a second one; the callbacks cancel it and reset pd to null.
		if (pd == null) {
			pd = new CustomProgressDialog(context, "正在发送验证码",
					R.drawable.frame_dialog1);
			pd.show();
		}

		AllApi.ApiBuilder builder = new AllApi.ApiBuilder(
				new NewSubscriber<String>(FindBackPswActivity.this) {
					@Override
					public void onNext(String t) {
						if (pd != null) {
							pd.cancel();
							pd = null;
						}
						MessageActivity.displyInfo(context, "发送成功!");
						// startTime is called only after the server confirms the send, so a failed
						// request leaves the button as it was.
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

				});

		// phone was set by onClick just before this call, either from the typed field or from the
		// "number" extra.
		builder.build().getLoginCode(2, phone);
	}

	/**
	 * 重置密码合法性判断
	 **/
	@SuppressLint("NewApi")
	private boolean checkPwd() {
		// Checks run in order and stop at the first failure, which clears that field and shows the
		// reason as a red hint; a mismatch shows a message instead and leaves both fields intact.
		if (edtNewPsw.getText() == null
				|| edtNewPsw.getText().toString().isEmpty()) {
			edtNewPsw.setText("");
			edtNewPsw.setHint("密码不能为空");
			edtNewPsw.setHintTextColor(getResources().getColor(R.color.red));
			return false;
		}

		// Length is measured on the trimmed text, the same value that doConfirm sends.
		if (edtNewPsw.getText().toString().trim().length() < 6) {
			edtNewPsw.setText("");
			edtNewPsw.setHint("密码长度最低6位");
			edtNewPsw.setHintTextColor(getResources().getColor(R.color.red));
			return false;
		}

		if (edtConfirm.getText() == null
				|| edtConfirm.getText().toString().isEmpty()) {
			edtConfirm.setText("");
			edtConfirm.setHint("请确认密码");
			edtConfirm.setHintTextColor(getResources().getColor(R.color.red));
			return false;
		}

		// The comparison uses the untrimmed text, so "abc123 " and "abc123" pass the length check
		// (6 after trimming) but fail here as a mismatch.
		if (!edtNewPsw.getText().toString()
				.equals(edtConfirm.getText().toString())) {
			MessageActivity.displyInfo(context, "确认密码不正确，请重新输入");
			return false;
		}

		return true;
	}

	/**
	 * 提交
	 */
	private void doConfirm() {
		if (pd == null) {
			pd = new CustomProgressDialog(context, "登录中...",
					R.drawable.frame_dialog1);
			pd.show();
		}

		// checkInfor has already rejected blank input, but the text is parsed untrimmed, so
		// anything other than plain digits within int range makes Integer.valueOf throw
		// NumberFormatException.
		int code = Integer.valueOf(edtIdentifyCode.getText().toString());
		String user_no = SharedPreferencesHelper.getStringValue(context,
				"shop_no");

		String base64PublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/VeOkZoVxG3jBQnZlSpaFp23o\n" +
				"gxx6EJ0px02PUUGbaZ6mrIf0TUhLhRxFi0lcQ6/dmEUm2mtfw0BXy0LW4wJuhkvG\n" +
				"8gXRv3G7pX1b/MSE2c4Em8lDpx+7C8+yJKqdXZovvmq594mpmZFAuhosgwC9xgfS\n" +
				"ulLy7Rwu2g9JAcP4EwIDAQAB";
		// Only the trimmed password, encrypted by Rsa.encrypt with the embedded Base64 public key,
		// is passed to updatePwd; phone must already hold the number from the last get_code tap.
		String psw =  edtNewPsw.getText().toString().trim();
		psw =  Rsa.encrypt(psw, base64PublicKey);
		PostAllApi.ApiBuilder builder = new PostAllApi.ApiBuilder(
				new NewSubscriber<String>(FindBackPswActivity.this) {

					@Override
					public void onNext(String t) {
						if (pd != null) {
							pd.cancel();
							pd = null;
						}
						MessageActivity.displyInfo(context, "修改成功!");
						// On success the activity closes; on error it stays open, so the user can
						// correct the code or password and resubmit.
						finish();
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
				});

		builder.build().updatePwd(phone, code, psw, 0L);
	}

	/**
	 * 重置提交合法性判断
	 **/
	private boolean checkInfor() {
		// When know is true the phone number is fixed by the caller, so only the verification code
		// is checked.
		if (!know &&  (edtPhoneNum == null  ||edtPhoneNum.getText().toString().trim()
				.equals(""))) {
			edtPhoneNum.setText("");
			edtPhoneNum.setHint("用户手机号不能为空");
			edtPhoneNum.setHintTextColor(getResources().getColor(R.color.red));
			return false;
		}

		// StringUtils.isPhoneNum decides the format; a rejected number is cleared and the reason
		// shown as a red hint.
		if (!know && !StringUtils.isPhoneNum(edtPhoneNum.getText().toString().trim())) {
			edtPhoneNum.setText("");
			edtPhoneNum.setHint("请输入正确的手机号码");
			edtPhoneNum.setHintTextColor(getResources().getColor(R.color.red));
			return false;
		}

		if (edtIdentifyCode == null
				|| edtIdentifyCode.getText().toString().trim().equals("")) {
			edtIdentifyCode.setText("");
			edtIdentifyCode.setHint("验证码不能为空");
			edtIdentifyCode
					.setHintTextColor(getResources().getColor(R.color.red));
			return false;
		}
		return true;
	}
	
	

	@Override
	public void onClick(View v) { CrashTrail.getInstance().onClickEventEnter(v,this);
		int id = v.getId();

		switch (id) {
		case R.id.get_code:
			if(!know)
			{
				// An empty field keeps its text and only gets the red hint, while an invalid
				// number below is also cleared.
				if ((edtPhoneNum.getText() == null  || edtPhoneNum.getText().toString().trim().equals(""))) {
					edtPhoneNum.setHint("获取验证码前，请输入手机号");
					edtPhoneNum.setHintTextColor(getResources().getColor(
							R.color.red));
					return;
				}

				if (!StringUtils.isPhoneNum(edtPhoneNum.getText().toString()
						.trim())) {
					edtPhoneNum.setText("");
					edtPhoneNum.setHint("请输入正确的手机号码");
					edtPhoneNum.setHintTextColor(getResources().getColor(
							R.color.red));
					return;
				}
				phone= edtPhoneNum.getText().toString()
						.trim();
			}
			else
			{
				phone = number;
			}
			getIdentifyCode();
			break;
		case R.id.btn_find_psw:
			// checkInfor itself skips the phone tests when know is true; && short-circuits, so the
			// password fields are only checked once phone and code pass.
			if(know)
			{
				if (checkInfor() && checkPwd()) {
					doConfirm();
				}
			}
			else
			{
				if (checkInfor() && checkPwd()) {
					doConfirm();
				}
			}
			break;

		}
	}

	@Override
	protected void onResume() { ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		 ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() { ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
	}
	
	@Override
	public void finish() {
		super.finish(); ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onStart() { ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		 ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop(); ActivityInfo.stopActivity();
	}
}
