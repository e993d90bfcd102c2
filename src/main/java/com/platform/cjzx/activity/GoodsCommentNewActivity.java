/*
 * Shows a goods item's reviews in four tabs (all, good, medium and bad), each a
 * GoodsCommentNewtabA page in a ViewPager tied to a TabLayout. The goods id comes from the GoodsID
 * intent extra and is sent to GetRattingNum. The pager and tabs are built only when that request
 * delivers its counts, and the first element supplies the number shown in each tab title. After
 * the tabs exist, setIndicator reaches into the TabLayout by reflection to give every tab an equal
 * width and side margins.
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
import com.platform.cjzx.adapter.MyFragmentPagerAdapter;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.RattingNumBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class GoodsCommentNewActivity extends FragmentActivity {

	private String goodsID;


	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	TabLayout tab_order_title;
	ViewPager vp_order_pager;
	private TabLayout.Tab tabLayout;
	private List<String> titles;
	/**
	 * Filled only once the count request succeeds; its order must match titles, since the pager
	 * adapter pairs them by position.
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	TextView titname;
	ImageView imagefinish;
	private int positions = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_comment_new_layout);
		// Each tab page reads this same GoodsID extra again from the host activity's intent.
		goodsID = getIntent().getStringExtra("GoodsID");
		initview();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	
	/**
	 * 初始化view
	 */
	private void initview() {
		titname = (TextView) findViewById(R.id.titname);
		tab_order_title = (TabLayout) findViewById(R.id.tab_order_title);
		vp_order_pager = (ViewPager) findViewById(R.id.vp_order_pager);
		imagefinish = (ImageView) findViewById(R.id.fanhui);
		new AllApi.ApiBuilder(new NewSubscriber<List<RattingNumBean>>(this) {
			@Override
			public void onNext(List<RattingNumBean> rattingBeanList) {


				// Index 0 to 3 is the tab page's rating filter, in the same order as the titles
				// built below.
				fragmentList.add(new GoodsCommentNewtabA(0));
				fragmentList.add(new GoodsCommentNewtabA(1));
				fragmentList.add(new GoodsCommentNewtabA(2));
				fragmentList.add(new GoodsCommentNewtabA(3));

				titles = new ArrayList<>();
				// Only the first element of the returned list is read for all four counts.
				titles.add( "全部 "+rattingBeanList.get(0).getAll());
				titles.add("好评 "+rattingBeanList.get(0).getGood());
				titles.add("中评 "+rattingBeanList.get(0).getMedium());
				titles.add("差评 "+rattingBeanList.get(0).getBad());
				titname.setText("商品评价");
				myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), GoodsCommentNewActivity.this, fragmentList, titles);
				vp_order_pager.setAdapter(myFragmentPagerAdapter);
				// A limit of 5 exceeds the three neighbours any of the four pages can have, so
				// every page stays alive and keeps its loaded comments when tabs change.
				vp_order_pager.setOffscreenPageLimit(5);
				tab_order_title.setupWithViewPager(vp_order_pager);
				// Runs after setupWithViewPager so the tab views already exist in the strip.
				setIndicator(tab_order_title,20,20);

			}
		}).build().GetRattingNum(goodsID);
		imagefinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,GoodsCommentNewActivity.class);
				finish();
			}
		});
		// The listener only logs page selection to CrashTrail; the scroll callbacks do nothing.
		vp_order_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				CrashTrail.getInstance().onPageSelectedEnter(position,GoodsCommentNewActivity.class);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	//底部横线设置
	public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		// Reads the TabLayout's private mTabStrip field by reflection, so this depends on that
		// field name in the support library in use.
		Class<?> tabLayout = tabs.getClass();
		Field tabStrip = null;
		try {
			tabStrip = tabLayout.getDeclaredField("mTabStrip");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		tabStrip.setAccessible(true);
		LinearLayout llTab = null;
		try {
			llTab = (LinearLayout) tabStrip.get(tabs);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Converts dip to pixels with the system display density; for example, 20 dip at density
		// 2.0 gives 40 px, truncated to int.
		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
		int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

		for (int i = 0; i < llTab.getChildCount(); i++) {
			View child = llTab.getChildAt(i);
			// Padding is cleared so only the margins set below separate the tabs.
			child.setPadding(0, 0, 0, 0);
			// Width 0 with weight 1 gives every tab an equal share of the strip, with the margins
			// leaving a gap at each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}

	/**
	 * Lifecycle overrides report each phase to ActivityInfo around the super call.
	 */
	@Override
	public void finish(){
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
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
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
