/*
 * Lists messages of one type for the current user, ten at a time, from GetCusMessageList. typeName
 * and type come from the intent, with type defaulting to 1. Each page is parsed into MessagesBean
 * objects, appended to data and shown through the adapter. The scroll listener keeps the last
 * visible row in lastItem. When scrolling stops on the final row after a page has loaded, it
 * increments pageIndex and fetches the next page.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.NewsDetailAdapter;
import com.platform.cjzx.bean.MessagesBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.GsonUtil;
import com.platform.cjzx.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class NewsDetailActivity extends BaseActivity {
    private Context context;
    private TextView title;
    private ImageView back;
    private ListView listView;
    private List<MessagesBean> data;
    private NewsDetailAdapter adapter;
    private String typeName;
    /**
     * One-based page number, sent as Pageindex.
     */
    private int pageIndex = 1;
    private int type;
    /**
     * Position of the last visible row, refreshed on every scroll callback.
     */
    private int lastItem = 0;
    /**
     * Set true by the first non-empty page and never set back, so later idle scrolls at the end
     * keep asking for further pages.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_news);
        initView();


        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        super.setTitle();
        context = this;
        // Both this class's context and the base class's are set; getNewsList casts this one to
        // Activity.
        super.context = this;
        title = titleView;
        back = btnBack;
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);

        typeName = getIntent().getStringExtra("typeName");
        type = getIntent().getIntExtra("type", 1);
        title.setText(typeName);
        listView = (ListView) findViewById(R.id.user_news_listView);
        data = new ArrayList<>();


        adapter = new NewsDetailAdapter(context, data);
        listView.setAdapter(adapter);
        // The first page is requested before the scroll listener is attached.
        getNewsList();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Example: with 10 rows, count is 9; when the first visible row is 3 and 7 rows
                // show, lastItem is 3 + 7 - 1 = 9, so the next page loads.
                int count = adapter.getCount() - 1;
                if (scrollState == SCROLL_STATE_IDLE && lastItem == count) {
                    if (isLoad) {
                        // Incremented before the request, so the second load asks for page 2.
                        pageIndex++;
                        getNewsList();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    private void getNewsList() {
        Map map = new HashMap<String, String>();
        map.put("Pageindex", pageIndex + "");
        map.put("Pagesize", "10");
        map.put("cardID", ((DemoApplication) ((Activity) context).getApplication()).user_id);
        map.put("type", type + "");

        RetrofitConnections.create().webPost("GetCusMessageList", map, new TransFucArray(), new NewSubscriber<String>((Activity) context) {
            @Override
            public void onNext(String s) {
                MyLog.e("消息详情", s);
                List<MessagesBean> messagesBeans = GsonUtil.parseJsonArrayWithGson(s, MessagesBean.class);
                // A null or empty result adds nothing and leaves pageIndex at its advanced value.
                if (null == messagesBeans || messagesBeans.size() == 0) {
                } else {
                    isLoad = true;
                    data.addAll(messagesBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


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
