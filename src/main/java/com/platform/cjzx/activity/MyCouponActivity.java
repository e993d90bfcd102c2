/*
 * Shows the signed-in user's coupons in a list and lets the user redeem a new coupon by code.
 * onCreate builds the views, then getData posts the user's card ID to the GetCusCoupon service,
 * parses the JSON reply with Gson into CouponBean objects and hands them to a fresh CouponAdapter.
 * It switches between the list and an empty-state layout depending on the result. Tapping the
 * receive row or the menu text opens a code-entry dialog, and a non-blank code goes to
 * ActivateCoupon, whose success reloads the list through getData. The remaining overrides wrap
 * each lifecycle step with tracing calls.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.CouponAdapter;
import com.platform.cjzx.bean.CouponBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.view.MarqueTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class MyCouponActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set to this in initView, and getData and ActivateCoupon cast it back to Activity, so
     * initView must run before any request is made.
     */
    private Context context;
    private TextView title;
    /*左上返回按钮*/
    private ImageView back;

    /**
     * 菜单
     */
    public TextView menuText;

    private MarqueTextView alertView;

    private RelativeLayout receiveLayout;

    private LinearLayout noCouponLayout;

    private RecyclerView recyclerView;

    private CouponAdapter adapter;
    /**
     * Replaced outright by each getData call, first with an empty list and then with the parsed
     * reply.
     */
    private List<CouponBean> list;
    private LinearLayoutManager linearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Tracing brackets the whole of onCreate. initView has to come before getData because the
		// request reads context and updates views that initView looks up.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initView();
        getData();
		ActivityInfo.endTraceActivity(getClass().getName());
    }
    private void initView(){
        // Runs before titleView, btnBack and menuText are read from the base class and copied into
        // this class's own fields.
        super.setTitle();
        this.context = this;
        title = titleView;
        back = btnBack;
        menuText = super.menuText;

        menu.setVisibility(View.GONE);
        menuText.setText("领取");
        // Kept invisible until a load returns at least one coupon, and an empty reply removes it
        // entirely with GONE.
        menuText.setVisibility(View.INVISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);

        title.setText("优惠券");


        alertView = (MarqueTextView) findViewById(R.id.alert_view);
        receiveLayout = (RelativeLayout) findViewById(R.id.receive_coupon);
        noCouponLayout = (LinearLayout) findViewById(R.id.no_coupon_layout);
        recyclerView = (RecyclerView) findViewById(R.id.coupon_list);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        alertView.setText("下单支付后，24小时不领取的视为自动放弃，领取日期截止至10月5日24：00");

        // The receive row and the menu text both lead to the same code-entry dialog through
        // onClick.
        receiveLayout.setOnClickListener(this);
        menuText.setOnClickListener(this);
    }

    private void getData(){
        // Reset before the request, so while the call is pending list holds an empty list rather
        // than the previous result.
        list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("cardID", ((DemoApplication) ((Activity)context).getApplication()).user_id);
        RetrofitConnections.create().webPost("GetCusCoupon", map, new TransFucArray(), new NewSubscriber<String>((Activity)context) {
            @Override
            public void onNext(String s) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<CouponBean> type, so
                // Gson builds CouponBean elements rather than plain maps.
                Type type = new TypeToken<List<CouponBean>>() {}.getType();
                list = gson.fromJson(s, type);
                // For example, a reply with three coupons hides the empty layout and shows the
                // menu text, while an empty JSON array does the reverse.
                if(list.size() > 0){
                    noCouponLayout.setVisibility(View.GONE);
                    menuText.setVisibility(View.VISIBLE);
                }else {
                    menuText.setVisibility(View.GONE);
                    noCouponLayout.setVisibility(View.VISIBLE);
                }
                // A new adapter is built on each load, so a reload after redeeming replaces the
                // old rows instead of appending to them.
                adapter = new CouponAdapter(context,list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base error handling the empty-state layout is shown, and the menu text
                // keeps whatever visibility it already had.
                noCouponLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Clicks from any other view fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.receive_coupon:
            case R.id.menu_text:
                getCoupon();
                break;
        }
    }

    private void getCoupon(){
        // Inflated with a null parent because the layout is passed to the dialog's setContentView
        // afterwards.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_get_coupon, null);
        final Dialog dialog = new Dialog(context, R.style.mDialog);
        Button buttonRight = (Button) layout.findViewById(R.id.button_right);
        ImageView noCoupon = (ImageView)layout.findViewById(R.id.no_coupon);
        final EditText coupon_code = (EditText) layout.findViewById(R.id.coupon_text);
        // Must come before setContentView, because Android requires window features to be
        // requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MyCouponActivity.class);
                // Blank or whitespace-only input shows a message and leaves the dialog open, and
                // only a non-blank code dismisses it. The code that is sent on is the untrimmed
                // text.
                if(coupon_code.getText().toString().trim().isEmpty()){
                    MessageActivity.displyInfo(context, "请输入正确优惠券卡密");
                }else {
                    ActivateCoupon(coupon_code.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        noCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MyCouponActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void ActivateCoupon(String coupon){
        Map<String, String> map = new HashMap<>();
        // Sends the same cardID key that getData uses, plus the code the user entered.
        map.put("cardID", ((DemoApplication) ((Activity)context).getApplication()).user_id);
        map.put("CouponCode", coupon);

        RetrofitConnections.create().webPost("ActivateCoupon", map, new TransFucArray(), new NewSubscriber<String>((Activity)context) {
            @Override
            public void onNext(String s) {
                // On success the empty layout is hidden at once, then getData fetches the full
                // list again and rebuilds the adapter.
                noCouponLayout.setVisibility(View.GONE);
                getData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error's own message is shown to the user after the base handler has run.
                MyToast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

	/**
	 * These lifecycle overrides only add tracing around the super calls. finish and onStop report
	 * after super, onPause reports before it, and onResume and onStart report on both sides of it.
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
