/*
 * Shows a reason picker for cancelling an order, requesting a refund or returning goods, with the
 * wording chosen by type and typr1. The reason list lives in the static reasonData, so every
 * instance shares it; setSpinner turns it into spinner rows in the same order, which lets
 * getTypeCode map the selected position back to a reason's TypeCode. Views exist only after show()
 * inflates the content, so the OK listener must be set before show() and the getters are valid
 * only after it. loadReason can fetch reasons on a worker thread and refresh the spinner through a
 * handler.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.dao.OrderDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class CancelOrderDialog extends AlertDialog implements View.OnClickListener {
	private View rootView;
	private Activity context;
	private TextView title;
	private TextView kindlyreminder;
	private Button btnOk;
	private Button btnCancel;
	private Spinner spinner;
	private TextView showwhere;
	private DisplayMetrics dm;
	private View.OnClickListener okListener;
	private boolean getReasonOk = false;

	private final int GET_REASON_OVER = 0;

	private Handler mHandler;
	/**
	 * 区分本类对话框：0退单，1退货
	 */
	private int type;
	/**
	 * Replaced as a whole by loadReason; each map needs a TypeName for display and a TypeCode for
	 * getTypeCode.
	 */
	public static List<Map<String, String>> reasonData;

	/**
	 * 退单时区分：0取消订单，其他为申请退款
	 */
	private int typr1;

	public CancelOrderDialog(Context context) {
		super(context);
		this.context = (Activity) context;
		type = 0;
		init();
	}

	public CancelOrderDialog(Context context, int type) {
		super(context, R.style.Alert);
		this.context = (Activity) context;
		this.type = type;
		init();
	}

	public CancelOrderDialog(Context context, int type, int typr1) {
		super(context, R.style.Alert);
		this.context = (Activity) context;
		this.type = type;
		this.typr1 = typr1;
		init();
	}

	private void init() {
		setCanceledOnTouchOutside(true);
		getReasonOk = true;
		// At construction spinner is still null, so this call does nothing; the flag set above
		// makes initView fill the spinner once show() has created it.
		setSpinner();
	}

	private void loadReason() {
		// The handler must exist before the worker thread starts, because the thread posts to it
		// when the query ends; a Handler built this way runs on the looper of the thread that
		// creates it.
		initHandler();
		new Thread() {
			public void run() {
				reasonData = OrderDao.getCancelOrderReason(type);
				mHandler.sendEmptyMessage(GET_REASON_OVER);
			}
		}.start();
	}

	private void initHandler() {
		if (mHandler == null) {
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == GET_REASON_OVER) {
						getReasonOk = true;
						setSpinner();
					}
					super.handleMessage(msg);
				}
			};
		}
	}

	protected void setSpinner() {
		if (spinner != null) {
			spinner.setVisibility(View.VISIBLE);
			List<String> all = new ArrayList<String>();
			// With no loaded reasons the spinner offers a single 其他原因 row, and getTypeCode then
			// returns an empty string.
			if (reasonData == null || reasonData.isEmpty()) {
				all.add("其他原因");
			} else {
				for (Map<String, String> map : reasonData) {
					all.add(map.get("TypeName").toString());
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_1, all);
			spinner.setAdapter(adapter);
		}
	}

	@Override
	public void show() {
		super.show();
		rootView = context.getLayoutInflater().inflate(
				R.layout.cancel_order_dialog_msg_content, null);
		getWindow().setContentView(rootView);
		initView();
		initEvent();
	}

	private void initEvent() {

		btnCancel.setOnClickListener(this);
		if (okListener != null) {
			// If no OK listener was set before show(), the OK button does nothing.
			btnOk.setOnClickListener(okListener);
		}
	}

	private void initView() {
		spinner = (Spinner) rootView.findViewById(R.id.reason_spinner);
		btnOk = (Button) rootView.findViewById(R.id.btn_ok);
		btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
		showwhere = (TextView) rootView.findViewById(R.id.showwhere);
		kindlyreminder = (TextView) rootView.findViewById(R.id.kindlyreminder);
		title = (TextView) findViewById(android.support.design.R.id.title);

		// type 0 with typr1 0 is cancellation and with any other typr1 a refund request; type 1 is
		// a return; other types keep the layout's own texts.
		if (type == 0) {// 退单
			if (typr1 == 0) {// 取消订单 原因
				title.setText("取消原因");
				kindlyreminder.setText("温馨提示：订单取消后无法恢复");
			} else {// 申请原因
				title.setText("申请原因");
				kindlyreminder.setText("温馨提示：退款有一定延迟");
			}
		} else if (type == 1) {// 退货原因
			kindlyreminder.setText("温馨提示：与卖家协调一致后再退货");
			title.setText("退货原因");
		}
		if (getReasonOk) {
			setSpinner();
		}

	}

	/**
	 * 调整dialog大小
	 */
	private void setWidth() {
		dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView
				.getLayoutParams();
		// Takes 80 percent of the screen width: a screen 1080 px wide gives 864 px.
		params.width = dm.widthPixels * 80 / 100;
		params.gravity = Gravity.CENTER;
		rootView.setLayoutParams(params);

	}

	public void setOkListener(View.OnClickListener okListener) {
		this.okListener = okListener;
	}

	public int getSelectIndex() {
		return spinner.getSelectedItemPosition();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, CancelOrderDialog.class);
		dismiss();

	}

	public String getTypeCode() {
		if (reasonData == null || reasonData.isEmpty()) {
			return "";
		}
		// Relies on the spinner rows following reasonData order; the selected position indexes
		// straight into that list.
		String typeCode = reasonData.get(getSelectIndex()).get("TypeCode");
		return typeCode;
	}

}
