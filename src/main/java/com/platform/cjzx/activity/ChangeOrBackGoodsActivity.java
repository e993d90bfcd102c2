/*
 * Shows the return or exchange request screen for one order. initInfor reads the ShopNO and
 * OrderNO intent extras and calls loadData, which shows a progress dialog and fetches the shop's
 * contact map from ShopDao on a worker thread. The worker then posts GET_SHOP_OVER to mHandler,
 * which closes the dialog on the main thread and fills the shop name, address and phone views. The
 * tochange view is bound to toChange through the ViewInject click attribute, and each lifecycle
 * override wraps its super call in ActivityInfo tracing.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.dao.ShopDao;
import com.platform.cjzx.view.CancelOrderDialog;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 退货申请
 */
@Instrumented
public class ChangeOrBackGoodsActivity extends BaseActivity {
	/**
	 * Message code posted by the loader thread and matched in mHandler, so loadData and mHandler
	 * must agree on it.
	 */
	private final int GET_SHOP_OVER=0;
	@ViewInject(id = R.id.shop_address)
	private TextView tvShopAddress;
	private CustomProgressDialog pd;
	@ViewInject(id = R.id.shop_tel)
	private TextView tvShopTel;
	@ViewInject(click = "toChange", id = R.id.tochange)
	private TextView mybtn;
	@ViewInject(id = R.id.shop_name)
	private TextView tvShopName;
	/**
	 * Written by the loader thread before it posts GET_SHOP_OVER, and read in mHandler once that
	 * message is handled.
	 */
	private Map<String, String> shop;
	private String shopID;
	private String orderId;
	private String newOrderStatus;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		ActivityInfo.startTraceActivity(getClass().getName());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_back_goods_activity);
		initInfor();
		initEvent();

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initInfor(){

		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("申请退换货");
		shopID=getIntent().getStringExtra("ShopNO");
		orderId=getIntent().getStringExtra("OrderNO");
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData(){
		pd=new CustomProgressDialog(context, "", R.drawable.frame_dialog1);
		pd.show();
		new Thread(){
			public void run(){
				shop=ShopDao.getShopContact(shopID);
				mHandler.sendEmptyMessage(GET_SHOP_OVER);
			}
		}.start();
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so its messages run
	 * on the main thread, where the views may be updated.
	 */
	Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==GET_SHOP_OVER){
				pd.dismiss();
				pd=null;
				tvShopName.setText(shop.get("ShopName"));
				tvShopAddress.setText(shop.get("Address"));
				tvShopTel.setText(shop.get("Tel"));
			}
		};

	};

	/**
	 *发送申请
	 */
	public void toChange(View v) {
		// The dialog is created in mode 1, and its OK listener only records the click through
		// CrashTrail, so confirming sends nothing from this screen.
		CancelOrderDialog dialog=new CancelOrderDialog(context,1);
		dialog.setOkListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ChangeOrBackGoodsActivity.class);
			}
		});
		dialog.show();
	}

	private void initEvent() {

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

		// The resume trace starts before super.onResume and ends after it, so the trace covers the
		// base class's work.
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
