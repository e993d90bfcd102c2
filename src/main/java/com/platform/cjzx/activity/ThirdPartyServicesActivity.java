/*
 * Shows local-service shops grouped by type, with a column of type entries on the left and a shop
 * list on the right. getDataType fetches the top-level types and builds one clickable entry per
 * type. It then selects the first type automatically. Selecting a type calls updataView to move
 * the highlight, empties the shop list and calls getData, which posts the type with the current
 * coordinates and fills the shared datasDetails list behind the RecyclerView adapter. A request
 * counter in shopRequestSeq makes sure only the most recent shop request can change that list.
 */
package com.platform.cjzx.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.ThirdPartyAdapter;
import com.platform.cjzx.bean.ThirdServiceBean;
import com.platform.cjzx.bean.ThirdServiceChildrenBean;
import com.platform.cjzx.bean.ThirdServiceDetailBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.service.GetPositionService;
import com.platform.cjzx.utils.GsonUtil;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.MarqueTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class ThirdPartyServicesActivity extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout leftLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TextView titleView,leftView,typyView;
    private LayoutInflater mInflater;
    private List<String>datas;
    /**
     * Top-level service types, in the same order as the children added to leftLayout, so an index
     * works for both.
     */
    private List<ThirdServiceBean>datasType;
    /**
     * Shop entries shown by the RecyclerView. The adapter holds this same list, so it is cleared
     * and refilled in place and then followed by notifyDataSetChanged, never replaced.
     */
    private List<ThirdServiceChildrenBean>datasDetails;
    private ThirdPartyAdapter thirdPartyAdapter;
    /**
     * Raised by each getData call; a response is applied only if the number it captured still
     * equals this field.
     */
    private int shopRequestSeq;
    /**
     * Starting values only; initData overwrites both from GetPositionService before any request is
     * sent.
     */
    public double longitude = 117.080707;
    public double latitude = 36.678284;
    private RetrofitConnections connections;
    private LinearLayout layout, dateLayout;
    private MarqueTextView alertView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_services);
        // initView must run first because initData writes to the views it looks up.
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        leftView.setVisibility(View.GONE);
        titleView.setText("智能社区");
        mInflater=LayoutInflater.from(this);
        connections=RetrofitConnections.create();
        longitude= GetPositionService.longitude;
        latitude=GetPositionService.latitude;
        String number = SharedPreferencesHelper.getStringValue(this, "Mobile");
        // The stored mobile number is put into the alert_content format string and shown in the
        // scrolling alert view.
        String format = String.format(getResources().getString(R.string.alert_content), number);
        alertView.setText(format);
        getDataType();
        // The list and adapter are built after the type request is issued; the type click handler
        // and getData's callback both use them.
        datasDetails=new ArrayList<>();

        thirdPartyAdapter=new ThirdPartyAdapter(this,datasDetails);
        recyclerView.setAdapter(thirdPartyAdapter);
    }

    private void initView() {
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        titleView = (TextView) findViewById(R.id.activitytitle);
        leftView = (TextView) findViewById(R.id.right_text);
        typyView = (TextView) findViewById(R.id.type_view);
        layout = (LinearLayout) findViewById(R.id.no_data_layout);
        dateLayout = (LinearLayout) findViewById(R.id.have_date_layout);
        alertView = (MarqueTextView) findViewById(R.id.alert_view);

    }
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.titleLeftButton:
                finish();
                break;
        }
    }
    /**
     * Requests the types for the stored shop and headquarters IDs and builds the left column from
     * them. An empty array or a failed request shows the no-data layout instead.
     */
    private void getDataType(){
        Map<String, String> map = new HashMap<>();
        map.put("shopID",SharedPreferencesHelper.getStringValue(this,"shop_no"));
        map.put("HeadquartersID",MySettings.HeadquartersID);
        connections.webPost("GetOneLevelLocalServiceType", map, new TransFucArray(), new NewSubscriber<String>(this) {
            @Override
            public void onNext(String s) {
                MyLog.e("消息",s);
                datasType = GsonUtil.parseJsonArrayWithGson(s,ThirdServiceBean.class);
                if (datasType.size() > 0 ){
                    layout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                    // Each entry is inflated without attaching and added at the end of the loop,
                    // so child i of leftLayout matches datasType index i.
                    for (int i = 0; i < datasType.size(); i++) {
                        View view = mInflater.inflate(R.layout.item_third_left, leftLayout, false);
                        TextView textView=(TextView)view.findViewById(R.id.text_view);
                        View line=view.findViewById(R.id.view);
                        // Entry 0 starts with a white background and a visible marker line, which
                        // matches the automatic selection after the loop; the others get the grey
                        // background and a hidden line.
                        if(i==0){
                            line.setVisibility(View.VISIBLE);
                            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }else {
                            line.setVisibility(View.INVISIBLE);
                            textView.setBackgroundColor(Color.parseColor("#F4F4F4"));
                        }
                        textView.setText(datasType.get(i).getTypeName());
                        // The tag holds the index so the click handler, which reads it back from
                        // the captured view, knows which type it belongs to.
                        view.setTag(i);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, ThirdPartyServicesActivity.class);
                                updataView(leftLayout,(Integer) view.getTag());
                                // Old shops are removed at once, so the previous type's list is
                                // not shown while the new request is pending.
                                datasDetails.clear();
                                thirdPartyAdapter.notifyDataSetChanged();
                                typyView.setText(datasType.get((Integer) view.getTag()).getTypeName());
                                getData(datasType.get((Integer) view.getTag()).getTypeID(),latitude+"",longitude+"");
                            }
                        });
                        leftLayout.addView(view);
                    }
                    // With at least one type, the first is loaded without a click; for example,
                    // three types give three entries and one shop request for type 0.
                    typyView.setText(datasType.get(0).getTypeName());
                    getData(datasType.get(0).getTypeID(),latitude+"",longitude+"");
                }else{
                    layout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                layout.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Fetches the shops for one type near the given coordinates, which arrive as text made by
     * joining a double with an empty string, such as "36.678284".
     */
    private void getData(String id,String lat,String longitude){
        // Example: tapping type A gives seq 1, then tapping type B before A answers gives seq 2.
        // When A's response arrives, 1 != 2, so it is dropped and only B's shops are shown.
        final int seq = ++shopRequestSeq;
        Map<String, String> map = new HashMap<>();
        map.put("typeID",id);
        map.put("userLatitude",lat);
        map.put("userLongitude",longitude);
        map.put("shopID",SharedPreferencesHelper.getStringValue(this,"shop_no"));
        map.put("HeadquartersID",MySettings.HeadquartersID);
        connections.webPost("GetLocalServiceShop", map, new TransFucArray(), new NewSubscriber<String>(this) {
            @Override
            public void onNext(String s) {
                MyLog.e("消息",s);
                if (seq != shopRequestSeq) {
                    return;
                }
                datasDetails.clear();
                List<ThirdServiceDetailBean> list = GsonUtil.parseJsonArrayWithGson(s,ThirdServiceDetailBean.class);
                // Only the children of the first element are shown, and an empty array leaves
                // the list empty. There is no onError override, so a failed request leaves the list
                // empty.
                if (!list.isEmpty()) {
                    datasDetails.addAll(list.get(0).getChildren());
                }
                thirdPartyAdapter.notifyDataSetChanged();
            }
        });
    }
    // Highlights the selected entry of the left type list and resets the others.
    private void updataView(LinearLayout layout,int i){
        // Child j stands for type j because getDataType adds one child per type, in order.
        for (int j = 0; j < layout.getChildCount(); j++) {
            if(j==i){
                layout.getChildAt(j).findViewById(R.id.view).setVisibility(View.VISIBLE);
                layout.getChildAt(j).findViewById(R.id.text_view).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else {
                layout.getChildAt(j).findViewById(R.id.view).setVisibility(View.INVISIBLE);
                layout.getChildAt(j).findViewById(R.id.text_view).setBackgroundColor(Color.parseColor("#F4F4F4"));
            }
        }
    }



	/**
	 * The lifecycle overrides report to ActivityInfo around the matching super call: start and
	 * resume traces wrap it, pause reports before it, and finish and stop report after it.
	 */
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
