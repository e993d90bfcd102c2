package com.platform.cjzx.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bean.WebResult;
import com.platform.cjzx.dao.SetParamDao;
import com.platform.cjzx.dao.SettingsDAO;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @Description 版权声明页面
 */
@Instrumented
public class CopyrightDeclareActivity extends BaseActivity {
	private TextView title;
	@ViewInject(id = R.id.code_img)
	private ImageView ivCode;
	@ViewInject(id = R.id.net_address)
	private TextView tvNetAddress;
	@ViewInject(id = R.id.app_version)
	private TextView tvVersion;
	@ViewInject(id = R.id.company_declare)
	private TextView tvDeclare;
	/**
	 * Written by the loader thread before GET_DATA_OVER is posted, and read only in mHandler.
	 */
	private WebResult wr;
	private Map<String, String> data;
	private FinalBitmap fb;
	private CustomProgressDialog pd;
	private final int GET_DATA_OVER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActivityInfo.startTraceActivity(getClass().getName());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_copyright_layout);
		// initInfor runs first because it sets context, which loadInfo uses to build the dialog.
		initInfor();
		loadInfo();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 获取数据
	 */
	private void loadInfo() {
		if (pd == null) {
			pd = new CustomProgressDialog(context, "正在加载...", R.drawable.frame_dialog1);
		}
		pd.show();
		new Thread() {
			public void run() {
				wr = SettingsDAO.getCopyDeclare();
				mHandler.sendEmptyMessage(GET_DATA_OVER);
			}
		}.start();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == GET_DATA_OVER) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
					pd = null;
				}
				
				// There are three outcomes. A null result shows a no-information message, code
				// "200" with a non-empty result fills the views, and any other code shows the
				// result's own message. A 200 with an empty result shows nothing and leaves the
				// fields as laid out.
				if (wr == null) {
					MessageActivity.displyInfo(CopyrightDeclareActivity.this, "无信息");
				} else {
					if ("200".equals(wr.getCode())) {
						if (wr.getResult() != null && !"".equals(wr.getResult())) {
							data = SetParamDao.getJsonMap(wr.getResult());
							setView();
						}
					} else {
						String errorinfo = wr.getMsg();
						MessageActivity.displyInfo(CopyrightDeclareActivity.this, errorinfo);
					}
				}
			}
		};
	};

	/**
	 * 初始化数据
	 */
	private void initInfor() {
		super.setTitle();
		context = this;
		title = titleView;
		title.setVisibility(View.VISIBLE);
		title.setText("版权声明");
		btnBack.setVisibility(View.VISIBLE);
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.shop_logo_default);
		// The version name is shown after "V ", e.g. 2.1.0 becomes "V 2.1.0"; if the package
		// lookup fails, the label reads just "V ".
		tvVersion.setText("V " + getApkVersionName());
	}

	/**
	 * 取应用版本名称
	 */
	private String getApkVersionName() {
		String apkVersionName = "";
		PackageManager pm = getPackageManager();
		try {
			apkVersionName = pm.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return apkVersionName;
	};

	/**
	 * 设置视图
	 */
	protected void setView() {
		// The three views read the CodeURL, Content and URL keys of the parsed map; the image is
		// fetched through ImageDownload.
		ImageDownload.initialize().imgDown(context, ivCode, data.get("CodeURL"));
		tvDeclare.setText(data.get("Content"));
		tvNetAddress.setText(data.get("URL"));
	}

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
