/*
 * Settings screen of the personal centre: it shows the stored mobile number in masked form and
 * sends taps to password reset, phone change, help and feedback, the hotline dialog, the update
 * check and logout. On create it asks the server for the latest revision and records whether that
 * revision is newer than the installed version code; the update row reads that flag later. Logout
 * first asks the server about the user's password status: status "0" opens show(), and any other
 * status or an error goes straight to exit(). exit() clears the stored user data, returns to
 * MainActivity and resets the push alias through mHandler, which retries the alias a minute later
 * when the callback reports 6002.
 */
package com.platform.cjzx.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.CheckModel;
import com.platform.cjzx.bs_bean.VerifyIsUserPwdSetBean;
import com.platform.cjzx.dao.GetVersionDao;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.uptutil.DownloadManager;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.GetVersion;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.Map;
import java.util.Set;

/**
 *   个人中心 设置
 */
@Instrumented
public class UserSetting extends BaseActivity implements OnClickListener {

	private static Map<String, String> mData = null;

	private TextView title, mobile, updateText;

	private ImageView back;

	private ImageView btnDelete;

	private GetVersionDao getVersionDao;

	private String number;

	/**
	 * The what-code of the message that makes mHandler send the push alias carried in msg.obj.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Receives the result of each alias request. Code 0 needs nothing more. Code 6002 requeues the
	 * same alias through mHandler after 60 000 ms, so the request is tried again. No other code is
	 * retried.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
				case 0:
					break;

				case 6002:
					// 60秒后重试
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					break;

				default:
					logs = "Failed with errorCode = " + code;
			}

		}

	};

	/**
	 * Created with the no-argument constructor during field initialisation, so it uses the
	 * activity thread's Looper. That means alias requests and their 6002 retries all start from
	 * the UI thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					// 调用 Handler 来异步设置别名
					JPushInterface.setAliasAndTags(getApplicationContext(),
							(String) msg.obj, null, mAliasCallback);
					break;
			}
		}
	};

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_user_setting);
        initView();
        // Runs after initView because the response callback writes to updateText.
        updateVersion();
		ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    
	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		
		// Read again on every resume, so a number changed in MyUpdatePhoneActivity appears on
		// return. The masking needs at least 11 characters: for example "13800001234" becomes
		// "138****1234 更换". Only the empty string is skipped.
		number = SharedPreferencesHelper.getStringValue(context, "Mobile");
		if(!"".equals(number))
			mobile.setText(number.substring(0, 3)+"****"+number.substring(7, 11)+" 更换");

		ActivityInfo.endResumeTrace(this.getClass().getName());
	}


	/**
     * 控件的初始化和点击事件的绑定
     */
   
    private void initView(){
    	// Called before the inherited titleView, btnBack and menu are read and aliased to this
    	// class's fields.
    	super.setTitle();
    	title=titleView;
    	back=btnBack;
    	btnDelete=  menu;
    	title.setVisibility(View.VISIBLE);
    	back.setVisibility(View.VISIBLE);
    	btnDelete.setVisibility(View.INVISIBLE);
    	title.setText("设置");
		mobile = (TextView) findViewById(R.id.text_userMobile);
		updateText = (TextView) findViewById(R.id.update_text);
		// 绑定控件的点击事件
		findViewById(R.id.reset_password).setOnClickListener(this);
		findViewById(R.id.reset_phone).setOnClickListener(this);
		findViewById(R.id.customer_services).setOnClickListener(this);
		findViewById(R.id.update_version).setOnClickListener(this);
		findViewById(R.id.exit_current_user).setOnClickListener(this);
		findViewById(R.id.feedback_help).setOnClickListener(this);
    }
    
    /**
     * 控件点击事件
     */
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.update_version:// 检查更新
				// isDownload stays false until updateVersion's response reports a newer revision.
				// A tap before that response arrives, or after it failed, shows the up-to-date
				// message.
				if(isDownload){
					new DownloadManager(this, true).checkDownload();
				}else{
					MessageActivity.displyInfo(context, "当前版本已是最新版本！");
				}
				break;
			case R.id.reset_password:// 重置密码
			{
				Intent intent = new Intent(this, FindBackPswActivity.class);
				intent.putExtra("number", number);
				// Passes both the raw number and the same masked form that onResume displays.
				intent.putExtra("mobile", number.substring(0, 3) + "****"
						+ number.substring(7, 11));
				startActivity(intent);
				break;
			}
			case R.id.reset_phone: // 重置手机号
			{
				Intent intent = new Intent(this, MyUpdatePhoneActivity.class);
				intent.putExtra("mobile", number.substring(0, 3) + "****"
						+ number.substring(7, 11));
				intent.putExtra("number", number);
				startActivity(intent);
				break;
			}
			case R.id.exit_current_user: // 退出当前账号
				judge();
				break;
			case R.id.feedback_help: // 意见反馈、帮助中心
				startActivity(new Intent(this, HelpOrFeedbackActivity.class));
				break;
			case R.id.customer_services: // 客服热线
				showTelephoneNumber();
				break;
		}
	}
	
	/**
	 * Shows the logout confirmation. Cancel only closes the dialog. Confirm closes it and asks the
	 * server about the password status of the stored UserID; the result decides between show() and
	 * exit().
	 */
	private void judge() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_exit, null);
		final Dialog dialog = new Dialog(context, R.style.mDialog);
		Button button = (Button) v.findViewById(R.id.button_right);
		Button rightButton = (Button) v.findViewById(R.id.button_left);
		TextView text = (TextView) v.findViewById(R.id.text_cart_dialog);
		text.setText("是否退出当前账号?");
		button.setText("确认");
		rightButton.setText("取消");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题栏
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(v);

		button.setOnClickListener(new OnClickListener() {

			/**
			 * 点击事件触发以后
			 */
			@Override
			public void onClick(View arg0) {
				CrashTrail.getInstance().onClickEventEnter(arg0, UserSetting.class);
				dialog.dismiss();
				// UserID is stored as a long and sent as its decimal string. After exit() it is 0.
				new AllApi.ApiBuilder(new NewSubscriber<VerifyIsUserPwdSetBean>(UserSetting.this) {
					@Override
					public void onNext(VerifyIsUserPwdSetBean verifyIsUserPwdSetBean) {
						if (verifyIsUserPwdSetBean.getPwsStatus().equals("0")) {
							show();
						} else {
							exit();
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// A failed request still logs the user out, so a network error cannot
						// leave the user stuck signed in.
						exit();
					}
				}).build().VerifyIsUserPwdSet(SharedPreferencesHelper.getLongValue(UserSetting.this,"UserID")+"");
			}
		});

		rightButton.setOnClickListener(new OnClickListener() {

			/**
			 * 点击事件触发的方法
			 */
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, UserSetting.class);
				dialog.dismiss();

			}
		});

		dialog.show();
	}
	
    /**
     * Reuses the logout dialog layout but sets no texts, so the layout's own texts show. The
     * confirm button opens FindBackPswActivity with the raw and masked number. The cancel button
     * calls exit() and then closes the dialog.
     */
    public void show() {
    	LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_exit, null);
		final Dialog dialog = new Dialog(context,R.style.mDialog);
		Button button = (Button) v.findViewById(R.id.button_right);
		Button rightButton = (Button) v.findViewById(R.id.button_left);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题栏
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(v);

		button.setOnClickListener(new OnClickListener() {

			/**
			 * 点击事件触发以后
			 */
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, UserSetting.class);
				Intent intent = new Intent(UserSetting.this, FindBackPswActivity.class);
				intent.putExtra("number", number);
				intent.putExtra("mobile", number.substring(0, 3) + "****"
						+ number.substring(7, 11));
				startActivity(intent);
				dialog.dismiss();
			}
		});

		rightButton.setOnClickListener(new OnClickListener() {

			/**
			 * 点击事件触发的方法
			 */
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, UserSetting.class);
				exit();
				dialog.dismiss();

			}
		});

		dialog.show();
    }
    
	/**
	 * Resets each stored user key (ID 0, empty strings, UserLogin false), resets the application's
	 * in-memory user info, and opens MainActivity with pageIndex 4. finish() then takes this
	 * screen off the back stack.
	 */
	private void exit() {
		SharedPreferencesHelper.setLong(context, "UserID", 0);
		SharedPreferencesHelper.setString(context, "Mobile", "");
		SharedPreferencesHelper.setString(context, "UserName", "");
		SharedPreferencesHelper.setBoolean(context, "UserLogin", false);
		SharedPreferencesHelper.setString(context, "userjson", "");
		DemoApplication.getInstance().initInfor();
		SharedPreferencesHelper.setString(context, "UserPhoto", "");
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("pageIndex", 4);
		startActivity(intent);
		// Queues an empty alias rather than calling JPush directly, so the request goes through
		// handleMessage and a 6002 result is retried like any other.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
		finish();
	}

	/**
	 * Bottom-style hotline dialog. Its window width is set to the display width in pixels before
	 * it is shown.
	 */
	private void showTelephoneNumber() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_show_telephone_number, null);
		final Dialog dialog = new Dialog(context, R.style.mDialog);
		TextView telephone = (TextView) v.findViewById(R.id.btn_telephone);
		TextView dismiss = (TextView) v.findViewById(R.id.btn_dismiss);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题栏
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(v);
		// 获取屏幕宽高
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = d.getWidth();
		dialog.getWindow().setAttributes(params);
		
		telephone.setOnClickListener(new OnClickListener() {
			
			/**
			 * 点击事件触发以后
			 */
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, UserSetting.class);
				Intent phoneIntent = new Intent();
				phoneIntent.setAction("android.intent.action.DIAL");
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				phoneIntent.setData(Uri.parse("tel:400-000-0000"));
				startActivity(phoneIntent);
			}
		});
		
		dismiss.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CrashTrail.getInstance().onClickEventEnter(arg0, UserSetting.class);
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * oldversion holds the installed version code. isDownload is written by the update-check
	 * response and read by the update row's click handler.
	 */
	private int newversion = 0;
	private int oldversion = 0;
	private boolean isDownload = false;

	private void updateVersion() {
		oldversion = GetVersion.getVerCode(context);
		// Also published to MySettings.APP_OLD_VERSION so that other code can read the installed
		// version code.
		MySettings.APP_OLD_VERSION = oldversion;
		new AllApi.ApiBuilder(new NewSubscriber<CheckModel>(this) {
			@Override
			public void onNext(CheckModel checkModel) {
				// The revision string is parsed as an integer. Example: revision "12" against
				// installed 11 sets isDownload true and leaves the label alone; revision "11" sets
				// it false and shows "已是最新". A non-numeric revision makes Integer.valueOf throw.
				if(Integer.valueOf(checkModel.getRevision()) > oldversion)
					isDownload = true;
				else{
					isDownload = false;
					updateText.setText("已是最新");
				}
			}
			@Override
			public void onError(Throwable e) {
				// On error the flag keeps its last value (false at start), so the update row
				// reports the latest version.
				super.onError(e);
			}
		}).build().CheckCode(3);
	}

	/**
	 * The trace call comes after super.finish(); the lifecycle overrides below bracket their super
	 * calls with the same tracing hooks.
	 */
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
