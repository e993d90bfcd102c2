/*
 * Shows a paged list of balance adjustment records fetched from a signed HTTP API. onCreate builds
 * the views, wires the listeners and calls shuaxin, which resets paging and requests page 1.
 * Scrolling to the last row calls loadMore for the next page. Both requests build the same
 * parameter list, sign its URL-encoded query string with HMACSHA1 and pass the parameters as a
 * map. Their onNext callbacks append to the shared yueList, advance pageIndex, set isLoad and
 * message mHandler, which closes the dialog and stops the spinner. mHandler then creates the
 * adapter (what 4, after shuaxin) or notifies it (what 2 or 3, after loadMore).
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

@Instrumented
public class BalanceDetailsActivity extends BaseActivity implements View.OnClickListener {
    private View topView;

    /**
     * Next page to request. shuaxin resets it to 1 and each successful response increments it, so
     * it reads 2 once page 1 has arrived.
     */
    private int pageIndex = 1;
    /**
     * Progress dialog of the latest request. Each request replaces it with a new one, and mHandler
     * or onError closes it.
     */
    private CustomProgressDialog pd = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView backBt;
    private TextView titleTv;
    private TextView rightTv;
    private RecyclerView recyclerView;
    /**
     * Adapter position of the last visible row. onScrolled refreshes it and the idle-scroll check
     * compares it with the item count.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Passed unchanged to BalanceDetailAdapter; nothing here changes it from 0.
     */
    private int mtype = 0;
    private BalanceDetailAdapter balanceDetailAdapter;
    /**
     * Shared list behind the adapter. shuaxin clears it, both onNext callbacks append to it, and
     * case 4 of mHandler hands this same list object to the adapter.
     */
    private List<catCoinRegulationRecordBean.ResponseBean.ResultBean> yueList = new ArrayList<>();
    /**
     * Gate for loadMore. It is cleared before a load starts, so repeated idle events fire no extra
     * requests. It is set back to true on a loadMore error or when more pages remain, and stays
     * false after the last page.
     */
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace calls bracket the whole setup. initView must run before initEvent because the
        // listeners use swipeRefreshLayout, recyclerView and linearLayoutManager, which initView
        // assigns.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_detail_activity);
        initView();
        initEvent();
        shuaxin();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    private void initEvent() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                shuaxin();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the last row. With 20 items the
                // last position is 19, so 19 + 1 == 20 triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == balanceDetailAdapter.getItemCount()) {
                    if (isLoad) {
                        isLoad = false;
                        loadMore();
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the position on every scroll step, so the idle check sees where the list
                // came to rest.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while a refresh runs consumes the touch, so the list can't be
                // dragged during a pull-to-refresh.
                return swipeRefreshLayout.isRefreshing();

            }
        });
    }

    /**
     * Finds the title-bar views inside the pagetitle layout, sets the title text, hides the
     * right-hand text and routes the back button to onClick.
     */
    private void initView() {
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);

        titleTv = (TextView) topView.findViewById(R.id.activitytitle);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        titleTv.setText("账户明细");
        rightTv.setVisibility(View.INVISIBLE);
        backBt.setOnClickListener(this);
    }

    /**
     * Requests page pageIndex with the same signed parameters as shuaxin, but keeps the rows
     * already loaded. On success it appends the page and sends what 3 if it was the last page,
     * otherwise what 2.
     */
    private void loadMore() {
        pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
        pd.show();
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("api", "erp/balanceRegulationRecord"));
        list.add(new NameValuePair("appid", "YOUR_APP_ID"));
        list.add(new NameValuePair("page", pageIndex + ""));
        list.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));

        // Millisecond timestamp, taken fresh for each request and included in the signed string.
        list.add(new NameValuePair("t", new Date().getTime() + ""));
        list.add(new NameValuePair("token", ""));
        list.add(new NameValuePair("uid", ""));

        // Joins every parameter as &name=value in list order, so the string starts with '&', e.g.
        // &api=erp/balanceRegulationRecord&appid=... .
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append("&" + list.get(i).getName() + "=" + list.get(i).getValue());
        }
        String str = "";
        try {
            MyLog.e("aaa", "合作方原串" + stringBuffer.toString());
            // The whole joined string, separators included, is encoded before signing, so '&'
            // becomes %26 and '=' becomes %3D.
            str = URLEncoder.encode(stringBuffer.toString(), "utf-8");
            MyLog.e("aaa", "合作方url原串" + str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String signature = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", str);
        MyLog.e("aaa", "合作方sha1原串" + signature);
        MyLog.e("aaa", "http://openapi.partner.example");
        // s is appended only after signing, so the signature is not part of the string it signs.
        list.add(new NameValuePair("s", signature));
        // Copying into a map loses list order; a repeated name would keep only its last value.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getName(), list.get(i).getValue());
        }

        RetrofitConnections.create().catCoinRegulationRecordBean("http://openapi.partner.example", map, new NewSubscriber<catCoinRegulationRecordBean>((Activity) context) {
            @Override
            public void onNext(catCoinRegulationRecordBean catCoinRegulationRecordBean) {
                MyLog.e("aaaa", catCoinRegulationRecordBean.toString());
                Message message = mHandler.obtainMessage();
                // pageIndex is advanced before the comparison. Take getPage() as 3: after
                // requesting page 3 pageIndex is 4 and 3 < 4 marks the end. After page 2 it is 3,
                // 3 < 3 is false and loading stays on.
                pageIndex++;
                if (catCoinRegulationRecordBean.getResponse().getPage() < pageIndex) {
                    // A null result list is skipped but still counts as a page, because pageIndex
                    // was already advanced.
                    if (catCoinRegulationRecordBean.getResponse().getResult() != null) {
                        yueList.addAll(catCoinRegulationRecordBean.getResponse().getResult());
                    }
                    isLoad = false;
                    message.what = 3;
                } else {
                    if (catCoinRegulationRecordBean.getResponse().getResult() != null) {
                        yueList.addAll(catCoinRegulationRecordBean.getResponse().getResult());
                    }
                    isLoad = true;
                    message.what = 2;
                }
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyLog.e("aaaa", "异常了" + e.getMessage());
                pd.cancel();
                // pageIndex was not advanced, so re-enabling loading lets the next idle scroll at
                // the bottom retry the same page.
                isLoad = true;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Restarts from page 1. It clears the list and re-enables loading before the request. Both
     * success branches send what 4, so mHandler builds a fresh adapter, while isLoad still follows
     * the same last-page test as loadMore.
     */
    private void shuaxin() {
        // Clearing happens before the request, so yueList stays empty while the request is in
        // flight.
        yueList.clear();
        pageIndex = 1;
        isLoad = true;
        pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
        pd.show();
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("api", "erp/balanceRegulationRecord"));
        list.add(new NameValuePair("appid", "YOUR_APP_ID"));
        list.add(new NameValuePair("page", pageIndex + ""));
        list.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));

        list.add(new NameValuePair("t", new Date().getTime() + ""));
        list.add(new NameValuePair("token", ""));
        list.add(new NameValuePair("uid", ""));

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append("&" + list.get(i).getName() + "=" + list.get(i).getValue());
        }
        String str = "";
        try {
            MyLog.e("aaa", "合作方原串" + stringBuffer.toString());
            str = URLEncoder.encode(stringBuffer.toString(), "utf-8");
            MyLog.e("aaa", "合作方url原串" + str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String signature = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", str);
        MyLog.e("aaa", "合作方sha1原串" + signature);
        MyLog.e("aaa", "http://openapi.partner.example");
        list.add(new NameValuePair("s", signature));
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getName(), list.get(i).getValue());
        }

        RetrofitConnections.create().catCoinRegulationRecordBean("http://openapi.partner.example", map, new NewSubscriber<catCoinRegulationRecordBean>((Activity) context) {
            @Override
            public void onNext(catCoinRegulationRecordBean catCoinRegulationRecordBean) {
                MyLog.e("aaaa", catCoinRegulationRecordBean.toString());
                Message message = mHandler.obtainMessage();
                pageIndex++;
                if (catCoinRegulationRecordBean.getResponse().getPage() < pageIndex) {
                    if (catCoinRegulationRecordBean.getResponse().getResult() != null) {
                        yueList.addAll(catCoinRegulationRecordBean.getResponse().getResult());
                    }
                    isLoad = false;
                    message.what = 4;
                } else {
                    if (catCoinRegulationRecordBean.getResponse().getResult() != null) {
                        yueList.addAll(catCoinRegulationRecordBean.getResponse().getResult());
                    }
                    isLoad = true;
                    message.what = 4;
                }
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pd.cancel();
                swipeRefreshLayout.setRefreshing(false);
                // Notifies an existing adapter after the list was cleared. On the first load no
                // adapter exists yet, hence the null check.
                if (balanceDetailAdapter != null) balanceDetailAdapter.notifyDataSetChanged();
                MyLog.e("aaaa", "异常了" + e.getMessage());
            }
        });
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * network callbacks' adapter and view updates run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips dismissal when pd is null or already closed; both dismiss and cancel act on
            // the same dialog.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
                pd.cancel();
            }
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 2:
                    // Cases 2 and 3 both just refresh the adapter that case 4 created earlier;
                    // they differ only in how isLoad was set.
                    balanceDetailAdapter.notifyDataSetChanged();
                    break;
                case 3:

                    balanceDetailAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    // Always builds a new adapter over yueList and replaces any previous one,
                    // which resets the list view to the refreshed data.
                    balanceDetailAdapter = new BalanceDetailAdapter(BalanceDetailsActivity.this, yueList, mtype);
                    recyclerView.setAdapter(balanceDetailAdapter);

                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Only the back button is handled. It closes the screen through finish, which also reports
        // the finish to ActivityInfo.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.titleLeftButton:
                finish();
                break;

        }

    }
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets or follows its super call with the matching
        // ActivityInfo trace calls, in the same pattern as onCreate.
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
