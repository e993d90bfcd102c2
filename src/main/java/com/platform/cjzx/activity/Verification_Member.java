/*
 * Verifies a family member by SMS code sent to the mobile number passed in the intent. Requesting
 * a code runs UsersDao.GetMsgCheckCus on a worker thread, and submitting runs
 * UsersDao.ValidateMember the same way. Each stores its result map in a field and posts what 0 or
 * 1 to verificationHandler, which closes the progress dialog and acts on the map's "Code" entry on
 * the UI thread. A sent code starts a 60-second countdown on the get-code button, a passed
 * verification finishes the screen, and onDestroy cancels any running countdown.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.view.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 验证成员
 */
@Instrumented
public class Verification_Member extends BaseActivity implements OnClickListener{

	@ViewInject(id = R.id.mmn_name)
	TextView showName;

	@ViewInject(id = R.id.mmn_moble)
	TextView showMoble;

	@ViewInject(id = R.id.mmn_toverify)
	Button toVerify;

	@ViewInject(id = R.id.mmn_cod)
	EditText cod;

	@ViewInject(id = R.id.mmn_get_code)
	Button getCode;

	@ViewInject(id = R.id.show_err)
	TextView showErr;

	@ViewInject(id = R.id.user_name_value)
	TextView user_name_value;

	private String name;
	private String moble;
	/**
	 * Shared by both requests. textIng and Verify create it only when it is null, and the handler
	 * cancels it and sets it back to null whatever the result.
	 */
	private CustomProgressDialog pd = null;
	/**
	 * Filled by the worker thread before it posts its message, then read by the handler. A null or
	 * empty map leaves the screen unchanged apart from closing the dialog.
	 */
	private Map<String, String> TextIngInfo=null;
	private Map<String, String> VerifyInfo = null;
	private TimeCount timecount = null;
	/**
	 * Countdown on the given button. Each tick disables the button and shows whole seconds left
	 * using integer division, so 59 400 ms shows "59秒". onFinish enables it again as "重新发送".
	 */
	class TimeCount extends CountDownTimer {
		Button checking;
		public TimeCount(long millisInFuture, long countDownInterval,
				Button checking) {
			super(millisInFuture, countDownInterval);
			this.checking = checking;
		}

		/**
		 * 间隔为 countDownInterval毫秒调用一次 onTick方法 ，剩余时间millisUntilFinished for
		 * countdown
		 */
		@Override
		public void onFinish() {
			checking.setText("重新发送");
			checking.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			checking.setClickable(false);
			checking.setText(millisUntilFinished / 1000 + "秒");
		}

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification__member);
        initInfor();
        initEvent();
		ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    
	public void initInfor() {
		super.setTitle();
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("验证成员");
		btnBack.setVisibility(View.VISIBLE);
		menu.setVisibility(View.GONE);

		Intent intent = getIntent();
		// The Mobile extra is the number that both server calls send.
		name = intent.getStringExtra("MemberName");
		moble = intent.getStringExtra("Mobile");
		showName.setText(name);
		showMoble.setText(moble);
		user_name_value.setText(((DemoApplication) context
				.getApplicationContext()).user_id);
	}
    
	public void initEvent() {
		getCode.setOnClickListener(this);
		toVerify.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		// 获取验证码
		case R.id.mmn_get_code: {
			textIng();
		}
			break;
		//验证成员
		case R.id.mmn_toverify: {
			// An empty code field is rejected locally, without starting a request.
			if (cod.getText()==null||cod.getText().toString().equals("")) {
				MessageActivity.displyInfo(context, "请输入验证码！");
			}else{
				Verify();
			}
		}
			break;
		default:
			break;
		}

	}

	/**
	 * Created on the UI thread, so both worker threads' results are applied to views here.
	 */
	Handler verificationHandler=new Handler()
	{
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (null != pd)
			{
				pd.cancel();
				pd=null;
			}
			switch (msg.what)
			{
			
			//发送验证码
			case 0:
			{
				if (TextIngInfo!=null&&TextIngInfo.size()>0) {
					// "200" confirms the send and starts the 60 s / 1 s countdown, "202" shows the
					// already-verified-elsewhere error inline, and any other code shows a failure
					// toast.
					if(TextIngInfo.get("Code").equals("200"))
					{
						MessageActivity.displyInfo(context, "发送成功");
						timecount = new Verification_Member.TimeCount(60000, 1000,
								getCode);
						timecount.start();
						
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String createtime = sdf.format(new Date(System.currentTimeMillis()));
						
					}else if (TextIngInfo.get("Code").equals("202")) {
						
						showErr.setVisibility(View.VISIBLE);
						showErr.setText("该号码已被其他分享圈验证，无法验证！");
					}
					else {
						MessageActivity.displyInfo(context, "发送失败");
					}
				}

			}break;
			//验证验证码
			case 1:
			{
				if (VerifyInfo!= null&&VerifyInfo.size()>0)
				{
					showErr.setVisibility(View.VISIBLE);
					// The code field is cleared after every verification reply, pass or fail.
					cod.setText("");
					if(VerifyInfo.get("Code").equals("200"))
					{
						showErr.setText("恭喜你，验证通过！");
						finish();
					}else{
						showErr.setText("很抱歉，验证未通过！");
					}						
				}
			}
			break;
			default:
				break;
			}
		}
	};

	/**
	 * 发送验证码
	 */
	public void textIng(){
		// When a dialog is already showing, no second one is created, but the request thread still
		// starts.
		if (pd == null) 
		{
			pd = new CustomProgressDialog(context, "发送中...",R.drawable.frame_dialog1);
			pd.show();
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				TextIngInfo=UsersDao.GetMsgCheckCus(moble,context);
				verificationHandler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	public void Verify(){
		if (pd == null) 
		{
			pd = new CustomProgressDialog(context, "验证中...",R.drawable.frame_dialog1);
			pd.show();
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The entered code is read on the worker thread when it runs, not when the button
				// was tapped.
				VerifyInfo=UsersDao.ValidateMember(moble,cod.getText().toString(),context);
				verificationHandler.sendEmptyMessage(1);
			}
		}).start();
	}
    
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();

	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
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

	@Override
	public void onDestroy() {
		// Cancelling stops further ticks from reaching the button after the activity is gone.
		if (timecount != null) {
			timecount.cancel();
		}
		super.onDestroy();
	}
    
}
