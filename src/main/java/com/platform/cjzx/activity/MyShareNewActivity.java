/*
 * Shows a two-tab screen of shared goods, with tabs titled "我分享的" and "被分享的", and wraps each
 * lifecycle callback in ActivityInfo trace calls. initview builds two MyShareNewA pages with
 * arguments 0 and 1 and hands them, with their titles, to a MyFragmentPagerAdapter on the
 * ViewPager. It then links the TabLayout to the pager and restyles the tab views through
 * setIndicator. loadData is called from onResume, from every page selection and from the public
 * updata.
 */
package com.platform.cjzx.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.MyFragmentPagerAdapter;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 我分享的和被分享的商品布局
 */
@Instrumented
public class MyShareNewActivity extends FragmentActivity {
	TextView titname;
	TabLayout tab_order_title;
	ViewPager vp_order_pager;
	private RetrofitConnections retrofitConnections;
	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	ImageView imagefinish;
	private TabLayout.Tab tabLayout;

	/**
	 * 加载网络
	 */
	private static final int LOADDATA = 1;
	/**
	 * Paired by index with titles: page 0 goes with "我分享的" and page 1 with "被分享的", so both lists
	 * must be kept in the same order.
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();

	private List<String> titles;
	private int positions=0;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The trace starts before super.onCreate and ends after initview, so layout inflation and
		// view setup both fall inside the traced span.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_layout);
		initview();
		ActivityInfo.endTraceActivity(getClass().getName());
	}


	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		loadData();
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	
	private void initview() {
		titname = (TextView) findViewById(R.id.titname);
		tab_order_title = (TabLayout) findViewById(R.id.tab_order_title);
		vp_order_pager = (ViewPager) findViewById(R.id.vp_order_pager);
		imagefinish = (ImageView) findViewById(R.id.fanhui);

		// The constructor argument (0 or 1) is the only thing that differs between the two pages.
		fragmentList.add(new MyShareNewA(0));
		fragmentList.add(new MyShareNewA(1));

		titles = new ArrayList<>();
		titles.add("我分享的");
		titles.add("被分享的");
		titname.setText("分享的商品");
		myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),MyShareNewActivity.this,fragmentList,titles);
		vp_order_pager.setAdapter(myFragmentPagerAdapter);
		// A limit of 5 is above the page count of 2, so once both pages are created neither is
		// destroyed when the user swipes between them.
		vp_order_pager.setOffscreenPageLimit(5);

		// setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
		// setAdapter, and setIndicator must come after it because it restyles the tab views this
		// call creates.
		tab_order_title.setupWithViewPager(vp_order_pager);
		setIndicator(tab_order_title, 60, 60);
		
		imagefinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, MyShareNewActivity.class);
				finish();
			}
		});

		vp_order_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {
			
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				CrashTrail.getInstance().onPageSelectedEnter(position,MyShareNewActivity.class);
				loadData();
			}
		});
		
	}
	
	/**
	 * 设置指示器
	 */
	public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		// getDeclaredField searches only the exact runtime class of the passed TabLayout for the
		// private "mTabStrip" field, which holds the LinearLayout of tab views.
		Class<?> tabLayout = tabs.getClass();
		Field tabStrip = null;
		try {
			tabStrip = tabLayout.getDeclaredField("mTabStrip");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		tabStrip.setAccessible(true);
		LinearLayout ll_tab = null;
		try {
			ll_tab = (LinearLayout) tabStrip.get(tabs);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Converts with the system display metrics, and the cast truncates: 60 dip at density 2.75
		// gives 165.0, so 165 px.
		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
		int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
		for (int i = 0; i < ll_tab.getChildCount(); i++) {
			View child = ll_tab.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			// Width 0 with weight 1 makes every tab take an equal share of the strip's width after
			// its margins; clearing the padding leaves the margins as the only spacing.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}
	
	public void updata() {
		loadData();
	}

	private void loadData() {
		
	}
	
	/**
	 * activity退出时调用此方法
	 */
	@Override
	public void finish() {
		// The finish event is recorded only after super.finish has run.
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	/**
	 * activity转入到后台时调用此方法
	 */
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
	
	/**
	 * activity第一次启动或者从后台返回前台时调用此方法
	 */
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	/**
	 * activity关闭时调用此方法
	 */
	@Override
	public void onStop() {
		// Unlike onPause, the framework call runs first and the tracer is told afterwards.
		super.onStop();
		ActivityInfo.stopActivity();
	}
	
}
