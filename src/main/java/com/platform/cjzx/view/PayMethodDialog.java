/*
 * Lets the user pick one payment method from those enabled in payData, where a key maps to "1"
 * when its method is offered. The constructor picks a default by a fixed priority, show() inflates
 * the layout and hides the rows of disabled methods, and a click on an enabled option stores its
 * code and dismisses. The caller reads the choice through getPayMethod or getPayMethodString; the
 * codes are 0 cash on delivery, 1 online, 4 self-pickup online and 5 self-pickup paid in store.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.activity.R;

import java.util.Map;

@Instrumented
public class PayMethodDialog extends AlertDialog implements View.OnClickListener {

	private Activity context;

	/**
	 * -1 means no method is chosen; it stays -1 if no key in payData is "1" and nothing is
	 * clicked.
	 */
	private int payMethod = -1;

	private View rootView;
	
	private Map<String, String> payData;

	/**
	 * payData must be non-null, since init reads it at once; the Context must be an Activity.
	 */
	public PayMethodDialog(Context context, Map<String, String> payData) {
		super(context, R.style.Alert);
		this.context = (Activity) context;
		this.payData = payData;
		init();
	}

	private void init() {
		setCanceledOnTouchOutside(true);
		setDefaultMethod();
	}
	
	/**
	 * Because setDefaultPayMethod only fills an empty choice, the first enabled method in this
	 * order wins. Example: PaymentOnline "0", CashOnDelivery "1" and SelfLiftOnline "1" give 0.
	 * Any value other than "1", including a missing key, counts as disabled.
	 */
	private void setDefaultMethod() {
		if ("1".equals(payData.get("PaymentOnline"))) {
			setDefaultPayMethod(1);/* 在线支付 */
		}
		if ("1".equals(payData.get("CashOnDelivery"))) {
			setDefaultPayMethod(0); /* 货到付款 */
		}
		// 自提-在线支付
		if ("1".equals(payData.get("SelfLiftOnline"))) {
			setDefaultPayMethod(4);
		}
		// 自提-到店支付
		if ("1".equals(payData.get("SelfLiftComeShop"))) {
			setDefaultPayMethod(5);
		}
	}

	@Override
	public void show() {
		super.show();
		rootView = context.getLayoutInflater().inflate(
				R.layout.buygoods_oneorder_dialog_pay, null);
		getWindow().setContentView(rootView);
		initView();
		setView();
	}

	public int getPayMethod() {
		return this.payMethod;
	}
	
	/**
	 * Returns null for -1 or any other unlisted code.
	 */
	public String getPayMethodString(){
		String payMethodString = null;
	    switch (payMethod) {
        case 0:
            payMethodString = "货到付款";
             break;
        case 1:
            payMethodString = "在线支付";
            break;
        case 4:
            payMethodString = "自提-在线支付";
            break;
        case 5:
            payMethodString = "自提-到店支付";
            break;
        default:
            break;
        }
		return payMethodString;
	}

	/**
	 * Each option row is its label's parent view; hidden rows get no click listener, so they
	 * cannot be picked. The setDefaultPayMethod calls repeat the constructor's priority, so they
	 * leave an already chosen method unchanged.
	 */
	private void setView() {
		if ("1".equals(payData.get("PaymentOnline"))) {
			((View) onlineTv.getParent()).setVisibility(View.VISIBLE);
			onlineTv.setOnClickListener(this);
			setDefaultPayMethod(1);/* 在线支付 */
		} else
			((View) onlineTv.getParent()).setVisibility(View.GONE);
		if ("1".equals(payData.get("CashOnDelivery"))) {
			((View) deliveryTv.getParent()).setVisibility(View.VISIBLE);
			deliveryTv.setOnClickListener(this);
			setDefaultPayMethod(0); /* 货到付款 */
		} else
			((View) deliveryTv.getParent()).setVisibility(View.GONE);
		// 自提-在线支付
		if ("1".equals(payData.get("SelfLiftOnline"))) {
			((View) selfOnlineTv.getParent()).setVisibility(View.VISIBLE);
			selfOnlineTv.setOnClickListener(this);
			setDefaultPayMethod(4);
		} else
			((View) selfOnlineTv.getParent()).setVisibility(View.GONE);
		// 自提-到店支付
		if ("1".equals(payData.get("SelfLiftComeShop"))) {
			((View) selfComeShopTv.getParent()).setVisibility(View.VISIBLE);
			selfComeShopTv.setOnClickListener(this);
			setDefaultPayMethod(5);
		} else
			((View) selfComeShopTv.getParent()).setVisibility(View.GONE);

	}
	
	/**
	 * Sets the method only while none is chosen, so later calls never override an earlier value.
	 */
	private void setDefaultPayMethod(int payMethod) {
		if (this.payMethod < 0 ) {
			this.payMethod = payMethod;
		}
	}

	private TextView onlineTv;
	private TextView deliveryTv;
	private TextView selfOnlineTv;
	private TextView selfComeShopTv;

	/**
	 * Looks the views up through the dialog's window, so this only works after show() has set the
	 * content view.
	 */
	private void initView() {
		onlineTv = ((TextView) findViewById(R.id.pay_method_online));
		deliveryTv = ((TextView) findViewById(R.id.pay_method_onDelivery));
		selfOnlineTv = ((TextView) findViewById(R.id.pay_method_self_online));
		selfComeShopTv = ((TextView) findViewById(R.id.pay_method_self_comeshop));
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, PayMethodDialog.class);
		switch (v.getId()) {
		case R.id.pay_method_online:
			payMethod = 1;
			break;
		case R.id.pay_method_onDelivery:
			payMethod = 0;
			break;
		case R.id.pay_method_self_online:
			payMethod = 4;
			break;
		case R.id.pay_method_self_comeshop:
			payMethod = 5;
			break;

		default:
			break;
		}
		// Any click dispatched here closes the dialog, including an unmatched id, which leaves
		// payMethod as it was.
		dismiss();
	}

}
