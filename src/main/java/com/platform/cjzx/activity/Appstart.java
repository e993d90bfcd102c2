/*
 * Shows a splash screen and decides when to hand off to MainActivity. onCreate wires the skip
 * button, starts the position service, registers a receiver for the update-cancel action and, once
 * storage permission is held, starts the update check. That broadcast drives the rest: the
 * receiver calls initInfor, which may queue the stored UserID as a push alias through mHandler and
 * then loads the ad image. A loaded ad starts a countdown on timer; a failed load, the skip button
 * or the countdown reaching zero each open MainActivity with shopList 0 and finish this activity.
 */
package com.platform.cjzx.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.platform.cjzx.service.GetPositionService;
import com.platform.cjzx.uptutil.DownloadManager;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;


@Instrumented
public class Appstart extends Activity{
	/* 取消更新 */
	public static final int CANCEL_UPDATE = 0x000003;
	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * Seconds left on the countdown. Each tick lowers it before showing it, so the label reads 2s,
	 * then 1s, and at 0 the jump happens, about three seconds after the first scheduled tick.
	 */
	private int recLen=3;
	Timer timer = new Timer();
	private TextView jumpTv;
	private String adUrl = "http://ads.example/advertisingPage.webp";
	private RelativeLayout adLayout;
	private ImageView adIv;
	/**
	 * Runs on the timer's background thread and moves to the UI thread because it updates jumpTv
	 * and starts an activity; timer.cancel() at zero stops further ticks.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {      // UI thread
				@Override
				public void run() {
					recLen--;
					jumpTv.setText("跳过(" + recLen + "s)");
					if(recLen == 0){
						timer.cancel();
						Intent i = new Intent(Appstart.this, MainActivity.class);
						i.putExtra("shopList",0);
						startActivity(i);
						finish();
					}
				}
			});
		}
	};

	/**
	 * Assigned in onCreate and again in initInfor; the skip listener and the permission toast read
	 * it, so both depend on onCreate having reached its assignment.
	 */
	private Context context;

	public UpdateCancelReceiver receiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// 設置該Activity 顯示豎屏
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// When the launcher brings an existing task to the front, this new splash instance closes
		// at once instead of showing again. The trace is ended here because the usual end at the
		// bottom of onCreate is skipped.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			ActivityInfo.endTraceActivity(this.getClass().getName());
			return;
		}
		setContentView(R.layout.appstart);
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
		jumpTv = (TextView)findViewById(R.id.jump_bt);
		adIv = (ImageView) findViewById(R.id.ad_img);
		jumpTv.bringToFront();
		jumpTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Appstart.class);
				// Stops the countdown so task cannot launch MainActivity a second time after this
				// click already has.
				timer.cancel();
				// 调用JPush API设置别名
				Message message=mHandler.obtainMessage();
				message.what=MSG_SET_ALIAS;
				message.obj=String.valueOf(SharedPreferencesHelper.getLongValue(Appstart.this,"UserID"));
				mHandler.sendMessage(message);
				Intent itent = new Intent(context, MainActivity.class);
				itent.putExtra("shopList",0);
				startActivity(itent);
				finish();
			}
		});
		// 启动定位云推送服务
		startService(new Intent(Appstart.this, GetPositionService.class));

		// 注册退出升级更新的广播
		receiver = new UpdateCancelReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.platform.cjzx.UPDATECANCEL");
		// initInfor is reached only through this action, so the login and ad steps wait until
		// something broadcasts it. The receiver stays registered until onDestroy.
		registerReceiver(receiver, filter);
		context = this;
		MyLog.e("aaa","崩溃后是否重新运行初始化~~~~~~~~~~");
		// 判断Android版本是否大于等于23
		if (Build.VERSION.SDK_INT >= 23) {
			MyLog.e("aaa","运行了没有啊~~~~~~~~~");
			// Only the write permission is checked, but three are requested together; the answer
			// arrives in onRequestPermissionsResult under request code 100.
			int writeStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if(writeStoragePermission != PackageManager.PERMISSION_GRANTED){
				//如果没有授予该权限，就去提示用户请求
				requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
			}else{
				// 检查更新
				checkVersionUpdate();
				// 启动定位服务
				startPositionService();
			}
		} else {
			// 检查更新
			checkVersionUpdate();
			// 启动定位服务
			startPositionService();
		}
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 判断是否获取成功
		MyLog.e("aaa ","获取失败~~~~~~~~~~~~");
		switch (requestCode) {
			case 100: {
				// Index 2 is WRITE_EXTERNAL_STORAGE, the third permission requested. The length
				// check covers an empty result, such as a cancelled request. On success only the
				// update check runs here; on refusal the splash closes.
				if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {// 获取存储权限成功
					MyLog.e("aaa","运行初始化没有啊");
					checkVersionUpdate();
				} else {// 获取存储权限失败
					Toast.makeText(context, "请设置允许读取文件", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			}
		}
	}

	/**
	 * 检查更新
	 */
	private void checkVersionUpdate(){
		new DownloadManager(this,true).checkDownload();
	}

	/**
	 * 启动定位服务
	 */
	private void startPositionService(){
		startService(new Intent(this, GetPositionService.class));
	}

	/*  屏蔽返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes Back on key-down so the splash cannot be left with it; other keys fall through
		// to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN)     {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initInfor() {
		context = this;

		// The stored UserLogin flag picks the path. Both paths load the same ad one second later;
		// the logged-in path first queues the push alias.
		if (SharedPreferencesHelper.getBoolean(context, "UserLogin")) {// 是否登录
			// 执行登陆操作
			doLogin();
		} else {// 没有登录
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 1秒之后加载广告图
					Glide.with(Appstart.this)
							.load(adUrl)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.into(new GlideDrawableImageViewTarget(adIv) {
								// With no ad image, the ad area is hidden and the app moves
								// straight on. Disk caching is off, so every launch fetches the
								// image again.
								@Override
								public void onLoadFailed(Exception e, Drawable errorDrawable) {
									adLayout.setVisibility(View.GONE);
									Intent itent = new Intent(Appstart.this, MainActivity.class);
									itent.putExtra("shopList",0);
									startActivity(itent);
									finish();
								}

								@Override
								public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
									super.onResourceReady(resource, animation);
									adLayout.setVisibility(View.VISIBLE);
									// The first tick comes 1000 ms after the image shows, then one
									// every 1000 ms. A TimerTask can be scheduled only once, so
									// this must run at most once per instance.
									timer.schedule(task, 1000, 1000);
								}
							});
				}
			}, 1000);
		}
	}

	/**
	 * The alias is the stored UserID turned into decimal text. It goes through mHandler so that
	 * the first attempt and any retry take the same route to setAliasAndTags.
	 */
	private void doLogin() {
		// 调用JPush API设置别名
		Message message=mHandler.obtainMessage();
		message.what=MSG_SET_ALIAS;
		message.obj=String.valueOf(SharedPreferencesHelper.getLongValue(Appstart.this,"UserID"));
		mHandler.sendMessage(message);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// 1秒之后加载广告图
				Glide.with(Appstart.this)
						.load(adUrl)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(new GlideDrawableImageViewTarget(adIv) {
							@Override
							public void onLoadFailed(Exception e, Drawable errorDrawable) {
								adLayout.setVisibility(View.GONE);
								Intent itent = new Intent(Appstart.this, MainActivity.class);
								itent.putExtra("shopList",0);
								startActivity(itent);
								finish();
							}

							@Override
							public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
								super.onResourceReady(resource, animation);
								adLayout.setVisibility(View.VISIBLE);
								timer.schedule(task, 1000, 1000);
							}
						});
			}
		}, 1000);

	}
	/**
	 * Handles alias requests from doLogin, the skip button and the timeout retry in
	 * mAliasCallback; any other message code is ignored.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					MyLog.e("aaaa", "极光推送开始设置");
					JPushInterface.setAliasAndTags(getApplicationContext(),	(String)msg.obj, null, mAliasCallback);
					break;
				default:
					break;
			}
		}
	};
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias,
							  Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					MyLog.e("aaaa", "极光推送别名设置成功");
					break;
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					// Code 6002 is a timeout: the same alias is queued again after 1000 * 60 =
					// 60000 ms, and this repeats as long as each retry times out. Other nonzero
					// codes are only logged.
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS,
									alias), 1000 * 60);
					MyLog.e("aaaa", "极光推送别名设置失败");
					break;
				default:
					logs = "Failed with errorCode = " + code;
					MyLog.e("aaaa", "极光推送别名设置失败");
			}
		}

	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销掉升级更新的接收广播
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/* 强制使用默认配置，不受系统字体等设置影响 */
	@Override
	public Resources getResources() {
		// The defaults are applied on every call, so a later system change such as font scale is
		// overwritten the next time resources are fetched.
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();// 设置默认
		resources.updateConfiguration(configuration,resources.getDisplayMetrics());
		return resources;
	}

	/* 取消升级更新后发送的广播 */
	private class UpdateCancelReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 启动定位服务
			startPositionService();
			// This is the only place the login and ad steps start, so the splash advances only
			// after the update-cancel action arrives.
			initInfor();

		}
	}

	/**
	 * Each exit from the splash goes through finish, so the tracing call records the activity's
	 * end even when onCreate returned early.
	 */
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass()
				.getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		// The start and end trace calls wrap the super call so the recorded span covers the
		// framework's own start work.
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
