/*
 * Lets the shopper pick how to pay for one order, then runs the chosen payment. onCreate reads the
 * shop, amount, order number and caller kind ("from") from the Intent. initView builds the screen
 * and, for a matching shop, asks the server for balance and coin data before showing those
 * options. WZpay looks up a coupon on a background thread and then calls showPay to wire the
 * option rows. The shared field spay records the chosen option, and the pay button dispatches on
 * it. Each path that succeeds sets the application's paySuccess and OrderNumber, opens
 * PaymentSuccessActivity and finishes.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bean.WZPaybean;
import com.platform.cjzx.bs_bean.CatcoinAndBalanceBean;
import com.platform.cjzx.bs_bean.balanceConsumeBean;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.AndroidBag;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.GsonUtil;
import com.platform.cjzx.utils.HMACSHA1;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.Util;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.MyDialog;
import com.garderix.cjzx.pay.AliPayUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen with up to five payment options. Each row's click handler sets the integer field spay,
 * and the pay button dispatches on its current value. Success flags are set on DemoApplication, so
 * the next screen can read the result.
 */
@Instrumented
public class SelectPayActivity extends BaseActivity {
    /**
     * Static handle to the live instance. onCreate sets it and onDestroy clears it back to null,
     * so code reading it must expect null once the screen is gone.
     */
    public static SelectPayActivity selectPayActivity;
    RelativeLayout back;
    TextView money;
    RelativeLayout weixin, zhifubao, coupon, yue, mallLayout;
    ImageView wxSelect, zfbSelect, couponSelect, yueSelect, mallSelect;
    /**
     * Chosen option: 1 WeiXinPayActivity, 2 goToPay, 3 payByCoupon, 4 confirmed payYue, 5
     * consumptionMallCion. It starts at 1, so pressing pay without touching any row takes case 1.
     */
    int spay = 1;
    TextView pay;
    View titTop;
    private RelativeLayout couponLayout;
    /**
     * First coupon record found by WZpay, assigned on the UI thread. payByCoupon reads its face
     * value, remaining amount and coupon type.
     */
    WZPaybean data;
    /**
     * Order amount as text, made from the double extra. For example 12.5 becomes "12.5", and a
     * missing extra gives "0.0". Later code parses it back with Double.valueOf or Float.valueOf
     * for comparisons and the AliPayUtil call.
     */
    String ysMoney;
    String shopId;
    private CustomProgressDialog pd;
    /**
     * Default goods name. initView overwrites it according to from, and the WeiXin and AliPayUtil
     * payments send it.
     */
    private String goodsName = "示例便利店";
    String orderID;
    /**
     * Balance text returned by the server, stored when the balance row is shown.
     */
    private String mmyue = "";
    /**
     * Caller kind from the Intent, defaulting to 0. It picks goodsName, and it decides whether the
     * balance request runs (skipped for 1) and whether the coin option can appear (only 2).
     */
    private int from=0;
    TextView yuetext,malltext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket the whole onCreate body, so the end trace comes after WZpay has
        // started its thread.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pay_layout);
        // Stored before initView, so the static handle is valid while the views are being built.
        selectPayActivity = this;
        Intent intent = getIntent();
        shopId = intent.getStringExtra("ShopID");
        ysMoney = intent.getDoubleExtra("YSMoney", 0) + "";
        orderID = intent.getStringExtra("OrderID");
        from= intent.getIntExtra("from",0);
        // initView must run first because WZpay and showPay attach listeners to views that
        // initView looks up.
        initView();
        AndroidBag.assistActivity(findViewById(R.id.mline), this);
        WZpay();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        // Progress dialog shared by the payment paths. goToPay replaces it with a new one, and
        // other paths recreate it when it has been set to null.
        pd = new CustomProgressDialog(this, "", R.drawable.frame_dialog1);
        titTop = findViewById(R.id.tit_top);
        back = (RelativeLayout) findViewById(R.id.back);
        money = (TextView) findViewById(R.id.money);
        weixin = (RelativeLayout) findViewById(R.id.weixin);
        couponLayout = (RelativeLayout) findViewById(R.id.coupon);
        mallLayout = (RelativeLayout) findViewById(R.id.mall_coin);
        zhifubao = (RelativeLayout) findViewById(R.id.zhifubao);
        wxSelect = (ImageView) findViewById(R.id.wx_select);
        zfbSelect = (ImageView) findViewById(R.id.zfb_select);
        couponSelect = (ImageView) findViewById(R.id.coupon_select);
        coupon = (RelativeLayout) findViewById(R.id.coupon);
        pay = (TextView) findViewById(R.id.pay);
        yue = (RelativeLayout) findViewById(R.id.yue);
        yueSelect = (ImageView)findViewById(R.id.yue_select);
        yuetext = (TextView) findViewById(R.id.yue_text);
        mallSelect = (ImageView)findViewById(R.id.mall_select);
        malltext = (TextView) findViewById(R.id.mall_text);

        // Shows the raw amount string, for example "¥ 12.5".
        money.setText("¥ " + ysMoney);
        // On KitKat and later, the top spacer is sized to Util.getBarHeight and made visible so
        // the title sits below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getBarHeight(context));
            titTop.setLayoutParams(layoutParams);
            titTop.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                // Back simply closes the screen, and finish also reports to ActivityInfo.
                finish();
            }
        });
        // Maps from to the goods name: 1 gives the top-up label and 0 or 2 give the store label.
        // Any other value keeps the field's initial value.
        if (from==2){
            goodsName="示例便利店";
        }else if (from==1){
            goodsName="充值";
        }else if (from==0){
            goodsName="示例便利店";
        }
        //加载是否显示余额支付
        List<NameValuePair> group = new ArrayList<>();
        // Request parameters for the balance and coin query. The string that gets signed is built
        // in list order, so inserting or reordering entries changes what is signed.
        group.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
        group.add(new NameValuePair("appid", "YOUR_APP_ID"));
        // The account id is "bs" plus the stored long UserID, so a UserID of 42 gives "bs42".
        group.add(new NameValuePair("partner_login_id", "bs"+ SharedPreferencesHelper.getLongValue(context,"UserID")));
        group.add(new NameValuePair("t", "" + new Date().getTime()));
        group.add(new NameValuePair("token", ""));
        group.add(new NameValuePair("uid", ""));
        // Joins every pair as "&name=value", keeping a leading "&". For example a=1 and b=2 give
        // "&a=1&b=2".
        StringBuffer stringBuffer = new StringBuffer();
        String encode = "";
        for (int i = 0; i < group.size(); i++) {
            stringBuffer.append("&" + group.get(i).getName() + "=" + group.get(i).getValue());
        }
        try {
            MyLog.e("aaa", "买买金原串" + stringBuffer.toString());
            // The whole joined string is URL-encoded, including the "&" and "=" separators, so
            // "&a=1" becomes "%26a%3D1". The signature is computed over this encoded form.
            encode = URLEncoder.encode(stringBuffer.toString(), "utf-8");
            MyLog.e("aaa", "买买金url原串" + encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // HMAC-SHA1 over the encoded string. The result is added as "s" only after signing, so "s"
        // is not part of the signed text.
        String s1 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", encode);
        MyLog.e("aaa", "买买金sha1原串" + s1);
        MyLog.e("aaa", "http://universal.openapi.maimaijin.com");
        group.add(new NameValuePair("s", s1));
        // Turns the list into the request map. A HashMap keeps no order, and a repeated name would
        // keep only its last value.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < group.size(); i++) {
            map.put(group.get(i).getName(), group.get(i).getValue());
        }
        // The balance and coin query runs only when the stored ResponsibleShopID equals this
        // order's shop. Otherwise those rows keep whatever visibility the layout gives them.
        if(SharedPreferencesHelper.getStringValue(context,"ResponsibleShopID").equals(shopId)){
                // Top-up calls (from 1) never offer balance or coin payment, so no request is
                // sent.
                if (from!=1) {
                    RetrofitConnections.create().webPost1("http://universal.openapi.maimaijin.com", map, new NewSubscriber<CatcoinAndBalanceBean>((Activity) context) {
                        @Override
                        public void onNext(CatcoinAndBalanceBean data) {
                            MyLog.e("aaaa", data.toString());
                                // For from 0 only the balance row is considered. For from 2 both
                                // balance and coin rows are considered.
                                if (from==0) {
                                    if ((data.getResponse().getRet_message() != null)) {
                                        // The balance row appears only when the balance string
                                        // parses to at least the order amount. For example "50.00"
                                        // against "12.5" shows it, and an exact match also shows
                                        // it.
                                        if(Double.valueOf(data.getResponse().getRet_message().getBalance())>=Double.valueOf(ysMoney)) {
                                            yuetext.setText("可用余额" + data.getResponse().getRet_message().getBalance() + "元");
                                            yue.setVisibility(View.VISIBLE);
                                            mmyue=data.getResponse().getRet_message().getBalance();
                                            // Picking balance clears the other four check images,
                                            // marks this one and sets spay to 4.
                                            yue.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                                                    wxSelect.setImageResource(R.drawable.checkbox_normal);
                                                    zfbSelect.setImageResource(R.drawable.checkbox_normal);
                                                    mallSelect.setImageResource(R.drawable.checkbox_normal);
                                                    couponSelect.setImageResource(R.drawable.checkbox_normal);
                                                    yueSelect.setImageResource(R.drawable.checkbox_press);
                                                    spay = 4;
                                                }
                                            });
                                        }else {
                                            yue.setVisibility(View.GONE);
                                        }
                                    }else{
                                        yue.setVisibility(View.GONE);
                                    }
                                } else if (from == 2) {
                                    if ((data.getResponse().getRet_message() != null)) {
                                        // Same balance check as the from 0 branch, but here the
                                        // coin row is evaluated afterwards.
                                        if(Double.valueOf(data.getResponse().getRet_message().getBalance())>=Double.valueOf(ysMoney)) {
                                            yuetext.setText("可用余额" + data.getResponse().getRet_message().getBalance() + "元");
                                            yue.setVisibility(View.VISIBLE);
                                            mmyue=data.getResponse().getRet_message().getBalance();
                                            yue.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                                                    wxSelect.setImageResource(R.drawable.checkbox_normal);
                                                    zfbSelect.setImageResource(R.drawable.checkbox_normal);
                                                    mallSelect.setImageResource(R.drawable.checkbox_normal);
                                                    couponSelect.setImageResource(R.drawable.checkbox_normal);
                                                    yueSelect.setImageResource(R.drawable.checkbox_press);
                                                    spay = 4;
                                                }
                                            });
                                        }else {
                                            yue.setVisibility(View.GONE);
                                        }
                                        // The coin row needs at least 2000 coins. That equals the
                                        // fixed catcoin_number that consumptionMallCion spends.
                                        if ((data.getResponse().getRet_message() != null)&&(data.getResponse().getRet_message().getCatcoin_number()>=2000)) {
                                                malltext.setText("可用猫币" + data.getResponse().getRet_message().getCatcoin_number());
                                                mallLayout.setVisibility(View.VISIBLE);
                                                // The listener goes on the mallSelect image rather
                                                // than its row. showPay also sets a listener there,
                                                // and whichever is set last replaces the other; both
                                                // set spay to 5.
                                                mallSelect.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                                                        wxSelect.setImageResource(R.drawable.checkbox_normal);
                                                        zfbSelect.setImageResource(R.drawable.checkbox_normal);
                                                        mallSelect.setImageResource(R.drawable.checkbox_press);
                                                        couponSelect.setImageResource(R.drawable.checkbox_normal);
                                                        yueSelect.setImageResource(R.drawable.checkbox_normal);
                                                        spay = 5;
                                                    }
                                                });
                                        }else {
                                            mallLayout.setVisibility(View.GONE);
                                        }
                                    }else{
                                        // No data in the response hides both optional rows.
                                        yue.setVisibility(View.GONE);
                                        mallLayout.setVisibility(View.GONE);
                                    }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            // A failed request hides only the balance row; the coin row keeps its
                            // current visibility.
                            super.onError(e);
                            MyLog.e("aaaa", "异常了" + e.getMessage());
                            yue.setVisibility(View.GONE);
                        }
                    });
                }
        }
    }

    //消耗猫币
    private void consumptionMallCion() {
        // Reuses the shared progress dialog, creating one if an earlier path set it to null.
        if (pd == null) {
            pd = new CustomProgressDialog(context, "", R.drawable.frame_dialog1);
        }
        pd.show();
        List<NameValuePair> group = new ArrayList<>();
        group.add(new NameValuePair("api", "erp/catCoinLargess"));
        group.add(new NameValuePair("appid", "YOUR_APP_ID"));
        // Always spends exactly 2000 coins, the same amount initView requires before showing the
        // coin option.
        group.add(new NameValuePair("catcoin_number", "2000"));
        group.add(new NameValuePair("catcoin_remark", "升级会员消费"));
        group.add(new NameValuePair("catcoin_type", "consume"));
        group.add(new NameValuePair("money", ysMoney));
        group.add(new NameValuePair("order_number", orderID));
        // Origin "3" identifies the user as "ERPCS" plus the stored UserName. Any other origin
        // uses "bs" plus the UserID, the same form as the balance query.
        if (SharedPreferencesHelper.getStringValue(context,"ResponsibleOrigin").equals("3"))
        {
            group.add(new NameValuePair("partner_login_id",
                    "ERPCS" + SharedPreferencesHelper.getStringValue(context,"UserName")));
        }
        else
        {
            group.add(new NameValuePair("partner_login_id", "bs"+ SharedPreferencesHelper.getLongValue(context,"UserID")));
        }
        group.add(new NameValuePair("shopID",shopId));
        // The timestamp in milliseconds is part of the signed text, so each call produces a
        // different signature.
        group.add(new NameValuePair("t", "" + new Date().getTime()));
        group.add(new NameValuePair("token", ""));
        group.add(new NameValuePair("trade_code", "2088"));
        group.add(new NameValuePair("uid", ""));
        StringBuffer stringBuffer = new StringBuffer();
        String encode = "";
        for (int i = 0; i < group.size(); i++) {
            stringBuffer.append("&" + group.get(i).getName() + "=" + group.get(i).getValue());
        }
        try {
            MyLog.e("aaa", "买买金原串" + stringBuffer.toString());
            encode = URLEncoder.encode(stringBuffer.toString(), "utf-8");
            MyLog.e("aaa", "买买金url原串" + encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Signed the same way as the query in initView: encoded string, then HMAC-SHA1, then
        // appended as "s".
        String s1 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", encode);
        MyLog.e("aaa", "买买金sha1原串" + s1);
        MyLog.e("aaa", "http://universal.openapi.maimaijin.com");
        group.add(new NameValuePair("s", s1));
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < group.size(); i++) {
            map.put(group.get(i).getName(), group.get(i).getValue());
        }
        RetrofitConnections.create().webPost2("http://universal.openapi.maimaijin.com", map, new NewSubscriber<balanceConsumeBean>((Activity) context) {
            @Override
            public void onNext(balanceConsumeBean data) {
                // The progress dialog is cancelled before the result is checked, so it closes on
                // both success and failure.
                if (pd != null) {
                    pd.cancel();
                }
                MyLog.e("aaaa", data.toString());
                // Only status code "0000" counts as paid. A null or any other code falls through
                // to the failure toast.
                if (data.getResponse().getStatus_code()!=null &&data.getResponse().getStatus_code().equals("0000")) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    ((DemoApplication) context.getApplicationContext()).paySuccess = true;
                    ((DemoApplication) context.getApplicationContext()).OrderNumber = orderID;
                    startActivity(new Intent(context, PaymentSuccessActivity.class));
                    finish();
                }else{
                    MyToast.makeText(context,"支付失败",1L).show();
                }
            }
            @Override
            public void onError(Throwable e) {
                if (pd != null) {
                    pd.cancel();
                }
                // A network or parse failure shows the same failure toast as a non-"0000" status.
                MyLog.e("aaaa", "异常了" + e.getMessage());
                MyToast.makeText(context,"支付失败",1L).show();
            }
        });
    }

    /**
     * Starts the coupon lookup on a plain thread, then wires the options at once through
     * showPay(3) without waiting for the lookup.
     */
    public void WZpay() {
        new Thread() {
            @Override
            public void run() {
                // Blocking lookup off the UI thread. It is expected to return a map with "Code"
                // and a JSON "Result".
                Map<String, String> map = UsersDao.isCoupon(orderID);
                // Comparing with "200".equals avoids a null dereference when "Code" is missing.
                if ("200".equals(map.get("Code"))) {
                    final List<WZPaybean> list = GsonUtil.parseJsonArrayWithGson(map.get("Result"), WZPaybean.class);
                    // Only the first coupon is kept. The coupon row and field are touched on the
                    // UI thread through runOnUiThread, because views must not be changed from this
                    // worker thread.
                    if (list.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                data = list.get(0);
                                couponLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        }.start();
        showPay(3);
    }

    /**
     * Wires the pay button and the option rows. Only flag 3 makes the AliPayUtil and WeiXin rows
     * visible, and the only shown caller passes 3.
     */
    public void showPay(int flag) {
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                // Dispatches on the option chosen at click time. An spay value outside 1 to 5 does
                // nothing.
                switch (spay) {
                    case 1:
                        // WeiXin payment runs in its own activity, receiving goods name, order id,
                        // amount and shop id. This screen stays open underneath it.
                        Intent intent = new Intent(context, WeiXinPayActivity.class);
                        intent.putExtra("goodsName", goodsName);//商品名称
                        intent.putExtra("orderId", orderID);//订单编号
                        intent.putExtra("orderMoney", ysMoney);//支付金额
                        intent.putExtra("ERPShopID", shopId);
                        context.startActivity(intent);
                        break;
                    case 2:
                        goToPay(shopId);
                        break;
                    case 3:
                        payByCoupon(orderID);
                        break;
                    case 4:
                        // Balance payment asks for confirmation first, and payYue runs only when
                        // OK is pressed.
                        MyDialog myDialog = new MyDialog(SelectPayActivity.this);
                        myDialog.setOKListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                                payYue(shopId);
                            }
                        });
                        myDialog.setTitle("提示");
                        myDialog.setMessage("确认使用余额支付？");
                        myDialog.show();
                        break;
                    case 5:
                        consumptionMallCion();
                        break;
                }
            }
        });

        if (flag == 3) {
            zhifubao.setVisibility(View.VISIBLE);
            weixin.setVisibility(View.VISIBLE);
        }

        // Each row handler resets all five check images and marks its own, keeping exactly one
        // visibly selected, then records its code in spay.
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                zfbSelect.setImageResource(R.drawable.checkbox_press);
                wxSelect.setImageResource(R.drawable.checkbox_normal);
                couponSelect.setImageResource(R.drawable.checkbox_normal);
                yueSelect.setImageResource(R.drawable.checkbox_normal);
                mallSelect.setImageResource(R.drawable.checkbox_normal);
                spay = 2;
            }
        });

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                wxSelect.setImageResource(R.drawable.checkbox_press);
                zfbSelect.setImageResource(R.drawable.checkbox_normal);
                couponSelect.setImageResource(R.drawable.checkbox_normal);
                yueSelect.setImageResource(R.drawable.checkbox_normal);
                mallSelect.setImageResource(R.drawable.checkbox_normal);
                spay = 1;
            }
        });

        // The coupon handler is attached even when couponLayout is hidden, so it has effect only
        // after WZpay shows the row.
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                wxSelect.setImageResource(R.drawable.checkbox_normal);
                zfbSelect.setImageResource(R.drawable.checkbox_normal);
                couponSelect.setImageResource(R.drawable.checkbox_press);
                yueSelect.setImageResource(R.drawable.checkbox_normal);
                mallSelect.setImageResource(R.drawable.checkbox_normal);
                spay = 3;
            }
        });
        // Attached to the image, not to mallLayout, which matches the listener initView sets for
        // from 2.
        mallSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                wxSelect.setImageResource(R.drawable.checkbox_normal);
                zfbSelect.setImageResource(R.drawable.checkbox_normal);
                couponSelect.setImageResource(R.drawable.checkbox_normal);
                yueSelect.setImageResource(R.drawable.checkbox_normal);
                mallSelect.setImageResource(R.drawable.checkbox_press);
                spay = 5;
            }
        });
    }

    /**
     * 余额消耗
     */
    private void payYue(String erpShopId) {
        // Same progress dialog handling as consumptionMallCion.
        if (pd == null) {
            pd = new CustomProgressDialog(context, "", R.drawable.frame_dialog1);
        }
        pd.show();
        List<NameValuePair> group = new ArrayList<>();
        // Signed balance deduction of the full order amount, with balance_type fixed at "1".
        group.add(new NameValuePair("api", "erp/balanceConsume"));
        group.add(new NameValuePair("appid", "YOUR_APP_ID"));
        group.add(new NameValuePair("balance_type", "1"));
        group.add(new NameValuePair("money", ysMoney));
        group.add(new NameValuePair("order_id", orderID));
        if (SharedPreferencesHelper.getStringValue(context,"ResponsibleOrigin").equals("3"))
        {
            group.add(new NameValuePair("partner_login_id",
                    "ERPCS" + SharedPreferencesHelper.getStringValue(context,"UserName")));
        }
        else
        {
            group.add(new NameValuePair("partner_login_id", "bs"+ SharedPreferencesHelper.getLongValue(context,"UserID")));
        }
        group.add(new NameValuePair("shop_id", erpShopId));
        // Order ids beginning with "C" are sent with system_type "cs", all others with "bs". For
        // example "C1001" gives "cs".
        if (orderID.startsWith("C")){
            group.add(new NameValuePair("system_type", "cs"));
        }else
            group.add(new NameValuePair("system_type","bs"));
        group.add(new NameValuePair("t", "" + new Date().getTime()));
        group.add(new NameValuePair("token", ""));
        group.add(new NameValuePair("uid", ""));
        StringBuffer stringBuffer = new StringBuffer();
        String encode = "";
        for (int i = 0; i < group.size(); i++) {
            stringBuffer.append("&" + group.get(i).getName() + "=" + group.get(i).getValue());
        }
        try {
            MyLog.e("aaa", "买买金原串" + stringBuffer.toString());
            encode = URLEncoder.encode(stringBuffer.toString(), "utf-8");
            MyLog.e("aaa", "买买金url原串" + encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String s1 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", encode);
        MyLog.e("aaa", "买买金sha1原串" + s1);
        MyLog.e("aaa", "http://universal.openapi.maimaijin.com");
        group.add(new NameValuePair("s", s1));
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < group.size(); i++) {
            map.put(group.get(i).getName(), group.get(i).getValue());
        }
        RetrofitConnections.create().webPost2("http://universal.openapi.maimaijin.com", map, new NewSubscriber<balanceConsumeBean>((Activity) context) {
            @Override
            public void onNext(balanceConsumeBean data) {
                // Unlike consumptionMallCion, pd is used here without a null check; it was shown
                // just above in this method.
                pd.cancel();
                MyLog.e("aaaa", data.toString());
                // Same success rule as the coin path: only "0000" records the payment and moves
                // on.
                if (data.getResponse().getStatus_code()!=null &&data.getResponse().getStatus_code().equals("0000")) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    ((DemoApplication) context.getApplicationContext()).paySuccess = true;
                    ((DemoApplication) context.getApplicationContext()).OrderNumber = orderID;
                    startActivity(new Intent(context, PaymentSuccessActivity.class));
                    finish();
                }else{
                    MyToast.makeText(context,"支付失败",1L).show();
                }
            }
            @Override
            public void onError(Throwable e) {
                pd.cancel();
                MyLog.e("aaaa", "异常了" + e.getMessage());
                MyToast.makeText(context,"支付失败",1L).show();
            }
        });
    }

    /**
     * Picks one of three dialogs from the coupon in data. A face value string beginning with "0"
     * gives a confirm dialog without the amount line. An order amount above the coupon's remaining
     * amount gives a close-only dialog. Otherwise a confirm dialog shows the remaining amount.
     */
    private void payByCoupon(final String OrderID) {
        // Tested as text, so "0" or "0.00" match but " 0" does not.
        if (data.getFaceValue().startsWith("0")) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_letf_coupon, null);
            final Dialog dialog = new Dialog(context, R.style.mDialog);
            final RelativeLayout left_no_enough = (RelativeLayout) view.findViewById(R.id.left_no_enough);
            RelativeLayout have_enough_money = (RelativeLayout) view.findViewById(R.id.have_enough_money);
            have_enough_money.setVisibility(View.VISIBLE);
            left_no_enough.setVisibility(View.GONE);

            Button button_Right = (Button) view.findViewById(R.id.button_Right);
            Button button_left = (Button) view.findViewById(R.id.button_left);
            LinearLayout lintext = (LinearLayout) view.findViewById(R.id.lintext);
            // This branch hides the text block that would show the remaining amount.
            lintext.setVisibility(View.GONE);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            button_Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("orderID", OrderID);
                    map.put("CouponType", data.getCouponType());
                    // Pays through the "CouponPayN" call with the order id and coupon type. Any
                    // value passed to onNext counts as success.
                    RetrofitConnections.create().webPost("CouponPayN", map, new TransFucArray(),
                            new NewSubscriber<String>((Activity) context) {
                                @Override
                                public void onNext(String s) {
                                    ((DemoApplication) context.getApplicationContext()).paySuccess = true;
                                    ((DemoApplication) context.getApplicationContext()).OrderNumber = orderID;
                                    startActivity(new Intent(context, PaymentSuccessActivity.class));
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    MessageActivity.displyInfo(context, "支付失败!");
                                }
                            });
                    // The dialog closes right after the request is sent, so the result arrives
                    // after it is gone.
                    dialog.dismiss();
                }
            });
            button_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (Float.valueOf(ysMoney) > Float.valueOf(data.getRemainAmount())) {
            //余额不足
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_letf_coupon, null);
            // Insufficient remaining amount. For example an amount of "30.0" against a remaining
            // "20" gives 30 > 20, so only a close button is offered.
            final Dialog dialog = new Dialog(context, R.style.mDialog);
            RelativeLayout left_no_enough = (RelativeLayout) view.findViewById(R.id.left_no_enough);
            RelativeLayout have_enough_money = (RelativeLayout) view.findViewById(R.id.have_enough_money);
            have_enough_money.setVisibility(View.GONE);
            left_no_enough.setVisibility(View.VISIBLE);

            Button button_right = (Button) view.findViewById(R.id.button_right);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            button_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            // The coupon covers the order, for example "12.5" against "20", so payment is offered
            // with the remaining amount shown.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_letf_coupon, null);
            final Dialog dialog = new Dialog(context, R.style.mDialog);
            final RelativeLayout left_no_enough = (RelativeLayout) view.findViewById(R.id.left_no_enough);
            RelativeLayout have_enough_money = (RelativeLayout) view.findViewById(R.id.have_enough_money);
            have_enough_money.setVisibility(View.VISIBLE);
            left_no_enough.setVisibility(View.GONE);

            Button button_Right = (Button) view.findViewById(R.id.button_Right);
            Button button_left = (Button) view.findViewById(R.id.button_left);
            TextView left_money = (TextView) view.findViewById(R.id.left_money);
            // Shows the remaining amount string as received, without formatting.
            left_money.setText(data.getRemainAmount());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            button_Right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("orderID", OrderID);
                    map.put("CouponType", data.getCouponType());
                    RetrofitConnections.create().webPost("CouponPayN", map, new TransFucArray(),
                            new NewSubscriber<String>((Activity) context) {
                                @Override
                                public void onNext(String s) {
                                    ((DemoApplication) context.getApplicationContext()).paySuccess = true;
                                    ((DemoApplication) context.getApplicationContext()).OrderNumber = orderID;
                                    startActivity(new Intent(context, PaymentSuccessActivity.class));
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    MessageActivity.displyInfo(context, "支付失败!");
                                }
                            });
                    dialog.dismiss();
                }
            });
            button_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SelectPayActivity.class);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts an AliPayUtil payment with a fresh progress dialog, then registers three result
     * callbacks. The code treats them in order as not completed, paid, and paid with a server
     * error.
     */
    private void goToPay(String erpShopId) {
        pd = new CustomProgressDialog(context, "", R.drawable.frame_dialog1);
        pd.show();
        // The amount is parsed back to a double here, and "便利店订单支付" is passed as the order
        // description.
        AliPayUtil.pay(context, new Handler(), orderID, goodsName, "便利店订单支付", Double.valueOf(ysMoney), erpShopId);
        AliPayUtil.setPayListener(new AliPayUtil.OnPayReturnResult() {
            @Override
            public void doResult(String s, double v) {
                // Clearing pd makes the consumptionMallCion and payYue paths create a new dialog
                // if they run next.
                if (pd != null) {
                    pd.dismiss();
                    pd = null;
                }
                // The second argument is not read by showDialogAndGoMyOrder, and the user stays on
                // this screen to choose again.
                showDialogAndGoMyOrder("支付未完成！", true);
            }
        }, new AliPayUtil.OnPayReturnResult() {
            @Override
            public void doResult(String orderNumber, double balance) {
                // Successful payment: the order number comes from the callback rather than the
                // orderID field.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                ((DemoApplication) context.getApplicationContext()).paySuccess = true;
                ((DemoApplication) context.getApplicationContext()).OrderNumber = orderNumber;
                startActivity(new Intent(context, PaymentSuccessActivity.class));
                finish();
            }
        }, new AliPayUtil.OnPayReturnResult() {
            @Override
            public void doResult(String orderNumber, double balance) {
                // pd is cleared only when it was still showing; a dialog that is already hidden
                // keeps its reference.
                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                        pd = null;
                    }
                }
                ((DemoApplication) context.getApplicationContext()).paySuccess = true;
                ((DemoApplication) context.getApplicationContext()).OrderNumber = orderNumber;
                MyDialog myDialog = new MyDialog(context);
                myDialog.setTitle("支付提示");
                myDialog.setMessage("已付款，但服务端异常,请联系客服！");
                myDialog.setOk1(new MyDialog.OnCiOk2() {
                    @Override
                    public void onC() {
                        Intent intent1 = new Intent(SelectPayActivity.this, Order_activity.class);
                        startActivity(intent1);
                        finish();
                    }
                });
                myDialog.show();
            }
        });
    }

    /**
     * Shows a titled message dialog. No button listener is attached, and isCancel does not affect
     * it.
     */
    private void showDialogAndGoMyOrder(String msg, boolean isCancel) {
        MyDialog myDialog = new MyDialog(context);
        myDialog.setTitle("支付提示");
        myDialog.setMessage(msg);
        myDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it does not keep a destroyed activity, then cancels any
        // progress dialog still open.
        selectPayActivity = null;
        if (pd != null) {
            pd.cancel();
        }
    }

    @Override
    public void finish() {
        // Reports the finish to ActivityInfo after the framework call, on every path that closes
        // this screen.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause()
    {
        // The trace call comes before super.onPause, so the pause is recorded before the framework
        // handles it.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Resume tracing wraps super.onResume, with the start call before it and the end call
        // after it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing wraps super.onStart the same way, using the simple class name instead of
        // the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The stop is reported after the framework has stopped the activity.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
