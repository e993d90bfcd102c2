/*
 * Member-level screen built once in onCreate from intent extras ("name", "money", "username",
 * "code") and the stored photo URL. The "code" extra is parsed as points and compared with
 * thresholds of 4000, 10000, 40000 and 100000. That picks the current tier, the next tier and the
 * points shown as the next target, and it decides which of the two tier layouts stay visible.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.SharedPreferencesHelper;

/**
 * 用户ID 用户等级
 */
@Instrumented
public class VipRankActivity extends BaseActivity {

	private TextView title;
	private ImageView back;
	private ImageView btnDelete;
	private RelativeLayout layout_now;
	private RelativeLayout layout_next;
	private TextView rankNow;
	private TextView rankNext;
	private TextView point;
	private TextView integral;
	private TextView level;
	private TextView userNameView;
	private ImageView imageView;
	private int Integral;
	private TextView shopMoney;
	/**
	 * Starts as "" so that a missing "money" extra shows the label with no amount.
	 */
	private String Money = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_rank);
		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initView(){
    	super.setTitle();
    	title=titleView;
    	back=btnBack;
    	btnDelete = menu;
    	
    	title.setVisibility(View.VISIBLE);
    	back.setVisibility(View.VISIBLE);
    	btnDelete.setVisibility(View.INVISIBLE);
    	title.setText("会员");
    	
    	layout_now = (RelativeLayout) findViewById(R.id.layout_one);
    	layout_next = (RelativeLayout) findViewById(R.id.layout_two);
    	rankNow = (TextView) findViewById(R.id.rank_level_now);
    	rankNext = (TextView) findViewById(R.id.rank_level_next);
        point = (TextView) findViewById(R.id.point);
        integral = (TextView) findViewById(R.id.integral);
        level = (TextView) findViewById(R.id.vip_level);
        userNameView = (TextView) findViewById(R.id.username);
        imageView = (ImageView) findViewById(R.id.user_photo);
        level.setText(getIntent().getStringExtra("name"));
        shopMoney = (TextView)findViewById(R.id.shop_sum_money);
        if (getIntent().getStringExtra("money") != null) {
			Money = getIntent().getStringExtra("money");
		}
        shopMoney.setText("购物金额 : "+Money);

        userNameView.setText(getIntent().getStringExtra("username"));
        // Loads the stored photo URL when one is present; otherwise the default drawable is shown.
        String test = SharedPreferencesHelper.getStringValue(this, "UserPhoto");
        if (test != null && !"".equals(test)) 
        	ImageDownload.initialize().loadImage(VipRankActivity.this, imageView, test, 0);
        else
        	imageView.setImageResource(R.drawable.ic_defail_photo);

        // 根据积分确定当前等级和下一等级
        Integral = Integer.parseInt(getIntent().getStringExtra("code"));
        integral.setText("积分 : " + Integer.toString(Integral));
		// Lower bounds are exclusive. Example: 25000 is above 10000 and at most 40000, so it shows
		// 白银 now, 黄金 next and target 40000; exactly 40000 is still 白银. Above 100000 the next-tier
		// layout is hidden and the target is blank.
		if (Integral > 100000) {
			layout_now.setVisibility(View.VISIBLE);
			layout_next.setVisibility(View.GONE);
			rankNow.setText("钻石");
			point.setText("");
		} else if (Integral > 40000 && Integral <= 100000) {
			layout_now.setVisibility(View.VISIBLE);
			layout_next.setVisibility(View.VISIBLE);
			rankNow.setText("黄金");
			rankNext.setText("钻石");
			point.setText("100000");
		} else if (Integral > 10000 && Integral <= 40000) {
			layout_now.setVisibility(View.VISIBLE);
			layout_next.setVisibility(View.VISIBLE);
			rankNow.setText("白银");
			rankNext.setText("黄金");
			point.setText("40000");
		} else if (Integral > 4000 && Integral <= 10000) {
			layout_now.setVisibility(View.VISIBLE);
			layout_next.setVisibility(View.VISIBLE);
			rankNow.setText("青铜");
			rankNext.setText("白银");
			point.setText("10000");
		} else {
			layout_now.setVisibility(View.GONE);
			rankNext.setText("青铜");
			point.setText("4000");
		}
    }


	/**
	 * Tracing hook after the superclass finish. The lifecycle overrides below wrap their super
	 * calls with the matching hooks.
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
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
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
