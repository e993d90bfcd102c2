/*
 * Shows a membership card's detail screen. On creation it reads the stored shop name and the
 * "isOpen" intent flag, then fetches the VIP sales records for the stored user ID and puts them in
 * the record list. The number of records and the flag together choose one of three states: active,
 * lapsed with history, or never bought. A failed fetch falls back to the never-bought state. When
 * onClick gets the order layout's id, it posts an order for 20.00 and passes the returned order ID
 * to SelectPayActivity. The lifecycle overrides wrap the platform calls in tracing hooks.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.VipRecordAdapter;
import com.platform.cjzx.bean.VipRecordBean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 会员卡详情
 */
@Instrumented
public class MembershipCardActivity2 extends AppCompatActivity implements View.OnClickListener{
    private View topView;
    private ImageView backBt;
    private TextView titleTv;
    private TextView shopNameTv,isOpenTv,goBuyTv,contentTv,vipTimeTv;
    private LinearLayout openRecordLayout,commitOrderLayout;//开通记录, 提交订单
    private ListView recordLV;
    private VipRecordAdapter vipRecordAdapter;
    /**
     * Read from the "isOpen" extra, defaulting to false. It only matters when at least one record
     * comes back, because an empty list always shows the purchase state.
     */
    private boolean isOpenVip=false;//是否开通
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById call there
        // depends on it.
        setContentView(R.layout.activity_membership_card);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    private void initView(){
        topView=findViewById(R.id.pagetitle);
        // The back button and title are looked up inside the title bar view, so topView must be
        // found first.
        backBt=(ImageView)topView.findViewById(R.id.titleLeftButton);
        titleTv=(TextView)topView.findViewById(R.id.activitytitle);
        shopNameTv=(TextView)findViewById(R.id.shop_name);
        vipTimeTv=(TextView)findViewById(R.id.vip_time);
        isOpenTv=(TextView)findViewById(R.id.isopen_text);//状态,是否开通
        goBuyTv=(TextView)findViewById(R.id.go_buy);
        contentTv=(TextView)findViewById(R.id.content_text);//有效期
        openRecordLayout=(LinearLayout)findViewById(R.id.open_record);//开通记录
        commitOrderLayout=(LinearLayout)findViewById(R.id.commit_order);//提交订单
        recordLV=(ListView)findViewById(R.id.record_list);//记录列表
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("会员卡详情");
        backBt.setOnClickListener(this);
        shopNameTv.setText(SharedPreferencesHelper.getStringValue(this, "ResponsibleShopName"));
        // Assigned before the request is sent, so the asynchronous callback below reads the
        // intent's value.
        isOpenVip=getIntent().getBooleanExtra("isOpen",false);
        // The request completes after initView returns. Every view field the callbacks touch is
        // already assigned above, so they can be updated safely from the result.
        new AllApi.ApiBuilder(new NewSubscriber<List<VipRecordBean>>(this){
            @Override
            public void onNext(List<VipRecordBean> list) {
                // The response is copied into a new list, so the adapter holds its own list rather
                // than the subscriber's.
                List<VipRecordBean> voItems=new ArrayList<VipRecordBean>();
                voItems.addAll(list);
                vipRecordAdapter=new VipRecordAdapter(MembershipCardActivity2.this,voItems);
                recordLV.setAdapter(vipRecordAdapter);
                // With records, the flag picks active or lapsed. With none, the screen shows the
                // first-purchase price and hides the record section.
                if(voItems.size()>0){//判断部分
                    if(isOpenVip){//开通了
                        isOpenTv.setText("已开通");
                        goBuyTv.setText("续费");
                        openRecordLayout.setVisibility(View.VISIBLE);
                        // The last element of the list is treated as the latest record, and its
                        // update time plus one year is shown as the expiry.
                        vipTimeTv.setText("有效期至"+ SystemUtil.getOneYearLaterString(voItems.get(voItems.size()-1).getUpdateTime()));
                        // The expiry string gets " 00:00:00" appended to form a full timestamp,
                        // and a second year is added. A renewal therefore runs two years past the
                        // last record's update time.
                        contentTv.setText("续费至"+ SystemUtil.getOneYearLaterString(SystemUtil.getOneYearLaterString(voItems.get(voItems.size()-1).getUpdateTime())+" 00:00:00"));
                        contentTv.setVisibility(View.VISIBLE);
                        // While the card is active, the order layout is made unclickable and
                        // recoloured, so no renewal can be submitted.
                        commitOrderLayout.setClickable(false);//不可点击
                        commitOrderLayout.setBackgroundColor(Color.parseColor("#77787b"));
                    }else{//开通记录现存,但目前没开通
                        vipTimeTv.setText("有效期一年");
                        isOpenTv.setText("¥：20");
                        goBuyTv.setText("续费");
                        // For a lapsed card, the renewal period counts one year from today rather
                        // than from the old record.
                        contentTv.setText("续费至"+ SystemUtil.getOneYearLaterString(SystemUtil.getCurrentDateString()));
                        contentTv.setVisibility(View.VISIBLE);
                        openRecordLayout.setVisibility(View.VISIBLE);
                        commitOrderLayout.setClickable(true);//可以点击
                        commitOrderLayout.setBackgroundColor(Color.parseColor("#fa5c42"));
                    }
                }else{//无开通记录
                    vipTimeTv.setText("有效期一年");
                    isOpenTv.setText("¥：20");
                    goBuyTv.setText("去支付");
                    contentTv.setText("");
                    contentTv.setVisibility(View.GONE);
                    openRecordLayout.setVisibility(View.GONE);
                    commitOrderLayout.setClickable(true);//可以点击
                    commitOrderLayout.setBackgroundColor(Color.parseColor("#fa5c42"));
                }
            }

            // The subscriber's own error handling runs first, then the screen shows the same state
            // as when no records exist.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                vipTimeTv.setText("有效期一年");
                isOpenTv.setText("¥：20");
                goBuyTv.setText("去支付");
                contentTv.setText("");
                contentTv.setVisibility(View.GONE);
                openRecordLayout.setVisibility(View.GONE);
                commitOrderLayout.setClickable(true);//可以点击
                commitOrderLayout.setBackgroundColor(Color.parseColor("#fa5c42"));
            }
        }).build().GetVIPSalesOrder(SharedPreferencesHelper.getLongValue(this, "UserID"));

    }

    @Override
    public void onClick(View v) {
        // Records the click before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id=v.getId();
        switch (id){
            case R.id.titleLeftButton://返回
                this.finish();
                break;
            case R.id.commit_order://提交订单
                // Posts the stored shop number, the user ID, the argument 1, and the same 20.00
                // price the layouts display.
                new PostAllApi.ApiBuilder(new NewSubscriber<String>(MembershipCardActivity2.this) {
                    @Override
                    public void onNext(String s) {
                        // A non-empty response is taken as the new order ID. A null or empty
                        // response gets the same failure toast as onError.
                        if(s!=null&&s.length()!=0){//订单提交成功
                            Intent intent=new Intent(MembershipCardActivity2.this,SelectPayActivity.class);
                            intent.putExtra("ShopID",SharedPreferencesHelper.getStringValue(MembershipCardActivity2.this, "ResponsibleShopID"));
                            intent.putExtra("OrderID",s);//订单ID
                            // The payment screen receives the same fixed amount that the order
                            // request sent.
                            intent.putExtra("YSMoney",20.00);//金额
                            intent.putExtra("from",2);
                            startActivity(intent);
                        }else{
                            MyToast.makeText(MembershipCardActivity2.this,"订单提交失败",1L).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MyToast.makeText(MembershipCardActivity2.this,"订单提交失败",1L).show();
                    }
                }).build().InsertVIPAndRechargeSOAndDetails(SharedPreferencesHelper.getStringValue(MembershipCardActivity2.this,"ResponsibleShopNO"),
                        SharedPreferencesHelper.getLongValue(this, "UserID"),1,20.00);
                break;
        }
    }

    @Override
    public void finish() {
        // The finish hook runs after the platform finish call.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause hook runs before the superclass call.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume(){
        // The resume trace brackets the superclass onResume.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {

        // Start tracing uses the simple class name, while the other hooks use the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop hook runs after the superclass call.
        ActivityInfo.stopActivity();
    }
}
