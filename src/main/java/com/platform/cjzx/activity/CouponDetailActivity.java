/*
 * Shows the current user's coupon usage records for one coupon type in a vertical list. onCreate
 * builds the views and then fetches the data. initView stores the context and reads the "Type"
 * extra, and getData needs both, so the two calls must stay in that order. The adapter is built
 * over the same list object the request later fills, so adding to that list and notifying the
 * adapter is enough to show the records. If the request fails, a no-coupon placeholder is shown
 * instead.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.CouponDetailAdapter;
import com.platform.cjzx.bean.CouponDetailBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class CouponDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<CouponDetailBean> list = new ArrayList<>();
    private CouponDetailAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Coupon type from the launching intent's "Type" extra, or null if the extra is absent. It
     * filters the server query as CouponType and is also handed to the adapter.
     */
    private String Type;
    private Context context;
    private LinearLayout noCouponLayout;
    private TextView title;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The monitoring agent's start and end trace calls bracket the super call here; every
        // lifecycle override below follows the same pattern.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        initView();
        getData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    

    private void initView(){
        // The base-class title bar setup runs first, before its titleView, btnBack, menu and
        // menuText fields are read below.
        super.setTitle();
        context = this;
        title = titleView;
        back = btnBack;
        menu.setVisibility(View.GONE);
        menuText.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        title.setText("消费明细");
        Type = getIntent().getStringExtra("Type");
        recyclerView = (RecyclerView)findViewById(R.id.coupon_detail_list);
        noCouponLayout = (LinearLayout)findViewById(R.id.no_coupon_layout);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to list, which starts empty, so the screen shows nothing
        // until the request appends records.
        adapter = new CouponDetailAdapter(context,list,Type);
        recyclerView.setAdapter(adapter);
    }

    private void getData(){
        Map<String,String> map = new HashMap<>();
        // The card ID is the application's user_id and the coupon type comes from the intent; both
        // are sent as form fields of the GetCusCouponDetail post.
        map.put("cardID",((DemoApplication)((Activity)context).getApplication()).user_id);
        map.put("CouponType",Type);
        RetrofitConnections.create().webPost("GetCusCouponDetail",map,new TransFucArray(),new NewSubscriber<String>((Activity) context) {
            @Override
            public void onNext(String s) {
                // Any successful response hides the placeholder, even an empty one. Parsed records
                // are appended rather than replacing the list, so a second response would add to
                // what is already shown.
                noCouponLayout.setVisibility(View.GONE);
                list.addAll(GsonUtil.parseJsonArrayWithGson(s,CouponDetailBean.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base subscriber handles the error first, and then the placeholder is made
                // visible in place of the list.
                noCouponLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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
