/*
 * Hosts a two-page order list: a ViewPager holds two Order_tabB fragments, one built with order
 * type "-1" and one with "9", and a TabLayout bound to it gives each page a tab titled from the
 * titles list at the same index. Once the tabs exist, setIndicator re-lays out the tab views by
 * reflection. The back image finishes the activity. loadData sends a count request whose JSON
 * reply goes through the handler field, which rewrites the text of the second tab. The lifecycle
 * overrides wrap their super calls with ActivityInfo trace calls.
 */
package com.platform.cjzx.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.cjzx.adapter.MyFragmentPagerAdapter;
import com.platform.cjzx.bean.OrderNumBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MySettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单管理
 */
@SuppressWarnings("All")
@Instrumented
public class Order_activity extends FragmentActivity {

    TabLayout tab_order_title;
    ViewPager vp_order_pager;
    List<Fragment> fragmentList = new ArrayList<>();
    ImageView imagefinish;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private List<String> titles;
    private int positions = 0;
    /**
     * Tab at index 1, looked up again each time a count message is handled.
     */
    private TabLayout.Tab tabLayout;
    /**
     * Message.what code that the handler switches on for a count reply.
     */
    private static final int LOADDATA = 1;
    private RetrofitConnections retrofitConnections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket super.onCreate and the view setup, so the traced
        // span covers both.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_layout);
        initview();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 初始化ViewPager和适配器
     */
    private void initview() {
        tab_order_title = (TabLayout) findViewById(R.id.tab_order_title);
        vp_order_pager = (ViewPager) findViewById(R.id.vp_order_pager);
        imagefinish = (ImageView) findViewById(R.id.fanhui);
        // Fragments and titles are matched by index, so both lists must keep the same order and
        // length; page 0 lists all orders, and page 1 is the page whose tab text the count reply
        // updates.
        fragmentList.add(new Order_tabB("-1"));
        fragmentList.add(new Order_tabB("9"));

        //定义标题
        titles = new ArrayList<>();
        titles.add("全部订单");
        titles.add("待评价");
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titles);
        vp_order_pager.setAdapter(myFragmentPagerAdapter);
        // With only two pages, a limit of 5 keeps both fragments alive, so swiping between them
        // does not tear down either page or make it reload.
        vp_order_pager.setOffscreenPageLimit(5);
        tab_order_title.setupWithViewPager(vp_order_pager);//tab_order_title和viewpager关联起来
        // Must run after setupWithViewPager, because that call creates the tab views that
        // setIndicator re-lays out.
        setIndicator(tab_order_title, 60, 60);

        imagefinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Order_activity.class);
                finish();
            }
        });

        vp_order_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, Order_activity.class);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 网址请求
     */
    private void loadData() {
        retrofitConnections = RetrofitConnections.create();
        Map<String, String> map = new HashMap<>();
        map.put("HeadquartersID", MySettings.HeadquartersID);
        map.put("cardID", DemoApplication.getInstance().user_id);
        // The request sends the headquarters ID from MySettings and the current user's card ID;
        // onNext does not touch the tab itself but hands the raw reply string to the handler as a
        // LOADDATA message.
        retrofitConnections.webPost("GetCommentCount", map, new TransFucArray(), new NewSubscriber<String>(Order_activity.this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(String s) {
                Message message = handler.obtainMessage();
                message.what = LOADDATA;
                message.obj = s;
                handler.sendMessage(message);
            }
        });
    }

    public void updata() {
    }

    /**
     * Created with the no-argument constructor while the activity instance is being built, so it
     * is bound to that thread's Looper and handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOADDATA://加载数据
                    String data = (String) msg.obj;
                    // The reply is parsed into OrderNumBean and its count string is read as an
                    // int: a count of "3" gives the second tab the text 待评价(3), while "0" restores
                    // the plain title.
                    OrderNumBean bean = new Gson().fromJson(data,new TypeToken<OrderNumBean>(){}.getType());
                    tabLayout = tab_order_title.getTabAt(1);
                    if (Integer.parseInt(bean.getCount()) > 0) {
                        tabLayout.setText("待评价(" + bean.getCount() + ")");
                    } else {
                        tabLayout.setText("待评价");
                    }
                    break;
            }
        }
    };

    /** 反射设置tab_order_title下划线宽度*/
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private mTabStrip field, the LinearLayout that holds one child view
        // per tab.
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

        // Dip values are converted with the system display metrics, so 60 dip becomes 120 px on a
        // screen with density 2.0.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab gets zero width and weight 1, so the tabs share the strip equally; the side
            // margins then shrink each tab view and the indicator drawn under it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * The finish is reported to ActivityInfo only after super.finish has run.
     */
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    /**
     * Pause is traced before the super call and stop after it, while start is bracketed by a begin
     * and an end trace, as create and resume are.
     */
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
