/*
 * Shows the membership card screen and lets the user place an order to open or renew the card.
 * initView binds the views, reads the "isOpen" intent flag, then requests the user's VIP sales
 * orders. The callback picks one of three looks: records present with isOpen true (active card,
 * ordering disabled), records present with isOpen false (price and renew offer), or no records.
 * The no-records look is also used on error. Tapping the order area submits an order for 20.0
 * through the post API. When an order id comes back, it opens SelectPayActivity with that id. Shop
 * name, shop number, shop id and user id all come from shared preferences.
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
import android.widget.RelativeLayout;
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

@Instrumented
public class MembershipCardActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backBt;
    private TextView titleTv;
    private View topView;
    private ImageView back_img;
    private TextView shopNameTv;
    private TextView vipTimeTv;
    private TextView isOpenTv;
    private TextView goBuyTv;
    private TextView contentTv;
    private LinearLayout openRecordLayout;
    private LinearLayout commitOrderLayout;
    private RelativeLayout topre;
    private LinearLayout topline;
    private RelativeLayout vip_card;
    private ListView recordLV;
    private VipRecordAdapter vipRecordAdapter;
    /**
     * Set only from the "isOpen" intent extra, default false; it is consulted only when the record
     * list is non-empty.
     */
    private boolean isOpenVip = false;//是否已开过VIP卡
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        titleTv = (TextView) topView.findViewById(R.id.activitytitle);
        shopNameTv = (TextView) findViewById(R.id.shop_name);
        vipTimeTv = (TextView) findViewById(R.id.vip_time);
        isOpenTv = (TextView) findViewById(R.id.isopen_text);
        goBuyTv = (TextView) findViewById(R.id.go_buy);
        contentTv = (TextView) findViewById(R.id.content_text);
        openRecordLayout = (LinearLayout) findViewById(R.id.open_record);
        commitOrderLayout = (LinearLayout) findViewById(R.id.commit_order);
        recordLV = (ListView) findViewById(R.id.record_list);
        topre = (RelativeLayout) findViewById(R.id.top_rela);
        topline = (LinearLayout) findViewById(R.id.pagetitle2);
        vip_card = (RelativeLayout) findViewById(R.id.vip_card);
        back_img = (ImageView) findViewById(R.id.back_img);

        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("会员卡详情");
        back_img.setOnClickListener(this);
        commitOrderLayout.setOnClickListener(this);
        backBt.setOnClickListener(this);
        // Shop name is read from preferences under "ResponsibleShopName"; nothing here writes it.
        shopNameTv.setText(SharedPreferencesHelper.getStringValue(this, "ResponsibleShopName"));

        isOpenVip = getIntent().getBooleanExtra("isOpen", false);
        // The record request is sent once per onCreate. The state-dependent views are set only in
        // its callbacks, so until one arrives the layout shows its defaults.
        new AllApi.ApiBuilder(new NewSubscriber<List<VipRecordBean>>(MembershipCardActivity.this) {
            @Override
            public void onNext(List<VipRecordBean> vipRecordBeen) {
                // The received elements are copied into a new ArrayList, and that list is the one
                // handed to the adapter.
                List<VipRecordBean> beans = new ArrayList<>();
                beans.addAll(vipRecordBeen);
                vipRecordAdapter = new VipRecordAdapter(MembershipCardActivity.this, beans);
                recordLV.setAdapter(vipRecordAdapter);
                // The look depends on two things: whether any records came back and the isOpen
                // flag, in that order.
                if (beans.size() > 0) {
                    if (isOpenVip) {
                        isOpenTv.setText("已开通");
                        goBuyTv.setText("我要续费");
                        openRecordLayout.setVisibility(View.VISIBLE);
                        // Expiry is one year after the update time of the last record in the list.
                        vipTimeTv.setText("有效期至" + SystemUtil.getOneYearLaterString(beans.get(beans.size() - 1).getUpdateTime()));
                        // Renewal date is one year after that expiry. " 00:00:00" is appended so
                        // the date-only result gets a time part before it is passed back into
                        // getOneYearLaterString.
                        contentTv.setText("续费至" + SystemUtil.getOneYearLaterString(SystemUtil.getOneYearLaterString(beans.get(beans.size() - 1).getUpdateTime()) + " 00:00:00"));
                        contentTv.setVisibility(View.VISIBLE);
                        // Turns off clicks on the order area and greys it out. This runs after the
                        // click listener was set in initView, so an active card cannot be ordered
                        // again here.
                        commitOrderLayout.setClickable(false);
                        commitOrderLayout.setBackgroundColor(Color.parseColor("#cbcccd"));
                        topre.setBackgroundResource(R.drawable.vipbg3);
                        vip_card.setBackgroundResource(R.drawable.vipbg2);
                        topline.setVisibility(View.VISIBLE);
                        // Both record looks hide the normal title bar and show topline instead;
                        // the no-record look reverses this.
                        topView.setVisibility(View.GONE);
                    } else {
                        vipTimeTv.setText("有效期一年");
                        isOpenTv.setText("¥：20.00");
                        goBuyTv.setText("续费");
                        // For records not flagged as open, the renewal date is one year from
                        // today.
                        contentTv.setText("续费至" + SystemUtil.getOneYearLaterString(SystemUtil.getCurrentDateString()));
                        contentTv.setVisibility(View.VISIBLE);
                        openRecordLayout.setVisibility(View.VISIBLE);
                        commitOrderLayout.setClickable(true);
                        commitOrderLayout.setBackgroundResource(R.drawable.vipzfbg);
                        topre.setBackgroundResource(R.drawable.vipbg3);
                        vip_card.setBackgroundResource(R.drawable.vipbg2);
                        topline.setVisibility(View.VISIBLE);
                        topView.setVisibility(View.GONE);
                    }

                } else {
                    vipTimeTv.setText("有效期一年");
                    isOpenTv.setText("¥：20.00");
                    goBuyTv.setText("我要开卡");
                    contentTv.setText("");
                    contentTv.setVisibility(View.GONE);
                    openRecordLayout.setVisibility(View.GONE);
                    commitOrderLayout.setClickable(true);
                    commitOrderLayout.setBackgroundResource(R.drawable.vipzfbg);
                    vip_card.setBackgroundResource(R.drawable.vipbg1);
                    // Colour 0 is fully transparent, so this clears the header background set by
                    // the record looks.
                    topre.setBackgroundColor(0);
                    topline.setVisibility(View.INVISIBLE);
                    topView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                vipTimeTv.setText("有效期一年");
                isOpenTv.setText("¥：20.00");
                goBuyTv.setText("我要开卡");
                contentTv.setText("");
                contentTv.setVisibility(View.GONE);
                openRecordLayout.setVisibility(View.GONE);
                commitOrderLayout.setClickable(true);
                commitOrderLayout.setBackgroundResource(R.drawable.vipzfbg);
                topView.setVisibility(View.VISIBLE);
                vip_card.setBackgroundResource(R.drawable.vipbg1);
                topre.setBackgroundColor(0);
                topline.setVisibility(View.INVISIBLE);
                topView.setVisibility(View.VISIBLE);
            }
        }).build().GetVIPSalesOrder(SharedPreferencesHelper.getLongValue(this, "UserID"));


    }

    @Override
    public void onClick(View v) {
        // The click is reported to the crash trail before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.commit_order:
                // The returned string is treated as the new order id.
                new PostAllApi.ApiBuilder(new NewSubscriber<String>(this){
                    @Override
                    public void onNext(String o) {
                        // A null or empty id counts as a failed submission: a toast is shown and
                        // no payment screen opens.
                        if(o==null||o.length()==0){
                            MyToast.makeText(MembershipCardActivity.this, "订单提交失败", 1L).show();
                        }else {
                            Intent orderPayIntent = new Intent(MembershipCardActivity.this, SelectPayActivity.class);
                            orderPayIntent.putExtra("ShopID",SharedPreferencesHelper.getStringValue(MembershipCardActivity.this, "ResponsibleShopID"));
                            orderPayIntent.putExtra("OrderID",o);
                            // The amount passed to payment is 20.0, the same figure sent with the
                            // order below and shown as the price.
                            orderPayIntent.putExtra("YSMoney",20.0);
                            orderPayIntent.putExtra("from",2);
                            startActivity(orderPayIntent);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MyToast.makeText(MembershipCardActivity.this, e.getMessage(), 1L).show();
                    }
                }).build().InsertVIPAndRechargeSOAndDetails(SharedPreferencesHelper.getStringValue(this,"ResponsibleShopNO"),
                        SharedPreferencesHelper.getLongValue(this,"UserID"),1,20.0);
                break;
            // Both back controls, in the title bar and on the card header, only close the screen.
            case R.id.titleLeftButton:
                finish();
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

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
