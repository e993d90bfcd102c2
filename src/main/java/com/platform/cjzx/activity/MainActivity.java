/*
 * Main tabbed screen: it resolves a shop and location permission, starts the location service and
 * map engine, and then hosts the home, category, cart and user fragments behind a bottom tab bar.
 * onCreate chooses the path. A normal launch goes straight to the permission check. A relaunch
 * with the "shopList" extra set to 0 first fetches the nearest shops and stores the first one in
 * shared preferences. Every successful path runs the same sequence: initEngineManager, start
 * GetPositionService, initFragment, initView. A denied or failed path shows the retry layout,
 * whose button relaunches this activity. Tab changes show one fragment and hide the others, and
 * the cart and user tabs broadcast refresh intents.
 */
package com.platform.cjzx.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.FragmentTabAdapter;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.CartBean;
import com.platform.cjzx.bs_bean.PromotionFmcgDetailsBean;
import com.platform.cjzx.bs_bean.ShopListBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.service.GetPositionService;
import com.platform.cjzx.utils.AndroidBag;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.MainPageTab;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class MainActivity extends FragmentActivity {

	/**
	 * Holds the most recently created instance; onCreate finishes any earlier instance before
	 * replacing it, so at most one stays alive through this field.
	 */
	public static MainActivity activity;
	FragmentTabAdapter tabAdapter;
	/**
	 * List order defines the tab mapping used by initView: positions 0 and 1 map to indexes 0 and
	 * 1, and positions 3 and 4 map to indexes 2 and 3.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	public static List<Map<String, String>> ShowGoods;
	private MainFragment_Home_3 fragment1 = new MainFragment_Home_3();
	private MainFragment_Class fragment2 = new MainFragment_Class();
	private MainFragment_Cart fragment4 = new MainFragment_Cart();
	private MainFragment_User fragment5 = new MainFragment_User();
	private MainPageTab mainPageTab;
	private RadioGroup rgs;
	public RadioButton tab_rb_a;
	public RadioButton gwc;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first press always shows the toast.
	 */
	long mExitTime;
	private RelativeLayout layout;
	private FrameLayout navLayout;
	private ImageView red_d;
	private int cartNum = 0;
	// 记录底部选中的位置
	private int selectPostion = 0;
	public static String ShopName = "";
	public static Boolean IsLoading = false;
	private LinearLayout linearLayout;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//处理百度地图用
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.main_layout2);
		AndroidBag.assistActivity(findViewById(R.id.line), this);
		linearLayout = (LinearLayout) findViewById(R.id.line);
		layout = (RelativeLayout) findViewById(R.id.show_no_location);
		textView = (TextView)findViewById(R.id.location_open);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		mainPageTab = (MainPageTab) findViewById(R.id.bottom_table);
		// The activity that was already registered is finished here, which is how the retry
		// button's relaunch replaces the current screen instead of stacking a second copy.
		if (activity==null){
			activity=this;
		}else{
			activity.finish();
			activity=this;
		}
		// 5 means no specific page was requested, and initFragment then shows the home fragment;
		// any other value is applied by initView.
		startPageIndex = getIntent().getIntExtra("pageIndex", 5);
		DemoApplication.getInstance().mBMapManager  = mBMapManager;

		// Fixed default city sent with the shop-list request whenever the location service has no
		// city yet.
		String cityName = "济南市";
		if (GetPositionService.location != null
				&& GetPositionService.location.getCity() != null) {
			// 有定位获取到的定位城市
			cityName = GetPositionService.location.getCity();
		}

		// 在这个判断是否是从重新定位界面返回
		if (activity.getIntent() != null && activity.getIntent().getIntExtra("shopList",1) != 0) {
			// Reached when the "shopList" extra is not 0; a plain launch has no extra, so the
			// default of 1 applies. On API 23+ the fine location permission decides whether to
			// initialise now or ask first, and the answer arrives in onRequestPermissionsResult
			// under request code 100.
			if (Build.VERSION.SDK_INT >= 23) {
				MyLog.e("aaa" ,"运行了没有啊~~~~~~~~~");
				int fineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
				if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{
									Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.ACCESS_COARSE_LOCATION,
									Manifest.permission.ACCESS_FINE_LOCATION},
							100);
				} else {

					initEngineManager(DemoApplication.getInstance());
					// 开启GPS定位
					Intent intent = new Intent(MainActivity.this,
							GetPositionService.class);
					startService(intent);

					initFragment();

					initView();
				}
			} else {
				initEngineManager(DemoApplication.getInstance());
				// 开启GPS定位
				Intent intent = new Intent(MainActivity.this,
						GetPositionService.class);
				startService(intent);

				initFragment();

				initView();
			}
		}else{
			// Relaunch path from the retry button: fetch shops for the current coordinates and
			// city before the permission check and initialisation.
			new AllApi.ApiBuilder(
					new NewSubscriber<List<ShopListBean>>(MainActivity.this) {
						@Override
						public void onNext(
								List<ShopListBean> shopListBeans) {
							// With no shop returned there is nothing to initialise, so only the
							// retry layout is shown and the fragments are never created.
							if (shopListBeans == null || shopListBeans.isEmpty()) {
								layout.setVisibility(View.VISIBLE);
								textView.setText("刷新");
								return;
							}
							// Only the first shop in the list is kept; later code such as getCar
							// reads these keys, for example "shop_no", back from shared
							// preferences.
							SharedPreferencesHelper.setString(
									MainActivity.activity, "shop_no",
									shopListBeans.get(0).getShopNO());
							SharedPreferencesHelper.setString(
									MainActivity.activity, "shop_name",
									shopListBeans.get(0).getName());

							SharedPreferencesHelper.setString(
									MainActivity.activity, "shop_phone",
									shopListBeans.get(0).getTel());
							SharedPreferencesHelper
									.setString(
											MainActivity.activity,
											"shop_latitude",
											shopListBeans.get(0)
													.getLatitude());
							SharedPreferencesHelper
									.setString(
											MainActivity.activity,
											"shop_longitude",
											shopListBeans.get(0)
													.getLongitude());
							SharedPreferencesHelper.setString(
									MainActivity.activity, "shop_by_id",
									shopListBeans.get(0).getID());
							SharedPreferencesHelper.setString(
									MainActivity.activity,
									"shop_group_no",
									shopListBeans.get(0).getGroupNO());


							// Same permission-then-initialise sequence as the direct path, run
							// only after the shop has been stored.
							if (Build.VERSION.SDK_INT >= 23) {
								MyLog.e("aaa" ,"运行了没有啊~~~~~~~~~");
								int fineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
								if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
									requestPermissions(new String[]{
													Manifest.permission.READ_EXTERNAL_STORAGE,
													Manifest.permission.WRITE_EXTERNAL_STORAGE,
													Manifest.permission.ACCESS_COARSE_LOCATION,
													Manifest.permission.ACCESS_FINE_LOCATION},
											100);
								} else {

									initEngineManager(DemoApplication.getInstance());
									// 开启GPS定位
									Intent intent = new Intent(MainActivity.activity,
											GetPositionService.class);
									startService(intent);

									initFragment();

									initView();
								}
							} else {
								initEngineManager(DemoApplication.getInstance());
								// 开启GPS定位
								Intent intent = new Intent(MainActivity.activity,
										GetPositionService.class);
								startService(intent);

								initFragment();

								initView();
							}
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							// A failed shop request leaves the screen in the same retry state as
							// an empty result.
							layout.setVisibility(View.VISIBLE);
							textView.setText("刷新");

						}
					}).build().getShopList(GetPositionService.longitude, GetPositionService.latitude, cityName);

		}

		// 消息推送设置
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				this);
		// Notifications from the push SDK use this icon plus the default sound, vibration and
		// lights; the builder is registered before the SDK is initialised.
		builder.statusBarDrawable = R.drawable.jpush_notification_icon;
		builder.notificationDefaults = Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE
				| Notification.DEFAULT_LIGHTS;
		JPushInterface.setDefaultPushNotificationBuilder(builder);
		JPushInterface.init(getApplicationContext());

		// The retry button starts a new MainActivity with "shopList" = 0, which sends it down the
		// shop-fetch path; the new instance finishes this one at the static-instance check.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, MainActivity.class);
				Intent intent = new Intent(MainActivity.this,MainActivity.class);
				intent.putExtra("shopList",0);
				startActivity(intent);
			}
		});
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    /**
     * On API 21+ it clears the translucent flags and lets the window draw its own transparent
     * status and navigation bars, with content laid out behind them. On API 19 and 20 it falls
     * back to the translucent status flag. Below 19 it does nothing.
     */
    public void immersion(){
		if (Build.VERSION.SDK_INT >= 19) {  //19表示4.4
			//透明状态栏
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
				window.setNavigationBarColor(Color.TRANSPARENT);
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
	}
	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		// Restores the highlighted tab from selectPostion, which tab clicks and initView keep
		// updated.
		mainPageTab.show(selectPostion);
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Asks the user page to refresh whenever the activity comes back from being stopped.
		Intent mIntent = new Intent("com.platform.cjzx.REFRESHMINE");
		sendBroadcast(mIntent);

	}
	private static final int REQUEST_CODE_WRITE_SETTINGS = 1;
	/**
	 * android 6.0以上;
	 */
	private void requestWriteSettings() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
	}

	/**
	 * Settings.System.canWrite exists only from API 23, hence the target annotation.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Once write-settings access is granted, this runs the same initialisation sequence as
			// the permission paths; without that access nothing happens.
			case REQUEST_CODE_WRITE_SETTINGS: {
				if (Settings.System.canWrite(this)) {
					initEngineManager(DemoApplication.getInstance());
					// 开启GPS定位
					Intent intent = new Intent(this, GetPositionService.class);
					startService(intent);
					initFragment();
					initView();
				}
				break;
			}
		}
	}

	/**
	 * Adds all four fragments to the same container in one transaction. It also sets
	 * fragmentManager, which initView, showMine and goHome depend on, so it must run before any of
	 * them.
	 */
	private void initFragment() {
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment4);
		fragments.add(fragment5);


		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}

		fragmentManager.beginTransaction().add(R.id.tab_content, fragment1).add(R.id.tab_content, fragment2)
				.add(R.id.tab_content, fragment4).add(R.id.tab_content, fragment5).commit();


		// 默认页码时显示首页
		if (startPageIndex == 5) {
			// With the default page index, only home is made visible and the first tab is
			// highlighted.
			fragmentManager.beginTransaction().show(fragment1).hide(fragment2).hide(fragment4).hide(fragment5).commit();
			mainPageTab.show(0);
		}

	}

	private int startPageIndex;
	private FragmentManager fragmentManager;

	/**
	 * Tab index 4 is the user tab, which shows fragment5, the last entry in the fragments list.
	 */
	public void showMine() {
		fragmentManager.beginTransaction().hide(fragment1).hide(fragment2).hide(fragment4).show(fragment5).commit();
		mainPageTab.show(4);
	}

	public void goHome() {
		fragmentManager.beginTransaction().show(fragment1).hide(fragment2).hide(fragment4).hide(fragment5).commit();
		mainPageTab.show(0);
	}

	private void initView() {
		// Example: startPageIndex 4 is greater than 2, so index 4 - 1 = 3 (fragment5) is shown and
		// the rest hidden. A value of 2 matches neither branch, so the transaction changes no
		// visibility.
		if (startPageIndex != 5) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			for (int i = 0; i < fragments.size(); i++) {
				Fragment fragment = fragments.get(i);
				if (startPageIndex < 2) {
					if (i == startPageIndex) {
						fragmentTransaction.show(fragment);
					} else {
						fragmentTransaction.hide(fragment);
					}
				} else if(startPageIndex > 2){
					if (i == startPageIndex - 1) {
						fragmentTransaction.show(fragment);
					} else {
						fragmentTransaction.hide(fragment);
					}
				}

			}
			fragmentTransaction.commit();
			mainPageTab.show(startPageIndex);
			selectPostion = startPageIndex;
		}

		// Position 2 is not a fragment tab. It restarts the location service and opens the map
		// activity, leaving selectPostion and the visible fragment unchanged.
		mainPageTab.setOnTabSelectListener(new MainPageTab.TabSelected() {

			@Override
			public void onTabSelected(View view, int position) {
				if(position == 2){
					Intent intent = new Intent(MainActivity.this, GetPositionService.class);
					startService(intent);
					Intent intent1 = new Intent(MainActivity.this, MainActivity_Map.class);
					startActivity(intent1);

				}else{
					selectPostion = position;
					FragmentTransaction ft = MainActivity.this.fragmentManager.beginTransaction();
					for (int i = 0; i < fragments.size(); i++) {
						Fragment fragment = fragments.get(i);
						// Same index shift as initView: position 3 shows fragments[2] (cart) and
						// position 4 shows fragments[3] (user).
						if (position < 2) {
							if (i == position) {
								ft.show(fragment);
							} else {
								ft.hide(fragment);
							}
						} else if(position > 2){
							if (i == position - 1) {
								ft.show(fragment);
							} else {
								ft.hide(fragment);
							}
						}
					}
					ft.commit();

					// The cart and user fragments reload their data through these broadcasts each
					// time their tab is chosen.
					if (position == 3) {
						Intent mIntent = new Intent("com.platform.cjzx.REFRESHCART");
						MainActivity.this.sendBroadcast(mIntent);
					}

					if (position == 4) {
						Intent mIntent = new Intent("com.platform.cjzx.REFRESHMINE");
						MainActivity.this.sendBroadcast(mIntent);
					}
				}
			}
		});
	}
	public void showMain(){

		mainPageTab.show(0);
	}
	@Override
	public void onBackPressed() {
		// Example: a press at t=10000 with mExitTime 0 gives a gap over 2000, so the toast shows
		// and mExitTime becomes 10000. A second press at t=11500 gives a gap of 1500, so the
		// activity finishes.
		if ((System.currentTimeMillis() - mExitTime) > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis(); // 更新mExitTime
		} else {
			finish();
		}
	}

	/**
	 * Leaves outState empty and skips the superclass call, so fragment and view state are not
	 * written into the bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不保存activity状态
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}


	@Override
	public void onStop() {
		ActivityInfo.stopActivity();
		super.onStop();
	}

	/**
	 * Sets the cart badge directly from the caller's visibility flag and count, turned into a
	 * string.
	 */
	public void getCar(boolean isShow,int num){
		mainPageTab.isShowRedView(isShow,num + "");
	}


	boolean flag = false;
	public BMapManager mBMapManager;
	/**
	 * Recomputes the cart badge from the server. It returns early when no shop number is stored,
	 * which happens before any shop has been chosen. The stored long UserID is passed through a
	 * string into an int for the request.
	 */
	public void getCar(String caller) {
		Log.i("okhttp_getcar", caller);
		System.out.print(caller);
		// The request uses the stored shop number; the caller argument is only logged.
		String shopNO = SharedPreferencesHelper.getStringValue(this, "shop_no");
		if (TextUtils.isEmpty(shopNO)) {
			return;
		}else{
			int useId = Integer.valueOf(String.valueOf(SharedPreferencesHelper.getLongValue(
					this, "UserID")));
			new AllApi.ApiBuilder(new NewSubscriber<List<CartBean>>(this) {
				@Override
				public void onNext(List<CartBean> cartBean) {

					// Only the first cart entry and its first detail item are counted. Example:
					// buy amounts "2" and "3" give carNum 5 and a visible badge showing "5".
					if (cartBean != null && cartBean.size() != 0 && cartBean.get(0).getShopFmcgDetails() != null && !cartBean.get(0).getShopFmcgDetails().isEmpty()) {
						List<CartBean.ShopFmcgDetailsBean> shopFmcgDetailsBeen = cartBean.get(0).getShopFmcgDetails();
						List<PromotionFmcgDetailsBean> pdts = shopFmcgDetailsBeen.get(0).getPromotionFmcgDetails();
						if(pdts == null || pdts.size() ==0){
							DemoApplication.carNum = 0;
							flag = false;
							mainPageTab.isShowRedView(flag, "" + DemoApplication.carNum);
						}else{
							DemoApplication.carNum = 0;
							for (int i = 0; i < pdts.size(); i++) {
								int buyAmount = Integer.valueOf(pdts.get(i).getBuyAmount());
								DemoApplication.carNum += buyAmount;
							}
							// A sum of 0 hides the badge even when promotion items exist.
							if (DemoApplication.carNum > 0) {
								flag = true;
								mainPageTab.isShowRedView(flag, "" + DemoApplication.carNum);
							} else {
								flag = false;
								mainPageTab.isShowRedView(flag, "" + DemoApplication.carNum);
							}
						}

					} else {


						DemoApplication.carNum = 0;
						flag = false;
						mainPageTab.isShowRedView(flag, "" + DemoApplication.carNum);
					}
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					// On a request error the count is reset to 0 and the badge hidden, so a stale
					// count is not left on screen.
					DemoApplication.carNum = 0;
					flag = false;
					mainPageTab.isShowRedView(flag, "" + DemoApplication.carNum);

				}
			}).build().getCartByCustomerNo(shopNO, useId);
		}
	}



	/**
	 * Creates the map manager only once per activity instance, but the static BMapManager.init()
	 * runs on every call.
	 */
	public void initEngineManager(Context context) {


		if (mBMapManager == null) {
			mBMapManager = new BMapManager();
		}

		BMapManager.init();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		MyLog.e("aaa " , "获取失败~~~~~~~~~~~~");
		switch (requestCode) {
			case 100:
				// An empty result means the request was interrupted without a decision. The main
				// content is hidden, the retry layout is shown, and a dialog offers to open this
				// app's settings page.
				if (grantResults.length == 0) {
					layout.setVisibility(View.VISIBLE);
					linearLayout.setVisibility(View.GONE);
					MessageActivity.displyInfo(this, "请到设置开启使用定位权限！");
					new AlertDialog.Builder(this)
							.setTitle("提醒")
							.setMessage("需要获取“位置信息”权限,否则应用无法正常使用,请前往 应用信息->权限 页面设置该应用权限为允许")
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int whichButton)
										{
											Intent intent = getAppDetailSettingIntent();
											startActivity(intent);

										}
									}).setNegativeButton("否", null).show();

					textView.setText("刷新");

				} else {
					// The decision follows the fine location permission, as in onCreate.
					if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						MyLog.e("aaa", "运行初始化没有啊");
						layout.setVisibility(View.GONE);
						linearLayout.setVisibility(View.VISIBLE);
						initEngineManager(this);
						// 开启GPS定位
						Intent intent = new Intent(this,
								GetPositionService.class);
						startService(intent);

						initFragment();

						initView();
					}else {
						MyLog.e("aaa " , "获取失败~~~~~~~~~~~~");
						layout.setVisibility(View.VISIBLE);
						linearLayout.setVisibility(View.GONE);
						textView.setText("刷新");
					}
				}
				break;

		}

	}

	/**
	 * API 9+ opens the standard application-details settings screen for this package; older
	 * versions target the legacy settings activity by class name. NEW_TASK lets the intent start
	 * even from a non-activity context.
	 */
	private Intent getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName",
					getPackageName());
		}
		return localIntent;
	}


	/**
	 * 设置屏幕亮度模式
	 */
	private void setBrightnessMode(Context context, int tag) {
		try {
			if (Build.VERSION.SDK_INT>=23){
				if (Settings.System.canWrite(context)){
					Settings.System
							.putInt(context.getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS_MODE, tag);
			}else {
					Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
					intent.setData(Uri.parse("package:" + context.getPackageName()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}else{
				Settings.System
						.putInt(context.getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS_MODE, tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 控制底部栏 是否显示
	 */
	public void setTabVisibility(boolean isVisibility) {
		// INVISIBLE rather than GONE keeps the bar's space reserved, so the fragment container
		// does not resize.
		if (isVisibility) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.INVISIBLE);
		}
	}
	private LinearLayout bottomLayout;
	/**
	 * 购物车红点显示控制
	 */
	public void setCartVisiblity(boolean isVisiblity){
		// The badge text is DemoApplication.carNum, which getCar(String) last computed; only
		// visibility comes from the argument.
		mainPageTab.isShowRedView(isVisiblity, "" + DemoApplication.carNum);
		MyLog.e("aaa","显示红点点~~~");
	}
	@Override
	public Resources getResources() {
		// Each call resets the configuration to defaults before returning, which sets fontScale
		// back to 1, so text ignores the system font-size setting.
		Resources res = super.getResources();

		Configuration config=new Configuration();
		config.setToDefaults();

		res.updateConfiguration(config,res.getDisplayMetrics());

		return res;
	}

	@Override
	public void finish(){
		// Reports the finish to the tracing agent after the superclass call; this also covers the
		// finish triggered when a newer instance replaces this one.
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause(){
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}
}
