/*
 * Shows a help menu of seven problem categories. initView wires each category row and the title
 * bar back button to onClick. onClick either closes the screen or opens SimilarProblemActivity
 * with a two-digit type code and a display name for the chosen category. ActivityInfo calls around
 * the lifecycle methods trace the screen's start, resume, pause, stop and finish.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;

@Instrumented
public class AllProblemsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backBt;
	private View topView;
	private TextView rightTv;
	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_problems_activity);
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * The back button, right text and title are looked up inside the pagetitle view. The right
	 * text is made invisible rather than gone, so it keeps its space in the title bar.
	 */
	private void initView() {
		topView = findViewById(R.id.pagetitle);
		backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
		rightTv = (TextView) topView.findViewById(R.id.right_text);
		titleTv = (TextView) topView.findViewById(R.id.activitytitle);
		titleTv.setText("全部问题");
		rightTv.setVisibility(View.INVISIBLE);
		backBt.setOnClickListener(this);

		findViewById(R.id.submit_order_problem).setOnClickListener(this);
		findViewById(R.id.modify_order_problem).setOnClickListener(this);
		findViewById(R.id.cancel_order_problem).setOnClickListener(this);
		findViewById(R.id.unusual_order_problem).setOnClickListener(this);
		findViewById(R.id.confirm_order_problem).setOnClickListener(this);
		findViewById(R.id.pay_problem).setOnClickListener(this);
		findViewById(R.id.others_problem).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// One Intent is built for every click but started only by the category cases, each of
		// which adds type and name extras first.
		Intent intent = new Intent(this, SimilarProblemActivity.class);
		switch (v.getId()) {
		case R.id.titleLeftButton:
			finish();
			break;
		case R.id.feedback_layout:
			Intent i1 = new Intent(this, FeedBackActivity.class);
			startActivity(i1);
			break;
		case R.id.submit_order_problem:
			// Codes run from "01" for order submission to "07" for other questions, in the same
			// order as the rows are wired in initView.
			intent.putExtra("type", "01");
			intent.putExtra("name", "提交订单相关问题");
			startActivity(intent);
			break;
		case R.id.modify_order_problem:
			intent.putExtra("type", "02");
			intent.putExtra("name", "修改订单问题");
			startActivity(intent);
			break;
		case R.id.cancel_order_problem:
			intent.putExtra("type", "03");
			intent.putExtra("name", "取消订单问题");
			startActivity(intent);
			break;
		case R.id.unusual_order_problem:
			intent.putExtra("type", "04");
			intent.putExtra("name", "订单异常常见问题");
			startActivity(intent);
			break;
		case R.id.confirm_order_problem:
			intent.putExtra("type", "05");
			intent.putExtra("name", "订单确认问题");
			startActivity(intent);
			break;
		case R.id.pay_problem:
			intent.putExtra("type", "06");
			intent.putExtra("name", "支付问题");
			startActivity(intent);
			break;
		case R.id.others_problem:
			intent.putExtra("type", "07");
			intent.putExtra("name", "其它");
			startActivity(intent);
			break;
		}
	}

	/**
	 * This override and the lifecycle overrides below report to ActivityInfo under the class name,
	 * calling super before or after the trace as each method shows.
	 */
	@Override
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
