/*
 * Shows express parcel records for the user's shop under two tabs and reloads from the server
 * whenever a tab is picked. initView must run before the first getData, because it sets the
 * context that getData reads the shop number, headquarters ID and mobile through. Each response
 * replaces the list and builds a fresh adapter for the status that was requested, and switches
 * between the list and a no-data layout. onClick moves the tab indicators and text colours and
 * requests the matching status.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.ExpressServiceAdapter;
import com.platform.cjzx.bean.ExpressMessage;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.GsonUtil;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class ExpressServiceActivity extends AppCompatActivity implements View.OnClickListener {
    private View tagView_1, tagView_2;
    private TextView tagTextView_1, tagTextView_2;
    /**
     * Records for the tab currently shown. It is null until the first response arrives, and each
     * parsed response then replaces it.
     */
    private List<ExpressMessage> list = null;
    private RecyclerView recyclerView;
    private ExpressServiceAdapter expressServiceAdapter;
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout noDataLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_service);
        initView();
        getData("0");
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        context = this;
        tagView_1 = findViewById(R.id.tag_view_1);
        tagView_2 = findViewById(R.id.tag_view_2);
        tagTextView_1 = (TextView) findViewById(R.id.tag_text_1);
        tagTextView_2 = (TextView) findViewById(R.id.tag_text_2);
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
    }

    /**
     * Posts GetExpressManagementInfo with the shop number and headquarters ID from shared
     * preferences, the user's mobile number from the application, and the tab status. The status
     * is final so the callback can pass it on to the new adapter.
     */
    private void getData(final String status){
        Map<String, String> map = new HashMap<>();
        map.put("ShopID", SharedPreferencesHelper.getStringValue(context,"shop_no"));
        map.put("HeadquartersID",SharedPreferencesHelper.getStringValue(context,"HeadquartersID"));
        map.put("Mobile",((DemoApplication)((Activity)context).getApplication()).userMobile);
        map.put("status",status);
        RetrofitConnections.create().webPost("GetExpressManagementInfo", map, new TransFucArray(), new NewSubscriber<String>((Activity) context) {
            @Override
            public void onNext(String s) {
                list = GsonUtil.parseJsonArrayWithGson(s,ExpressMessage.class);
                // An empty result shows the no-data layout and hides the list; otherwise the
                // reverse. The adapter is rebuilt in both cases, so it always matches the status
                // just requested.
                if (list.size() == 0){
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                expressServiceAdapter = new ExpressServiceAdapter(ExpressServiceActivity.this.context,list,status);
                recyclerView.setAdapter(expressServiceAdapter);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request is shown the same way as an empty result: no-data layout
                // visible, list hidden.
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
     CrashTrail.getInstance().onClickEventEnter(view,this);
        // Empties the previous tab's records before the new request; the null check covers a click
        // that arrives before the first response.
        if (list != null)
            list.clear();
        switch (view.getId()) {
            case R.id.tag_1:
                // The chosen tab shows its indicator and the full-opacity colour. The other tab's
                // indicator becomes INVISIBLE, which keeps its space, and its text gets the same
                // colour with 0x66 alpha, so it looks dimmed. Tab 1 requests status "0" and tab 2
                // requests status "1".
                tagView_1.setVisibility(View.VISIBLE);
                tagView_2.setVisibility(View.INVISIBLE);
                tagTextView_1.setTextColor(Color.parseColor("#fafafa"));
                tagTextView_2.setTextColor(Color.parseColor("#66fafafa"));
                getData("0");
                break;
            case R.id.tag_2:
                tagView_1.setVisibility(View.INVISIBLE);
                tagView_2.setVisibility(View.VISIBLE);
                tagTextView_1.setTextColor(Color.parseColor("#66fafafa"));
                tagTextView_2.setTextColor(Color.parseColor("#fafafa"));
                getData("1");
                break;
            // The title bar's left button closes the screen without sending a request.
            case R.id.titleLeftButton:
                finish();
                break;
        }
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
        // Resume is reported to the monitoring agent before the super call, and the end of the
        // resume trace is reported after it.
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
