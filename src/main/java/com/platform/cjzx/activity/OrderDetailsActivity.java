/*
 * Shows one order's details and lets the user act on it according to its state. onCreate binds the
 * views, reads the order ID, shop ID and a countdown value from the intent, and requests the
 * order. The response is stored in orderData; setData renders it and changStatus turns the numeric
 * state into a status label and the texts of two action buttons. Button clicks go through btRight
 * and btLift to confirmation dialogs that send a state change or start a payment; on success the
 * local state is changed, an EventText of type 12 is posted on the default EventBus and the view
 * is redrawn. An unpaid order is counted down once a second through handler and run, and the
 * activity also listens on the bus for payment and return results.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.OrderGoodsAdapter;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bean.OrderDetailBean;
import com.platform.cjzx.bean.OrderDetailByNoBean;
import com.platform.cjzx.bean.WZPaybean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.bs_bean.CatcoinAndBalanceBean;
import com.platform.cjzx.bs_bean.GetSOAllByOrderNoBean;
import com.platform.cjzx.bs_bean.balanceConsumeBean;
import com.platform.cjzx.dao.EventText;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.HMACSHA1;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CancelOrderDialog;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.ListViewForScrollView;
import com.platform.cjzx.view.MyDialog;
import com.platform.zxing.view.ActionSheetDialog;
import com.garderix.cjzx.pay.AliPayUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds a single mutable orderData that every action reads and updates in place. changStatus is
 * the one place that maps a state to labels and buttons, although the payment success paths also
 * set those views directly.
 */
@Instrumented
public class OrderDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate and cast back to Activity wherever a NewSubscriber or a dialog needs
     * an Activity.
     */
    Context context;

    private TextView titleTv;
    private TextView rightTv;
    private ImageView backBt;
    private View topView;
    private TextView shopNameTv;
    private TextView orderStatusTv;
    private TextView distributionCostTv;
    private TextView allMoneyTv;
    private TextView actualPaymentTv;
    private TextView expectedTimeTv;
    private TextView userAddress;
    private TextView orderNum;
    private TextView orderTime;
    private TextView payType;
    private ListViewForScrollView listViewForScrollView;
    private TextView button1;
    private TextView button2;
    private TextView mallTv;
    private TextView discountTv;
    @SuppressWarnings("FieldCanBeLocal")
    private String strOrderId;
    @SuppressWarnings("FieldCanBeLocal")
    private String strShopID;
    /**
     * Shared progress dialog. Most actions replace it with a new instance carrying their own
     * message before showing it, so callbacks always dismiss the one shown last.
     */
    private CustomProgressDialog pd;
    private OrderGoodsAdapter orderGoodsAdapter;
    /**
     * The same list object is cleared and refilled by setData, then the adapter is told to
     * refresh; it is not replaced with a new list.
     */
    private List<OrderDetailByNoBean.DetailsBean> goods;
    private Map<String, String> maplist;
    private EventBus eventBus;
    RetrofitConnections connections = RetrofitConnections.create();
    WZPaybean data;
    /**
     * Remaining payment time for an unpaid order, taken from the intent and reduced by 1000 on
     * each tick of run. It is not reset when the order is reloaded, so the countdown continues
     * across onRestart.
     */
    int time;
    /**
     * Messages delivered here cause no change. The handler schedules run for the countdown and is
     * passed to AliPayUtil.pay.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }

    };
    // Counts the payment deadline down by one second and refreshes the status
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // One tick removes 1000 from time. For example, starting at 3000 gives 2000, 1000 and
            // then 0, and at 0 changStatus switches an unpaid order to cancelled and stops
            // re-posting.
            time = time - 1000;
            // The loop continues only because changStatus re-posts run while the state is still 0
            // and time is positive. Once the order is paid, cancelled or otherwise moved on, no
            // new tick is scheduled.
            changStatus(orderData);
        }
    };
    /**
     * Null until the first detail response arrives. Every action handler reads shop, order number,
     * amounts and state from it and writes new states back into it.
     */
    private OrderDetailByNoBean orderData;
    private int type=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The start and end trace calls wrap the whole of onCreate, so the traced span covers
        // layout inflation, view binding and the start of the detail request.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_fragment);
        context = this;
        // initView must run before initData, because initData attaches the adapter to
        // listViewForScrollView, which is only assigned in initView.
        initView();
        initData();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    private void initData() {
        strOrderId = getIntent().getStringExtra("OrderID");
        strShopID = getIntent().getStringExtra("ShopID");
        // An intent without a usable "time" extra is still handled.
        try {
            // parseInt throws on a missing extra (null) and on non-numeric text. Both cases land
            // in the catch.
            time = Integer.parseInt(getIntent().getStringExtra("time"));
        } catch (Exception e) {
            // Any value of zero or below makes changStatus show an unpaid order as cancelled at
            // once, with only the delete button.
            time = -1;
        }
        // The adapter has to exist before orderDetail is called, because the response handler
        // refills goods and notifies orderGoodsAdapter.
        goods = new ArrayList<>();
        orderGoodsAdapter = new OrderGoodsAdapter(this, goods);
        listViewForScrollView.setAdapter(orderGoodsAdapter);
        orderDetail();
        // Registration is paired with the unregister in onDestroy. Between those two calls,
        // onEventMainThread receives events posted on the default bus, including those this class
        // posts itself.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    private void initView() {

        topView = findViewById(R.id.pagetitle);

        // The back button and both title views sit inside the included page title layout, so they
        // are looked up on topView rather than on the activity.
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);
        titleTv = (TextView) topView.findViewById(R.id.activitytitle);

        shopNameTv = (TextView) findViewById(R.id.shop_name);

        orderStatusTv = (TextView) findViewById(R.id.order_status);
        distributionCostTv = (TextView) findViewById(R.id.distribution_cost);
        allMoneyTv = (TextView) findViewById(R.id.all_money);
        actualPaymentTv = (TextView) findViewById(R.id.actual_payment);

        expectedTimeTv = (TextView) findViewById(R.id.expected_time);

        userAddress = (TextView) findViewById(R.id.user_address);

        orderNum = (TextView) findViewById(R.id.order_num);

        orderTime = (TextView) findViewById(R.id.order_time);

        payType = (TextView) findViewById(R.id.pay_type);

        listViewForScrollView = (ListViewForScrollView) findViewById(R.id.list_view);
        discountTv = (TextView) findViewById(R.id.discount_view);
        mallTv = (TextView) findViewById(R.id.mall_view);
        button1 = (TextView) findViewById(R.id.button1);
        button2 = (TextView) findViewById(R.id.button2);

        titleTv.setText("订单详情");
        // The right-hand title text is hidden with INVISIBLE, so it still takes up its space in
        // the title bar.
        rightTv.setVisibility(View.INVISIBLE);

        backBt.setOnClickListener(this);

        // This first dialog instance is the one shown by the balance and Alipay paths, which call
        // pd.show without creating a new dialog.
        pd = new CustomProgressDialog(this, "正在努力加载...", R.drawable.frame_dialog1);


    }

    /**
     * Loads the order by shop ID, user ID and order ID. It is called from initData and again from
     * onRestart, so the screen refreshes whenever the user comes back to it, for example from the
     * WeChat payment screen.
     */
    private void orderDetail() {
        // UserID is stored as a long in shared preferences and turned into a string by
        // concatenation. On failure the request only goes through the default error handling of
        // NewSubscriber, so orderData keeps its previous value.
        new AllApi.ApiBuilder(new NewSubscriber<OrderDetailByNoBean>((Activity) context) {
            @Override
            public void onNext(OrderDetailByNoBean orderDetailBean) {
                // The response is kept in the field before rendering, because the button handlers
                // and the countdown all work on this stored object.
                orderData = orderDetailBean;
                setData(orderData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);


            }
        }).build().GetSODetailsByOrderNo(strShopID, "" + SharedPreferencesHelper.getLongValue(context, "UserID"), strOrderId);
    }

    /**
     * Renders one response. Amounts are formatted with two decimals, the address and time are
     * parsed from packed strings, and changStatus runs last to set the status and buttons.
     */
    private void setData(OrderDetailByNoBean data) {
        // Clearing first keeps the goods from being listed twice when onRestart loads the order
        // again.
        goods.clear();
        shopNameTv.setText(data.getShopName());
        distributionCostTv.setText(" ¥ " + data.getOrderLogisticsMoney());
        // The total is the receivable amount plus delivery, with two fixed decimals. For example,
        // 12.5 plus 3 is shown as 15.50, and "#0.00" keeps a leading zero, so 0.5 is shown as
        // 0.50.
        allMoneyTv.setText("总计 ：¥ " + new DecimalFormat("#0.00").format(data.getYSMoney() + data.getOrderLogisticsMoney()));
        // The amount shown as paid is ZFMoney plus delivery. Alipay charges this same sum, while
        // the WeChat, balance and cat coin paths send ZFMoney alone.
        actualPaymentTv.setText("实付 ¥ " + new DecimalFormat("#0.00").format(data.getZFMoney() + data.getOrderLogisticsMoney()));
        expectedTimeTv.setText(data.getReceivingTypeName());
        // Receipt details are packed as parts joined by "#_#". The line below shows part 1 and
        // part 2 on the first row and part 0 on the second; with parts A#_#B#_#C it shows "B   C"
        // followed by "A".
        String[] s = data.getReceiptDetails().split("#_#");
        try {
            // With fewer than three parts, indexing throws. The catch only logs it, and the
            // address view keeps whatever text it had before.
            userAddress.setText(s[1] + "   " + s[2] + "" + "\n" + s[0]);
        } catch (Exception e) {
            MyLog.e("aaa", "地址信息异常");
        }
        orderNum.setText("" + data.getOrderNO());
        try {
            // Turns an ISO-style timestamp into a plain one. The T becomes a space and everything
            // from the first dot is dropped, so yyyy-MM-ddTHH:mm:ss.fff is shown as yyyy-MM-dd
            // HH:mm:ss.
            orderTime.setText(data.getCreateTime().replace('T', ' ').split("\\.")[0]);
        } catch (Exception e) {
            MyLog.e("aaa", "地点时间异常");
        }
        payType.setText("在线支付");
        // The coin count is parsed as a float and truncated by the int cast, so 150.7 is shown as
        // 150. The cash value next to it is shown exactly as received.
        mallTv.setText("使用" + (int) Float.valueOf(data.getUseMallCoin()).floatValue() + "猫币，抵扣" + data.getUseMallCoinToCash() + "元");
        discountTv.setText(getStringByDiscount(data.getDiscount()));
        // The details list from the response is copied into goods, and notifyDataSetChanged then
        // redraws the goods list from it.
        goods.addAll(data.getDetails());
        orderGoodsAdapter.notifyDataSetChanged();
        changStatus(data);
    }

    /**
     * Maps the order state onto the status label and the two buttons; btRight and btLift switch on
     * the same values to decide what a click does. Both buttons are made visible first, and each
     * case hides what it does not need. States 2 and 3 set no visibility of their own, and any
     * value without a case leaves both buttons visible with their previous text.
     */
    private void changStatus(OrderDetailByNoBean data) {
        button2.setVisibility(View.VISIBLE);
        button1.setVisibility(View.VISIBLE);
        switch (data.getOrderState()) {
            case 0:

                // An unpaid order whose time has run out is shown as cancelled. Only the local
                // state is set to 4; no request is sent, and the next click on button1 goes to the
                // delete branch in btRight.
                if (time <= 0) {
                    data.setOrderState(4);
                    orderStatusTv.setText("订单已取消");
                    button1.setText("删除订单");
                    button2.setVisibility(View.GONE);
                    button1.setVisibility(View.VISIBLE);
                } else {
                    orderStatusTv.setText("已提交");
                    button1.setText("取消订单");
                    button2.setText("支付订单");
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    // The pending tick is removed before a new one is posted. Without this, every
                    // reload through onRestart would start another loop, and the countdown would
                    // lose more than one second per second.
                    handler.removeCallbacks(run);
                    handler.postDelayed(run, 1000);
                }
                break;
            // Paid: button1 offers a refund request and button2 is hidden.
            case 1:
                orderStatusTv.setText("已支付");
                button1.setText("申请退款");
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                break;
            case 2:
                // Receiving type 1 is shown as shipped, and any other value as picked up by the
                // user. Both offer confirmation of receipt through button1.
                if (data.getReceivingType() == 1) {
                    orderStatusTv.setText("已发货");
                } else {
                    orderStatusTv.setText("用户自提");
                }
                button1.setText("确认收货");
                button2.setVisibility(View.GONE);
                break;
            // Received: button1 starts a return and button2 completes the order. Both stay visible
            // because of the reset at the top.
            case 3:
                orderStatusTv.setText("已收货");
                button1.setText("退货");
                button2.setText("完成");
                break;
            case 4:
                orderStatusTv.setText("已取消");
                button1.setText("删除订单");
                button2.setVisibility(View.GONE);

                break;
            // States 5 to 8 are the return and refund stages. They hide both buttons, so no action
            // can be started from them.
            case 5:
                orderStatusTv.setText("退货审核中");
                button2.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
                break;
            case 6:
                orderStatusTv.setText("待退款");
                button2.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
                break;
            case 7:
                orderStatusTv.setText("退款审核中");
                button2.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
                break;
            case 8:
                orderStatusTv.setText("退款完成");
                button2.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
                break;
            // Completed: button1 deletes the order. button2 offers an evaluation only for order
            // type "2"; btLift opens the evaluation list for states 9 and 10 alike.
            case 9:
                orderStatusTv.setText("已完成");
                button1.setText("删除订单");
                button1.setVisibility(View.VISIBLE);
                if ("2".equals(data.getOrderType())) {
                    button2.setText("评价订单");
                    button2.setVisibility(View.VISIBLE);
                } else {
                    button2.setVisibility(View.GONE);
                }
                break;
            // Completed and already evaluated: button2 shows that text but stays visible, and
            // clicking it still opens the evaluation list through btLift.
            case 10:
                orderStatusTv.setText("已完成");
                button1.setText("删除订单");
                button2.setText("已评价");
                button2.setVisibility(View.VISIBLE);
                button1.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * Maps a dispatch code to its label after trimming spaces, so " 30 " matches "30". A null code
     * gives an empty string, and any code other than 1, 2, 30 or 31 gives null.
     */
    private String getStringByDispatching(String dispatching) {
//        1:自取
//        2:第三方物流配送
//        30:普通配送（门店配送到家）
//        31:加急配送（门店配送到家）
        if (dispatching == null) {
            return "";
        }

        dispatching = dispatching.trim();

        String result = null;
        if ("1".equals(dispatching)) {
            result = "用户自提";
        } else if ("2".equals(dispatching)) {
            result = "快递（第三方物流公司配送）";
        } else if ("30".equals(dispatching)) {
            result = "店铺普通配送";
        } else if ("31".equals(dispatching)) {
            result = "店铺加急配送";
        }

        return result;
    }

    /**
     * Code "0" maps to cash on delivery and "1" to online payment. Any other input, including
     * null, returns the string "0" itself rather than a label.
     */
    private String getStringByPayment(String payment) {
        String result = "0";
        if ("0".equals(payment)) {
            result = "货到付款";
        } else if ("1".equals(payment)) {
            result = "在线支付";
        }
        return result;
    }

    /**
     * A discount is stored as a percentage of the full price. 100 means no discount; any other
     * value is divided by 10 and formatted with at most one decimal, so 85 gives 8.5 and 90 gives
     * 9, each followed by the discount suffix.
     */
    private String getStringByDiscount(int discount) {
        if (discount == 100) {
            return "不享受折扣";
        }

        return new DecimalFormat("#.#").format(discount / 10.0) + "折";
    }

    /**
     * Adds up unit price times quantity for each goods entry of an OrderDetailBean, then adds the
     * freight. For example, items at 3.5 × 2 and 1.25 × 4 plus freight 5 give 7 + 5 + 5 = 17.
     * Prices and amounts are parsed with Double.valueOf, so text that is not a number throws
     * NumberFormatException.
     */
    private String getAllMoney(OrderDetailBean orderBean) {

        double allMoney = 0;

        for (int i = 0; i < orderBean.getGoodsList().size(); i++) {
            String unit = orderBean.getGoodsList().get(i).getUnit();
            String num = orderBean.getGoodsList().get(i).getBuyAmount();
            allMoney = allMoney + Double.valueOf(unit) * Double.valueOf(num);
        }
        allMoney = allMoney + Double.valueOf(orderBean.getFreightage());
        // "#.##" drops trailing zeros, so 17.0 is shown as 17 and 12.50 as 12.5, unlike the
        // "#0.00" used in setData.
        return String.valueOf(new DecimalFormat("#.##").format(allMoney));
    }

    /**
     * Button clicks read orderData, which is only set once the detail request has succeeded.
     * button1 goes to btRight and button2 to btLift.
     */
    @Override
    public void onClick(View v) {
        // Each click is recorded for crash reports before it is handled. The inner dialog
        // listeners do the same and pass the class instead of the instance.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.button1:
                btRight(orderData.getOrderState());
                break;
            case R.id.titleLeftButton:
                finish();
                break;
            case R.id.button2:
                btLift(orderData.getOrderState());
                break;

        }
    }

    /**
     * Runs the action shown on button1 for the given state. Each branch asks for confirmation,
     * sends the new state to the server, and on success updates orderData and posts EventText type
     * 12 with that state before redrawing. The states sent are 4 (cancel), 7 (refund request), 3
     * (confirm receipt), 5 (return) and 11 (delete).
     */
    private void btRight(int status) {
        switch (status) {
            case 0: //取消订单
                // Cancelling uses UpdateOrderStateNew, which also takes the shop ID and ZFMoney,
                // and the user ID is passed twice. Any earlier progress dialog is dismissed before
                // a new one replaces it.
                CancelOrderDialog cd = new CancelOrderDialog(context, 0);
                cd.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, OrderDetailsActivity.class);
                        cd.dismiss();
                        if (pd != null) {
                            pd.dismiss();
                        }
                        pd = new CustomProgressDialog(context, "正在取消订单...", R.drawable.frame_dialog1);
                        pd.show();

                        new PostAllApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
                            @Override
                            public void onNext(String s) {
                                pd.dismiss();
                                MyDialog d = new MyDialog(context);
                                d.setMessage("取消订单成功");
                                // The state is changed locally to match what was sent, so the
                                // screen does not wait for a reload. The type 12 event tells other
                                // bus subscribers the new state.
                                orderData.setOrderState(4);
                                d.show();

                                eventBus.post(new EventText(12, "4"));

                                changStatus(orderData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                pd.dismiss();
                                super.onError(e);
                                MyDialog md = new MyDialog(context);
                                md.setTitle("提示");
                                md.setMessage("取消订单失败！");
                                md.show();
                            }
                        }).build().UpdateOrderStateNew(orderData.getShopID(), "" + orderData.getShopNO(), "" + orderData.getOrderNO(), "4", "" + SharedPreferencesHelper.getLongValue(context, "UserID"), "" + orderData.getZFMoney(), "" + SharedPreferencesHelper.getLongValue(context, "UserID"));

                    }
                });
                cd.show();
                break;
            case 1: //申请退款
                final MyDialog md = new MyDialog(context);
                md.setOKListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, OrderDetailsActivity.class);
                        md.dismiss();
                        if (pd != null) {
                            pd.dismiss();
                        }
                        pd = new CustomProgressDialog(context, "正在提交申请...", R.drawable.frame_dialog1);
                        pd.show();
                        new PostAllApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
                            @Override
                            public void onNext(String s) {
                                pd.dismiss();
                                MyDialog md = new MyDialog(context);
                                md.setMessage("提交申请成功");
                                // The refund request moves the order to 7, where changStatus hides
                                // both buttons.
                                orderData.setOrderState(7);
                                eventBus.post(new EventText(12, "7"));
                                md.show();
                                changStatus(orderData);

                            }

                            @Override
                            public void onError(Throwable e) {
                                pd.dismiss();
                                super.onError(e);
                                MyDialog md = new MyDialog(context);
                                md.setTitle("提示");
                                md.setMessage("提交失败！");
                                md.show();
                            }
                        }).build().UpdateOrderState("" + orderData.getShopNO(), "" + orderData.getOrderNO(), "7", "" + SharedPreferencesHelper.getLongValue(context, "UserID"));
                    }
                });
                md.setTitle("提示");
                md.setMessage("确认要申请退款？");
                md.show();

                break;
            case 2: //确认收货
                final MyDialog md1 = new MyDialog(context);
                md1.setOKListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, OrderDetailsActivity.class);
                        md1.dismiss();
                        // Here, unlike the cancel and refund branches, the previous pd is not
                        // dismissed before the field is replaced.
                        pd = new CustomProgressDialog(context, "正在确认收货...", R.drawable.frame_dialog1);
                        pd.show();
                        new PostAllApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
                            @Override
                            public void onNext(String s) {
                                pd.cancel();
                                MyDialog md = new MyDialog(context);
                                md.setTitle("提示");
                                md.setMessage("操作成功！");

                                md.show();
                                // After receipt is confirmed, state 3 shows the return and
                                // complete actions.
                                orderData.setOrderState(3);
                                eventBus.post(new EventText(12, "3"));
                                changStatus(orderData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                pd.dismiss();
                                super.onError(e);
                                MyDialog md = new MyDialog(context);
                                md.setTitle("提示");
                                md.setMessage("操作失败！");
                                md.show();
                            }
                        }).build().UpdateOrderState("" + orderData.getShopNO(), "" + orderData.getOrderNO(), "3", "" + SharedPreferencesHelper.getLongValue(context, "UserID"));
                    }
                });
                md1.setTitle("提示");
                md1.setMessage("确认收货吗？");
                md1.show();


                break;
            // A return does not set the state itself. On success it posts EventText type 11 on the
            // bus, and this activity's own onEventMainThread handles that type by setting state 5
            // and calling changStatus.
            case 3: //退货
                // mdc stays open while the request runs. It is only dismissed from the callback
                // the success dialog fires through setOk1, and the failure path leaves it open.
                final MyDialog mdc = new MyDialog(context);
                mdc.setOKListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, OrderDetailsActivity.class);
                        pd = new CustomProgressDialog(context, "正在退换货...", R.drawable.frame_dialog1);
                        pd.show();
                        new PostAllApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
                            @Override
                            public void onNext(String s) {
                                final EventText t = new EventText(11, 1);
                                EventBus.getDefault().post(t);
                                // The dialogs are built inside runOnUiThread, which keeps the UI
                                // work on the main thread whatever thread onNext and onError are
                                // called on.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyDialog md = new MyDialog(context);
                                        md.setTitle("退货提示");
                                        md.setMessage("申请退货成功！");
                                        md.show();
                                        md.setOk1(new MyDialog.OnCiOk2() {
                                            @Override
                                            public void onC() {
                                                mdc.dismiss();
                                            }
                                        });
                                        pd.cancel();
                                    }
                                });


                            }

                            @Override
                            public void onError(Throwable e) {
                                pd.dismiss();
                                super.onError(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyDialog md = new MyDialog(context);
                                        md.setTitle("退货提示");
                                        md.setMessage("申请退货失败！");
                                        md.show();
                                        pd.cancel();
                                    }
                                });

                            }
                        }).build().UpdateOrderState("" + orderData.getShopNO(), orderData.getOrderNO() + "", "5", "" + SharedPreferencesHelper.getLongValue(context, "UserID"));
                    }
                });
                mdc.setTitle("提示");
                mdc.setMessage("确认退货吗？");
                mdc.show();
                break;
            // Deleting applies to cancelled and completed orders. removeOrders ends the activity
            // on success, so no redraw follows.
            case 4://取消
            case 9:
            case 10:
                MyDialog md2 = new MyDialog(context);
                md2.setOKListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, OrderDetailsActivity.class);
                        md2.dismiss();
                        pd = new CustomProgressDialog(context, "正在删除中...", R.drawable.frame_dialog1);
                        pd.show();
                        removeOrders();
                    }
                });
                md2.setTitle("提示");
                md2.setMessage("确认删除吗？");
                md2.show();
                break;
        }
    }


    /**
     * Runs the action shown on button2. It switches on orderData's current state rather than on
     * the status argument. State 0 opens the payment choices, state 3 completes the order through
     * UpdateOrderStateNew with state 9, and states 9 and 10 open the evaluation screen.
     */
    private void btLift(int status) {

        switch (orderData.getOrderState()) {
            case 0: //支付订单
                WZpay();
                break;
            case 3: //完成
                final MyDialog md = new MyDialog(context);
                md.setOKListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, OrderDetailsActivity.class);
                        md.dismiss();
                        pd = new CustomProgressDialog(context, "正在完成订单...", R.drawable.frame_dialog1);
                        pd.show();
                        new PostAllApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
                            @Override
                            public void onNext(String s) {
                                pd.dismiss();

                                MyDialog md = new MyDialog(context);
                                md.setTitle("提示");
                                md.setMessage("操作成功！");
                                md.show();
                                // Completion moves the order to 9. The warning above states that
                                // returns are no longer possible after this step.
                                orderData.setOrderState(9);
                                eventBus.post(new EventText(12, "9"));

                                changStatus(orderData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                pd.dismiss();
                                super.onError(e);
                                MyDialog md = new MyDialog(context);
                                md.setTitle("提示");
                                md.setMessage("操作失败！");
                                md.show();
                            }
                        }).build().UpdateOrderStateNew(orderData.getShopID(), "" + orderData.getShopNO(), "" + orderData.getOrderNO(), "9", "" + SharedPreferencesHelper.getLongValue(context, "UserID"), "" + orderData.getZFMoney(), "" + SharedPreferencesHelper.getLongValue(context, "UserID"));
                    }
                });
                md.setTitle("提示");
                md.setMessage("温馨提示：\n" +
                        "\t\t1.完成订单之后不可再进行退货，请谨慎操作。\n" +
                        "\t\t2.确认收货之后有七天的退货期限，七天之后不可进行退货。");
                md.show();
                break;
            case 9:
            case 10: //评价
                // The evaluation screen gets the order number as OrderID, which is the same extra
                // name this activity reads its own ID from.
                Intent i = new Intent(context, EvaluateList_Activity.class);
                i.putExtra("OrderID", "" + orderData.getOrderNO());
                i.putExtra("ShopID", orderData.getShopID());
                startActivity(i);

                break;
        }
    }

    /**
     * Sends state 11 for the current order. On success it posts EventText type 12 with "000" on
     * the bus, dismisses pd and closes the screen. On failure pd is dismissed and an error dialog
     * is shown, and the screen stays open.
     */
    public void removeOrders() {

        new PostAllApi.ApiBuilder(new NewSubscriber<List<GetSOAllByOrderNoBean>>((Activity) context) {
            @Override
            public void onNext(List<GetSOAllByOrderNoBean> s) {
                eventBus.post(new EventText(12, "000"));
                pd.dismiss();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                pd.dismiss();
                super.onError(e);
                MyDialog md = new MyDialog(context);
                md.setTitle("提示");
                md.setMessage("删除失败！");
                md.show();
            }
        }).build().UpdateOrderState("" + orderData.getShopNO(), "" + orderData.getOrderNO(), "11", "" + SharedPreferencesHelper.getLongValue(context, "UserID"));
    }


    /**
     * Payment entry from button2 for an unpaid order; it only opens the payment method sheet.
     */
    public void WZpay() {

        showDialogIos();
    }

    /**
     * Builds a payment sheet that cannot be dismissed by the back key or an outside tap. Alipay
     * and WeChat are always offered. Balance and cat coin options are added only when the stored
     * ResponsibleShopID equals the order's shop ID: order type "2" gets balance only, type "9"
     * gets balance and cat coin, and type "7" or any other type gets neither.
     */
    public void showDialogIos() {

        ActionSheetDialog builder = new ActionSheetDialog(OrderDetailsActivity.this)
                .builder().setCancelable(false)
                .setCanceledOnTouchOutside(false);
        builder.addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Alipay charges ZFMoney plus delivery and reports back through the
                        // listeners set in goToPay.
                        goToPay(orderData.getShopID());

                    }
                });
        builder.addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The order number is placed on the application object before WeChat pay
                        // starts, where code outside this activity can read it. The payment result
                        // comes back here through onRestart or an EventText of type 1.
                        DemoApplication demoApplication = (DemoApplication) getApplicationContext();
                        demoApplication.OrderNumber = "" + orderData.getOrderNO();
                        Intent intent = new Intent(OrderDetailsActivity.this, WeiXinPayActivity.class);
                        intent.putExtra("goodsName", "示例便利店");
                        intent.putExtra("orderId", "" + orderData.getOrderNO());
                        // new BigDecimal(double) takes the exact binary value before HALF_UP
                        // rounding to two places. For example, 12.125 is exact and becomes 12.13,
                        // but a double stored just below a .5 boundary rounds down.
                        intent.putExtra("orderMoney", "" + new BigDecimal(orderData.getZFMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                        intent.putExtra("ERPShopID", orderData.getShopID());
                        startActivity(intent);
                    }
                });
        if (SharedPreferencesHelper.getStringValue(context, "ResponsibleShopID").equals(orderData.getShopID())) {
            // Order type "2" gets only the balance option.
            if ("2".equals(orderData.getOrderType())) {
                builder.addSheetItem("余额支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Asks the open API for the user's cat coins and balance before
                                // offering to pay. The request is signed and sent the same way as
                                // the payYue and consumptionMallCion calls.
                                pd.show();
                                // Parameters are added in ascending name order. The signed string
                                // follows the list order, so a new parameter has to be inserted at
                                // its place in that order.
                                List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                                paramsList.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
                                paramsList.add(new NameValuePair("appid", "YOUR_APP_ID"));
                                paramsList.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));
                                paramsList.add(new NameValuePair("t", "" + new Date().getTime()));
                                paramsList.add(new NameValuePair("token", ""));
                                paramsList.add(new NameValuePair("uid", ""));
                                // Each pair is appended as "&name=value", so the joined string
                                // starts with an ampersand. For example, the pairs (a,1) and (b,2)
                                // give "&a=1&b=2".
                                StringBuffer paramsStr = new StringBuffer();
                                for (int i = 0; i < paramsList.size(); i++) {
                                    paramsStr.append("&" + paramsList.get(i).getName() + "=" + paramsList.get(i).getValue());
                                }

                                String encodeStr = "";
                                try {
                                    MyLog.e("aaa", "示例平台原串" + paramsStr.toString());

                                    // The whole joined string is URL-encoded in UTF-8, so its &
                                    // and = become %26 and %3D. It is this encoded form that is
                                    // signed.
                                    encodeStr = URLEncoder.encode(paramsStr.toString(), "utf-8");
                                    MyLog.e("aaa", "示例平台url原串" + encodeStr);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // HMAC-SHA1 over the encoded string. The result is then sent as
                                // parameter "s", added after signing so that the signature does
                                // not cover itself.
                                String s = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", encodeStr);
                                MyLog.e("aaa", "示例平台sha1原串" + s);
                                MyLog.e("aaa", "http://openapi.example");
                                paramsList.add(new NameValuePair("s", s));

                                // The list is copied into a map for the request, which drops the
                                // list order. The order mattered only for the signed string.
                                Map<String, String> maplist = new HashMap<String, String>();
                                for (int j = 0; j < paramsList.size(); j++) {
                                    maplist.put(paramsList.get(j).getName(), paramsList.get(j).getValue());
                                }
                                RetrofitConnections.create().webPost1("http://openapi.example", maplist, new NewSubscriber<CatcoinAndBalanceBean>((Activity) context) {
                                    @Override
                                    public void onNext(CatcoinAndBalanceBean catcoinAndBalanceBean) {
                                        MyLog.e("aaaa", catcoinAndBalanceBean.toString());
                                        pd.cancel();
                                        // Payment is offered only when a ret_message is present
                                        // and the parsed balance covers ZFMoney rounded to two
                                        // decimals. For example, balance "20.00" against 19.5
                                        // passes, while 19.49 fails and gives the insufficient
                                        // balance toast. The delivery fee is not part of this
                                        // check.
                                        if (catcoinAndBalanceBean.getResponse().getRet_message() != null && Double.valueOf(catcoinAndBalanceBean.getResponse().getRet_message().getBalance()) >= new BigDecimal(orderData.getZFMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) {
                                            final MyDialog md = new MyDialog(context);
                                            md.setOKListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CrashTrail.getInstance().onClickEventEnter(v, OrderDetailsActivity.class);
                                                    md.dismiss();
                                                    payYue(orderData.getShopID());
                                                }
                                            });
                                            md.setTitle("提示");
                                            md.setMessage("确认支付吗？");
                                            md.show();
                                        } else {
                                            MyToast.makeText(context, "余额不足", 1L).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        MyLog.e("aaaa", "异常了" + e.getMessage());
                                        pd.cancel();
                                    }
                                });

                            }
                        });
            } else {
                // Only order type "9" reaches the two items below. Type "7" and every other type
                // add nothing here.
                if (!"7".equals(orderData.getOrderType())) {
                    if ("9".equals(orderData.getOrderType())) {
                        builder.addSheetItem("余额支付", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        pd.show();
                                        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                                        paramsList.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
                                        paramsList.add(new NameValuePair("appid", "YOUR_APP_ID"));
                                        paramsList.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));
                                        paramsList.add(new NameValuePair("t", "" + new Date().getTime()));
                                        paramsList.add(new NameValuePair("token", ""));
                                        paramsList.add(new NameValuePair("uid", ""));
                                        StringBuffer paramsStr = new StringBuffer();
                                        for (int i = 0; i < paramsList.size(); i++) {
                                            paramsStr.append("&" + paramsList.get(i).getName() + "=" + paramsList.get(i).getValue());
                                        }

                                        String encodeStr = "";
                                        try {
                                            MyLog.e("aaa", "示例平台原串" + paramsStr.toString());

                                            encodeStr = URLEncoder.encode(paramsStr.toString(), "utf-8");
                                            MyLog.e("aaa", "示例平台url原串" + encodeStr);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        String s = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", encodeStr);
                                        MyLog.e("aaa", "示例平台sha1原串" + s);
                                        MyLog.e("aaa", "http://openapi.example");
                                        paramsList.add(new NameValuePair("s", s));

                                        Map<String, String> maplist = new HashMap<String, String>();
                                        for (int j = 0; j < paramsList.size(); j++) {
                                            maplist.put(paramsList.get(j).getName(), paramsList.get(j).getValue());
                                        }
                                        RetrofitConnections.create().webPost1("http://openapi.example", maplist, new NewSubscriber<CatcoinAndBalanceBean>((Activity) context) {
                                            @Override
                                            public void onNext(CatcoinAndBalanceBean catcoinAndBalanceBean) {
                                                MyLog.e("aaaa", catcoinAndBalanceBean.toString());
                                                pd.cancel();
                                                if (catcoinAndBalanceBean.getResponse().getRet_message() != null && Double.valueOf(catcoinAndBalanceBean.getResponse().getRet_message().getBalance()) >= new BigDecimal(orderData.getZFMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) {
                                                    final MyDialog md = new MyDialog(context);
                                                    md.setOKListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            CrashTrail.getInstance().onClickEventEnter(v, OrderDetailsActivity.class);
                                                            md.dismiss();
                                                            payYue(orderData.getShopID());
                                                        }
                                                    });
                                                    md.setTitle("提示");
                                                    md.setMessage("确认支付吗？");
                                                    md.show();
                                                } else {
                                                    MyToast.makeText(context, "余额不足", 1L).show();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                MyLog.e("aaaa", "异常了" + e.getMessage());
                                                pd.cancel();
                                            }
                                        });

                                    }
                                });
                        // Pay with cat coins uses the same balance query but only checks the coin
                        // count against a fixed 2000, the number consumptionMallCion deducts, and
                        // does not check the order amount.
                        builder.addSheetItem("猫币支付", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        pd.show();
                                        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                                        paramsList.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
                                        paramsList.add(new NameValuePair("appid", "YOUR_APP_ID"));
                                        paramsList.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));
                                        paramsList.add(new NameValuePair("t", "" + new Date().getTime()));
                                        paramsList.add(new NameValuePair("token", ""));
                                        paramsList.add(new NameValuePair("uid", ""));
                                        StringBuffer paramsStr = new StringBuffer();
                                        for (int i = 0; i < paramsList.size(); i++) {
                                            paramsStr.append("&" + paramsList.get(i).getName() + "=" + paramsList.get(i).getValue());
                                        }

                                        String encodeStr = "";
                                        try {
                                            MyLog.e("aaa", "示例平台原串" + paramsStr.toString());

                                            encodeStr = URLEncoder.encode(paramsStr.toString(), "utf-8");
                                            MyLog.e("aaa", "示例平台url原串" + encodeStr);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        String s = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", encodeStr);
                                        MyLog.e("aaa", "示例平台sha1原串" + s);
                                        MyLog.e("aaa", "http://openapi.example");
                                        paramsList.add(new NameValuePair("s", s));

                                        Map<String, String> maplist = new HashMap<String, String>();
                                        for (int j = 0; j < paramsList.size(); j++) {
                                            maplist.put(paramsList.get(j).getName(), paramsList.get(j).getValue());
                                        }
                                        RetrofitConnections.create().webPost1("http://openapi.example", maplist, new NewSubscriber<CatcoinAndBalanceBean>(OrderDetailsActivity.this) {
                                            @Override
                                            public void onNext(CatcoinAndBalanceBean catcoinAndBalanceBean) {
                                                pd.cancel();
                                                if (catcoinAndBalanceBean.getResponse().getRet_message() != null) {
                                                    // At 2000 or more coins the user is asked to
                                                    // confirm. Fewer coins, or a missing ret_message,
                                                    // gives the insufficient cat coins toast.
                                                    if (catcoinAndBalanceBean.getResponse().getRet_message().getCatcoin_number() >= 2000) {
                                                        final MyDialog md = new MyDialog(OrderDetailsActivity.this);
                                                        md.setOKListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                CrashTrail.getInstance().onClickEventEnter(v, OrderDetailsActivity.class);
                                                                md.dismiss();
                                                                consumptionMallCion(orderData);
                                                            }
                                                        });
                                                        md.setTitle("提示");
                                                        md.setMessage("确认支付吗？");
                                                        md.show();
                                                    } else {
                                                        MyToast.makeText(context, "猫币不足", 1L).show();
                                                    }
                                                } else {
                                                    MyToast.makeText(context, "猫币不足", 1L).show();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                MyLog.e("aaaa", "异常了" + e.getMessage());
                                                pd.cancel();
                                            }
                                        });

                                    }
                                });
                    }
                }
            }
        }
        builder.show();
    }

    /**
     * Deducts 2000 cat coins against this order through the open API and, on status code "0000",
     * marks the order completed (state 9). The parameter has the same name as the field, so the
     * success callback writes the state through OrderDetailsActivity.this.orderData; it is the
     * same object, passed from the field.
     */
    private void consumptionMallCion(OrderDetailByNoBean orderData) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("api", "erp/catCoinLargess"));
        params.add(new NameValuePair("appid", "YOUR_APP_ID"));
        // The coin amount here must stay in step with the 2000 threshold checked before this
        // method is called.
        params.add(new NameValuePair("catcoin_number", "2000"));
        params.add(new NameValuePair("catcoin_remark", "升级会员消费"));
        params.add(new NameValuePair("catcoin_type", "consume"));
        params.add(new NameValuePair("money", "" + new BigDecimal(orderData.getZFMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        params.add(new NameValuePair("order_number", orderData.getOrderNO()));
        // The account ID depends on the stored ResponsibleOrigin. "3" uses the "ERPCS" prefix with
        // the stored user name, and any other value uses "bs" with the numeric user ID, the same
        // as payYue.
        if (SharedPreferencesHelper.getStringValue(this, "ResponsibleOrigin").equals("3")) {
            params.add(new NameValuePair("partner_login_id", "ERPCS" + SharedPreferencesHelper.getStringValue(this, "UserName")));
        } else {
            params.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(this, "UserID")));
        }

        params.add(new NameValuePair("shopID", orderData.getShopID()));
        params.add(new NameValuePair("t", "" + new Date().getTime()));
        params.add(new NameValuePair("token", ""));
        params.add(new NameValuePair("trade_code", "2088"));
        params.add(new NameValuePair("uid", ""));

        // The request is signed the same way as the balance query: joined "&name=value" pairs,
        // URL-encoded in UTF-8, HMAC-SHA1, then sent as "s".
        StringBuffer paramsStr = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            paramsStr.append("&" + params.get(i).getName() + "=" + params.get(i).getValue());
        }

        String encodeStr = "";
        try {
            MyLog.e("aaa", "示例平台原串" + paramsStr.toString());
            encodeStr = URLEncoder.encode(paramsStr.toString(), "utf-8");
            MyLog.e("aaa", "示例平台url原串" + encodeStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String s = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", encodeStr);
        MyLog.e("aaa", "示例平台sha1原串" + s);
        MyLog.e("aaa", "http://openapi.example");
        params.add(new NameValuePair("s", s));
        HashMap<String, String> map = new HashMap<>();
        for (int j = 0; j < params.size(); j++) {
            map.put(params.get(j).getName(), params.get(j).getValue());
        }
        RetrofitConnections.create().webPost2("http://openapi.example", map, new NewSubscriber<balanceConsumeBean>(this) {
            @Override
            public void onNext(balanceConsumeBean balanceConsumeBean) {
                pd.cancel();
                MyLog.e("aaaa", balanceConsumeBean.toString());
                // Only status code "0000" counts as success. A null code or any other value shows
                // the payment failed toast and leaves the state as it was.
                if (balanceConsumeBean.getResponse().getStatus_code() != null && balanceConsumeBean.getResponse().getStatus_code().equals("0000")) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // The views are set directly instead of through changStatus, so button1's
                    // visibility is left unchanged and button2 is hidden.
                    OrderDetailsActivity.this.orderData.setOrderState(9);
                    eventBus.post(new EventText(12, "9"));
                    button1.setText("删除订单");
                    button2.setVisibility(View.GONE);
                    orderStatusTv.setText("已完成");
                    showDialog("支付成功！");
                } else {
                    MyToast.makeText(OrderDetailsActivity.this, "支付失败", 1L).show();
                }

            }

            @Override
            public void onError(Throwable e) {
                pd.cancel();
                MyLog.e("aaaa", "异常了" + e.getMessage());
                MyToast.makeText(OrderDetailsActivity.this, "支付失败", 1L).show();
            }
        });


    }

    /**
     * Pays ZFMoney, rounded to two decimals, from the account balance through the open API. On
     * status code "0000" it marks the order paid (state 1), posts EventText type 12 with "1" and
     * shows the paid state.
     */
    private void payYue(final String shopId) {
        pd.show();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("api", "erp/balanceConsume"));
        params.add(new NameValuePair("appid", "YOUR_APP_ID"));
        params.add(new NameValuePair("balance_type", "1"));
        params.add(new NameValuePair("money", "" + new BigDecimal(orderData.getZFMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        params.add(new NameValuePair("order_id", orderData.getOrderNO() + ""));
        if (SharedPreferencesHelper.getStringValue(context, "ResponsibleOrigin").equals("3")) {
            params.add(new NameValuePair("partner_login_id", "ERPCS" + SharedPreferencesHelper.getStringValue(context, "UserName")));
        } else {
            params.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));
        }
        params.add(new NameValuePair("shop_id", shopId));
        // Order numbers starting with "C" are sent with system type "cs", and all others with
        // "bs".
        if (orderData.getOrderNO().startsWith("C")) {
            params.add(new NameValuePair("system_type", "cs"));
        } else {
            params.add(new NameValuePair("system_type", "bs"));
        }
        params.add(new NameValuePair("t", "" + new Date().getTime()));
        params.add(new NameValuePair("token", ""));
        params.add(new NameValuePair("uid", ""));

        StringBuffer paramsStr = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            paramsStr.append("&" + params.get(i).getName() + "=" + params.get(i).getValue());
        }

        String encodeStr = "";
        try {
            MyLog.e("aaa", "示例平台原串" + paramsStr.toString());
            encodeStr = URLEncoder.encode(paramsStr.toString(), "utf-8");
            MyLog.e("aaa", "示例平台url原串" + encodeStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String s = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", encodeStr);
        MyLog.e("aaa", "示例平台sha1原串" + s);
        MyLog.e("aaa", "http://openapi.example");
        params.add(new NameValuePair("s", s));
        HashMap<String, String> map = new HashMap<>();
        for (int j = 0; j < params.size(); j++) {
            map.put(params.get(j).getName(), params.get(j).getValue());
        }
        // This uses webPost2, like consumptionMallCion, while the balance query uses webPost1.
        RetrofitConnections.create().webPost2("http://openapi.example", map, new NewSubscriber<balanceConsumeBean>((Activity) context) {
            @Override
            public void onNext(balanceConsumeBean balanceConsumeBean) {
                pd.cancel();
                MyLog.e("aaaa", balanceConsumeBean.toString());
                if (balanceConsumeBean.getResponse().getStatus_code() != null && balanceConsumeBean.getResponse().getStatus_code().equals("0000")) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // As in the Alipay success path, the order becomes paid with the refund
                    // action, and button2 is hidden without calling changStatus.
                    orderData.setOrderState(1);
                    eventBus.post(new EventText(12, "1"));
                    button1.setText("申请退款");
                    button2.setVisibility(View.GONE);
                    orderStatusTv.setText("已支付");

                    showDialog("支付成功！");
                } else {
                    MyToast.makeText(context, "支付失败", 1L).show();
                }

            }

            @Override
            public void onError(Throwable e) {
                pd.cancel();
                MyLog.e("aaaa", "异常了" + e.getMessage());
                MyToast.makeText(context, "支付失败", 1L).show();
            }
        });

    }

    /**
     * Registers three result listeners with AliPayUtil and then starts the payment. The first
     * shows payment not completed, the second marks the order paid and updates the views, and the
     * third reports a system error. The charged amount is ZFMoney plus delivery, rounded HALF_UP
     * to two decimals.
     */
    private void goToPay(final String shopId) {
        pd.show();
        AliPayUtil.setPayListener(new AliPayUtil.OnPayReturnResult() {
            @Override
            public void doResult(String orderNo, double money) {
                showDialog("未完成支付！");
                pd.dismiss();
            }
        }, new AliPayUtil.OnPayReturnResult() {
            // On success the state is set to 1 and EventText type 12 with "1" is posted, the same
            // result the balance payment produces.
            @Override
            public void doResult(String orderNo, double money) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                orderData.setOrderState(1);
                eventBus.post(new EventText(12, "1"));
                button1.setText("申请退款");
                button2.setVisibility(View.GONE);
                orderStatusTv.setText("已支付");
                showDialog("支付成功！");
            }

        }, new AliPayUtil.OnPayReturnResult() {
            @Override
            public void doResult(String orderNo, double money) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                showDialog("系统异常，请联系客服！");
            }
        });
        // The activity and handler are passed in together with the order number, two fixed
        // description strings, the amount and the shop ID.
        AliPayUtil.pay(OrderDetailsActivity.this, handler, orderData.getOrderNO() + "", "示例商城", "示例", new BigDecimal(orderData.getZFMoney() + orderData.getOrderLogisticsMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), shopId);
    }

    /**
     * Shows a payment result dialog; every payment path uses it for its outcome message.
     */
    private void showDialog(String msg) {
        final MyDialog md = new MyDialog(this);
        md.setTitle("支付提示");
        md.setMessage(msg);
        md.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the order whenever the activity comes back to the foreground. time keeps its
        // counted-down value, so an unpaid order resumes its countdown from where it was.
        orderDetail();

    }

    /**
     * Delivered on the main thread whatever thread posted the event. Types 1 and 11 change the
     * order, and any other type, including the type 12 events this class posts itself, only
     * cancels the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventText t) {
        // pd is cancelled first for every event, because each event here is the end of a request
        // or an external payment that may have left it showing.
        if (pd != null) {
            pd.cancel();
        }
        switch (t.eventType) {
            // Type 1 marks the order paid and shows the success dialog. It sets the views directly
            // instead of calling changStatus.
            case 1: //支付成功之后
                orderData.setOrderState(1);
                button1.setText("申请退款");
                button2.setVisibility(View.GONE);
                orderStatusTv.setText("已支付");
                showDialog("支付成功！");
                break;
            // Type 11 follows a successful return request in btRight. State 5 hides both buttons
            // through changStatus.
            case 11:
                orderData.setOrderState(5);
                changStatus(orderData);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed activity, and removing run
        // stops the countdown from updating views after the activity is gone.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(run);
    }

    /**
     * Reports the finish to the ActivityInfo tracing hooks after the normal finish.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    /**
     * onPause, onResume, onStart and onStop only add ActivityInfo tracing calls around the default
     * lifecycle behaviour.
     */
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
