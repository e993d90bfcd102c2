/*
 * Application subclass that, on start, publishes itself as a static singleton, records the screen
 * size, loads the saved login state and starts the JPush and Welvilio SDKs. Login state lives in
 * public fields that initInfor fills from the user JSON in SharedPreferences. saveUser writes that
 * JSON and then calls initInfor, so the fields match what was stored.
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.welvilio.agent.android.Welvilio;
import com.google.gson.Gson;
import com.platform.cjzx.bean.UserBean;

import java.util.Map;

public class DemoApplication extends SysApplication {

	// 百度地图定位相关
	private static DemoApplication mInstance = null;
	public BMapManager mBMapManager = null;

	// 登录相关
	public boolean isLogin = false;
	public String user_id = "";
	public String customer_zfb = "";
	public String MemberRankName= "";
	public String is_chief="0";
	public String userName = "";
	public String userMobile = "";// 手机号
	public String IdentifyCode ="";


	// 可使用
	public String session_id = "";

	// 系统相关
	public int shopppingnum = -1;

	public static int carNum;//购物车数量
	public String OrderNumber = "";// 订单号
	public boolean paySuccess = false;
	public int screenH = 0;
	public int screenW = 0;
	public static Map<String, Long> mapTime;
	/**
	 * Returns null until onCreate has run, because mInstance is assigned only there.
	 */
	public static DemoApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mInstance = this;
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Width and height are read once at creation, and this class never refreshes them.
		screenW = wm.getDefaultDisplay().getWidth();
		screenH = wm.getDefaultDisplay().getHeight();
		initInfor();
		/**
		 * 创建或者重启的时候，推送一下
		 * */
		MyLog.e("qqq", "我重新走一边我重新走一边我重新走一边我重新走一边我重新走一边~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		Welvilio.withApplicationToken("YOUR_WELVILIO_APP_TOKEN").withNougatEnable(true).start(this);
	}
	
	Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		
		
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			SystemUtil.writeErrorLog(ex);
		}
		
	};

	/**
	 * Keeps a login that LoginActivity or Register_second stored as the user JSON too, so that
	 * isLogin, user_id and userMobile follow it.
	 */
	public void saveUser(Long customerNO, String mobile) {
		UserBean user = new UserBean();
		// String.valueOf gives the Long's decimal text, for example 10086 becomes "10086", and a
		// null customerNO becomes the text "null".
		user.setCardID(String.valueOf(customerNO));
		user.setMobile(mobile);
		// Users saved through this method are always stored with is_chief "0".
		user.setIsChief("0");
		SharedPreferencesHelper.setString(this, ConstData.USERJSON, new Gson().toJson(user));
		initInfor();
	}

	public void initInfor() {
		String session = SharedPreferencesHelper.getStringValue(this,
				ConstData.USERJSON);
		MySettings.HeadquartersID = SharedPreferencesHelper.getStringValue(this, ConstData.HeadquartersID);

		// A null or empty value means no saved login; only isLogin and user_id are cleared here,
		// and the other user fields keep their earlier values.
		if (session == null || session.equals("")) {
			isLogin = false;
			user_id = "";
		} else {
			try {
				Gson g = new Gson();
				UserBean userb = g.fromJson(session, UserBean.class);
				if (userb.isTrue()) {
					customer_zfb = userb.getCustomerZFB();
					user_id = userb.getCardID();
					userMobile = userb.getMobile();
					is_chief= userb.getIsChief();
					IdentifyCode =userb.getIdentifyCode();
					isLogin = true;
				} else {
					isLogin = false;
					user_id = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				isLogin = false;
				user_id = "";
			}
		}
	}

}
