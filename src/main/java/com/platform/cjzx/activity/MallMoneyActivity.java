/*
 * Shows a paged, pull-to-refresh list of cat-coin adjustment records for the stored user. shuaxin
 * clears the list and starts again from page 1, and jiazai fetches the next page when scrolling
 * stops on the last row while isLoad is set. Both build the same signed parameter map, call
 * RetrofitConnections, append the results to yueList, advance pageIndex and decide from the
 * response whether more pages remain. List redraws go through mHandler, which also closes the
 * progress dialog and stops the refresh spinner. The lifecycle overrides report each stage to
 * ActivityInfo around the framework calls.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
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
import com.platform.cjzx.adapter.BalanceDetailAdapter;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bs_bean.catCoinRegulationRecordBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.HMACSHA1;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额明细
 */

@Instrumented
public class MallMoneyActivity extends BaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Next page number to request; shuaxin resets it to 1 and each successful onNext increments
     * it.
     */
    private int pageIndex = 1;
    private CustomProgressDialog pd = null;
    private BalanceDetailAdapter balanceDetailAdapter;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    private TextView rightTv, titleTv;
    private ImageView backBt;
    private View topView;
    private int mtype = 1;
    /**
     * List handed to the adapter; shuaxin clears it and each onNext appends one page before
     * notifying the adapter.
     */
    private List<catCoinRegulationRecordBean.ResponseBean.ResultBean> yueList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_detail_activity);
        // initView must run first because initEvent and shuaxin use the views it looks up, and
        // initEvent must create the adapter before shuaxin's callbacks notify it.
        initView();
        initEvent();
        //加载数据
        shuaxin();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initEvent() {
        balanceDetailAdapter = new BalanceDetailAdapter(this, yueList, mtype);
        recyclerView.setAdapter(balanceDetailAdapter);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,
                android.R.color.holo_orange_light,android.R.color.holo_green_light);
        // Returning true while a refresh runs consumes every touch on the list, so it cannot be
        // scrolled or tapped until the refresh ends.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return swipeRefreshLayout.isRefreshing();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shuaxin();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // 当不滚动时
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 == balanceDetailAdapter.getItemCount() && isLoad) {
                    isLoad = false;
                    jiazai();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initView() {
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView
                .findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);
        titleTv = (TextView) topView
                .findViewById(R.id.activitytitle);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        rightTv.setVisibility(View.INVISIBLE);
        backBt.setOnClickListener(this);
        titleTv.setText("猫币明细");
    }

    /**
     * Gate for loading the next page: false while a page request is in flight or after the last
     * page was reached, true again when more pages remain or a page request fails.
     */
    private boolean isLoad = true;
    /**
     * Applies the UI updates posted by the request callbacks: closes the progress dialog,
     * re-enables nested scrolling and, for codes 2, 3 and 4 alike, redraws the list and stops the
     * refresh spinner.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
                pd.cancel();
            }
            recyclerView.setNestedScrollingEnabled(true);
            switch (msg.what) {
                case 2:
                    balanceDetailAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case 3:
                    balanceDetailAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case 4:
                    balanceDetailAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };
    /**
     * 加载下一页
     */
    private void jiazai() {
        // Each call replaces pd with a new dialog, so the handler and onError close only the most
        // recent one.
        pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
        pd.show();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new NameValuePair("api", "erp/catCoinRegulationRecord"));
        pairs.add(new NameValuePair("appid", "YOUR_APP_ID"));
        // Requests the page held in pageIndex, which the previous onNext already advanced.
        pairs.add(new NameValuePair("page", pageIndex + ""));
        // The partner id is bs followed by the UserID long read from shared preferences.
        pairs.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));
        // t is the current time in milliseconds, so each request signs a different string.
        pairs.add(new NameValuePair("t", new Date().getTime() + ""));
        pairs.add(new NameValuePair("token", ""));
        pairs.add(new NameValuePair("uid", ""));

        // Joins the pairs in insertion order as &name=value, so the string begins with & (e.g.
        // &api=...&appid=...&page=2...); adding or reordering a parameter changes the signed text.
        StringBuffer descDataBuf = new StringBuffer();
        for (int i = 0; i < pairs.size(); i++) {
            descDataBuf.append("&" + pairs.get(i).getName() + "=" + pairs.get(i).getValue());
        }
        String url = "";
        try {
            MyLog.e("aaa", "买买金原串" + descDataBuf.toString());
            // The whole joined string, separators included, is URL-encoded as UTF-8 before
            // signing.
            url = URLEncoder.encode(descDataBuf.toString(), "utf-8");
            MyLog.e("aaa", "买买金url原串" + url);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String data = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", url);
        MyLog.e("aaa", "买买金sha1原串" + data);
        MyLog.e("aaa", "http://universal.openapi.maimaijin.com");
        // The signature is added after signing, so s itself is not part of the signed string.
        pairs.add(new NameValuePair("s", data));
        // Copies the pairs, now including s, into the map passed to the request.
        Map<String, String> parameter = new HashMap<>();
        for (int i = 0; i < pairs.size(); i++) {
            parameter.put(pairs.get(i).getName(), pairs.get(i).getValue());
        }
        RetrofitConnections.create()
                .catCoinRegulationRecordBean("http://universal.openapi.maimaijin.com", parameter,
                        new NewSubscriber<catCoinRegulationRecordBean>((Activity) context) {

                            @Override
                            public void onNext(catCoinRegulationRecordBean bean) {
                                MyLog.e("aaaa", bean.toString());
                                Message msg = mHandler.obtainMessage();
                                // pageIndex is advanced before the comparison, so it names the
                                // page to request next. Example: after fetching page 2 it becomes
                                // 3; a response page value of 2 is below 3, so loading stops with
                                // code 3, while a value of 5 keeps isLoad true with code 2.
                                pageIndex++;
                                if (bean.getResponse().getPage() < pageIndex) {
                                    // A null result adds nothing but still advances the page and
                                    // updates isLoad.
                                    if (bean.getResponse().getResult() != null)
                                        yueList.addAll(bean.getResponse().getResult());
                                    isLoad = false;
                                    msg.what = 3;
                                } else {
                                    if (bean.getResponse().getResult() != null)
                                        yueList.addAll(bean.getResponse().getResult());
                                    isLoad = true;
                                    msg.what = 2;
                                }
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                MyLog.e("aaaa", "异常了" + e.getMessage());
                                // Only cancels the dialog and re-opens the gate, so the next idle
                                // scroll at the bottom retries the same pageIndex.
                                pd.cancel();
                                isLoad = true;
                            }
                        });
    }
    /**
     * 刷新
     */
    private void shuaxin() {
        // Resetting the list, page and gate before requesting makes a refresh start over from page
        // 1.
        yueList.clear();
        pageIndex = 1;
        isLoad = true;
        pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
        pd.show();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new NameValuePair("api", "erp/catCoinRegulationRecord"));
        pairs.add(new NameValuePair("appid", "YOUR_APP_ID"));
        pairs.add(new NameValuePair("page", pageIndex + ""));
        pairs.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));
        pairs.add(new NameValuePair("t", new Date().getTime() + ""));
        pairs.add(new NameValuePair("token", ""));
        pairs.add(new NameValuePair("uid", ""));

        StringBuffer descDataBuf = new StringBuffer();
        for (int i = 0; i < pairs.size(); i++) {
            descDataBuf.append("&" + pairs.get(i).getName() + "=" + pairs.get(i).getValue());
        }
        String url = "";
        try {
            MyLog.e("aaa", "买买金原串" + descDataBuf.toString());
            url = URLEncoder.encode(descDataBuf.toString(), "utf-8");
            MyLog.e("aaa", "买买金url原串" + url);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String data = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", url);
        MyLog.e("aaa", "买买金sha1原串" + data);
        MyLog.e("aaa", "http://universal.openapi.maimaijin.com");
        pairs.add(new NameValuePair("s", data));
        Map<String, String> parameter = new HashMap<>();
        for (int i = 0; i < pairs.size(); i++) {
            parameter.put(pairs.get(i).getName(), pairs.get(i).getValue());
        }
        RetrofitConnections.create()
                .catCoinRegulationRecordBean("http://universal.openapi.maimaijin.com", parameter,
                        new NewSubscriber<catCoinRegulationRecordBean>((Activity) context) {

                            @Override
                            public void onNext(catCoinRegulationRecordBean bean) {
                                MyLog.e("aaaa", bean.toString());
                                Message msg = mHandler.obtainMessage();
                                pageIndex++;
                                // Same last-page test as in jiazai: with pageIndex now 2, a
                                // response page value of 1 ends paging after the first page.
                                if (bean.getResponse().getPage() < pageIndex) {
                                    if (bean.getResponse().getResult() != null)
                                        yueList.addAll(bean.getResponse().getResult());
                                    isLoad = false;
                                    msg.what = 3;
                                } else {
                                    if (bean.getResponse().getResult() != null)
                                        yueList.addAll(bean.getResponse().getResult());
                                    isLoad = true;
                                    msg.what = 2;
                                }
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                MyLog.e("aaaa", "异常了" + e.getMessage());
                                pd.cancel();
                                // On failure the spinner is stopped here and the adapter redrawn,
                                // showing the list as already cleared above.
                                swipeRefreshLayout.setRefreshing(false);
                                balanceDetailAdapter.notifyDataSetChanged();
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // The title bar's left button closes the screen.
        if (v.getId() == R.id.titleLeftButton) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to ActivityInfo after the framework call.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported before the framework call, whereas onStop reports after it.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume with a start call and an end call.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing passes the simple class name, unlike the other callbacks, which pass the
        // full name.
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
