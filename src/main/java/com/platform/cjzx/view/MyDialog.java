/*
 * Builds a custom-styled alert with a title, a message and up to three buttons, or with a
 * caller-supplied content view in place of the message. Callers set the title, message, button
 * text, listeners and content first; none of it reaches the screen until show(), which inflates
 * my_dialog, installs it as the window content, then binds views in initView and click handlers in
 * initEvent from that stored state. Clicks not given to an external listener come back to onClick,
 * which runs the matching OnCiOk2 callback and dismisses. The constructor casts its Context to
 * Activity, so it must be given an Activity.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.activity.R;

@Instrumented
public class MyDialog extends AlertDialog implements View.OnClickListener {

	private Activity context;
	/**
	 * Cap on the custom content's height, as a percentage of screen height, applied in
	 * resetMyContentView.
	 */
	private int contentMaxPercent = 70;
	/**
	 * Run by onClick when btn_ok is clicked and no OK listener was set.
	 */
	private OnCiOk2 ok2;

	public void setOk2(OnCiOk2 ok2) {
		this.ok2 = ok2;
	}

	public void setOk1(OnCiOk2 ok1) {
		this.ok1 = ok1;
	}

	/**
	 * Run by onClick when btn_ok1 is clicked; btn_ok1 is always routed to onClick.
	 */
	private OnCiOk2 ok1;
	private View myContentView;

	public MyDialog(Context context) {
		super(context, R.style.Alert);
		this.context = (Activity) context;
		init();
	}

	private void init() {
		setCanceledOnTouchOutside(true);
	}

	private DisplayMetrics dm;
	private String title;
	private String msg;
	private LinearLayout titleLayout;
	private LinearLayout myContentLayout;
	private LinearLayout msgLayout;
	private LinearLayout btnLayout;
	private View rootView;
	private View.OnClickListener cancelListener;
	private View.OnClickListener okListener;
	private TextView tvTitle;
	private TextView tvMessage;
	private Button btnOk;
	private Button btnOk1;

	private Button btnCancel;
	/**
	 * Chooses two_btn_layout over one_btn_layout; set by either listener setter and never cleared.
	 */
	private boolean hasTwoBtn = false;

	public MyDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public MyDialog setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
		this.hasTwoBtn = true;
		return this;
	}

	public MyDialog setOKListener(View.OnClickListener ok2) {
		this.okListener = ok2;
		this.hasTwoBtn = true;
		return this;
	}

	public MyDialog setMessage(String msg) {
		this.msg = msg;
		return this;
	}

	@Override
	public void show() {
		// super.show() runs first so the inflated layout replaces the window content the dialog
		// installs while showing; a new layout is inflated on every show, so the views are bound
		// again each time.
		super.show();
		rootView = context.getLayoutInflater().inflate(R.layout.my_dialog,
				null);
		getWindow().setContentView(rootView);

		initView();
		initEvent();
	}

	String cancel_string;
	String ok_string;

	/**
	 * Only takes effect in the message variant, and only when ok_string is non-null; it must be
	 * called before show().
	 */
	public void setButtonText(String cancel_string, String ok_string) {
		this.cancel_string = cancel_string;
		this.ok_string = ok_string;

	}

	/**
	 * 给组件添加事件
	 */
	private void initEvent() {
		// An external cancel listener replaces onClick, so that button no longer dismisses the
		// dialog by itself.
		if (cancelListener != null) {
			btnCancel.setOnClickListener(cancelListener);
		} else {
			btnCancel.setOnClickListener(this);
		}

		// An external OK listener also bypasses onClick, so ok2 is not run and dismissal is left
		// to that listener.
		if (okListener != null) {
			btnOk.setOnClickListener(okListener);
		} else {
			btnOk.setOnClickListener(this);
		}

		btnOk1.setOnClickListener(this);
	}

	private void initView() {
		titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
		myContentLayout = (LinearLayout) rootView
				.findViewById(R.id.content_layout);
		tvTitle = (TextView) rootView.findViewById(R.id.title);
		// Custom-content variant: only the content and the three buttons are bound; the title,
		// message, button text and one/two-button switching are not applied.
		if (myContentView != null) { // 自定义的内容
			resetMyContentView(myContentView);
			btnOk = (Button) rootView.findViewById(R.id.btn_ok);
			btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
			btnOk1 = (Button) rootView.findViewById(R.id.btn_ok1);
		} else {
			msgLayout = (LinearLayout) rootView.findViewById(R.id.msg_layout);
			btnLayout = (LinearLayout) rootView.findViewById(R.id.btn_layout);
			tvMessage = (TextView) rootView.findViewById(R.id.message);
			if (title != null) {
				tvTitle.setText(title);
			}
			if (msg != null) {
				tvMessage.setText(msg);
			}
			btnOk = (Button) rootView.findViewById(R.id.btn_ok);
			btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
			twoLayout = (LinearLayout) rootView
					.findViewById(R.id.two_btn_layout);
			oneLayout = (LinearLayout) rootView
					.findViewById(R.id.one_btn_layout);
			// Both texts are applied together, keyed on ok_string alone.
			if (ok_string != null) {
				// 设置button文字
				btnOk.setText(ok_string);
				btnCancel.setText(cancel_string);
			}
			btnOk1 = (Button) rootView.findViewById(R.id.btn_ok1);
			// With neither a cancel nor an OK listener the one-button row shows; with either, the
			// two-button row shows.
			if (twoLayout != null && oneLayout != null) {
				if (hasTwoBtn) {
					twoLayout.setVisibility(View.VISIBLE);
					oneLayout.setVisibility(View.GONE);
				} else {
					twoLayout.setVisibility(View.GONE);
					oneLayout.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	private void resetMyContentView(View textView) {
		if (textView == null || myContentLayout == null) {
			return;
		}
		// Screen metrics are read fresh, so the cap follows the current display size.
		dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		myContentLayout.removeAllViews();
		myContentLayout.addView(textView);
		// 测量view的高度
		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measured with no size limits to get the view's natural height before layout.
		textView.measure(width, height);
		// Example: on a 1920-pixel-high screen the cap is 1920 * 70 / 100 = 1344, so a view
		// measuring 1500 is fixed at 1344 and a shorter view keeps its height. The cast relies on
		// the params LinearLayout assigned during addView.
		if (textView.getMeasuredHeight() > dm.heightPixels * contentMaxPercent
				/ 100) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView
					.getLayoutParams();
			params.height = dm.heightPixels * contentMaxPercent / 100;
			textView.setLayoutParams(params);
		}

	}

	private void setWidth() {

		dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView
				.getLayoutParams();
		params.width = dm.widthPixels * 80 / 100;
		params.gravity = Gravity.CENTER;
		rootView.setLayoutParams(params);
	}

	/**
	 * Must be called before show(); a non-null view switches initView to the custom-content
	 * variant.
	 */
	public void setMyContentView(View textView) {

		this.myContentView = textView;
	}

	private LinearLayout twoLayout;
	private LinearLayout oneLayout;

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, MyDialog.class);
		// Only reached for buttons without an external listener; btn_cancel falls to default and
		// just dismisses.
		switch (v.getId()) {

		case R.id.btn_ok:
			if (ok2 != null) {
				ok2.onC();
			}
			break;
		case R.id.btn_ok1:
			if (ok1 != null) {
				ok1.onC();
			}
			break;

		default:
			break;
		}
		// Every click handled here closes the dialog after its callback.
		dismiss();
	}

	public static interface OnCiOk2 {
		void onC();
	}
}
