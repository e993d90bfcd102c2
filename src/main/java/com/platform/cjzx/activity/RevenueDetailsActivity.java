package com.platform.cjzx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.cjzx.adapter.RevenueDetailAdapter;
import com.platform.cjzx.bean.RevenueDetailBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收入明细
 */
@Instrumented
public class RevenueDetailsActivity extends BaseActivity implements View.OnClickListener {

    private View topView;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TextView titleTv;
    private TextView rightTv;
    private ImageView backBt;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RevenueDetailAdapter revenueDetailAdapter;
    private RetrofitConnections retrofitConnections;
    private List<RevenueDetailBean> revenueDetailBeens;

    private CustomProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_detail_activity);

        initView();
        initEvent();
        jiazai();
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    private void initEvent(){
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                jiazai();
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return swipeRefreshLayout.isRefreshing();
            }
        });
    }
    private void initView() {
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);
        titleTv = (TextView) topView.findViewById(R.id.activitytitle);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        retrofitConnections= RetrofitConnections.create();
        revenueDetailBeens = new ArrayList<>();
        revenueDetailAdapter = new RevenueDetailAdapter(this, revenueDetailBeens);
        recyclerView.setAdapter(revenueDetailAdapter);
        titleTv.setText("我的收入明细");
        rightTv.setVisibility(View.INVISIBLE);

        backBt.setOnClickListener(this);
    }

    private static final int ORDER_DETAIL_LIST_EXTRA=0x01;

    private void jiazai(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> map=new HashMap<String,String>();
                map.put("HeadquartersID",MySettings.HeadquartersID);
                map.put("CardID",DemoApplication.getInstance().user_id);
                retrofitConnections.webPost("GetAccountDetailsN", map,new TransFucArray(),new NewSubscriber<String>(RevenueDetailsActivity.this){
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(String orderJson) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = ORDER_DETAIL_LIST_EXTRA;
                        msg.obj = orderJson;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()){
            case R.id.titleLeftButton:
                finish();
                break;
            default:
                break;
        }
    }
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            if(pd!=null&&pd.isShowing()){
                pd.dismiss();
                pd.cancel();
            }
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case ORDER_DETAIL_LIST_EXTRA:
                {
                    String result = (String) msg.obj;
                    if(result!=null&&!result.isEmpty()){
                        Gson gson=new Gson();
                        List<RevenueDetailBean> deetailBeens = gson.fromJson(result,new TypeToken<ArrayList<RevenueDetailBean>>(){}.getType());
                        revenueDetailBeens.clear();
                        revenueDetailBeens.addAll(deetailBeens);
                        revenueDetailAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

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
