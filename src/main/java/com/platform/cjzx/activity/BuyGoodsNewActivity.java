/*
 * Runs the order confirmation screen: it totals the goods passed in the launching intent, fetches
 * a checkout preview (default address, delivery and payment methods, coin rate, member level) and
 * the user's coin balance, and recomputes the payable amount whenever coins, delivery or address
 * change. Two network calls run in parallel from onCreate, and each one ends by calling
 * setSumMoney, so the total shown is rebuilt from whatever fields have arrived so far. Child
 * screens for address and remarks return through onActivityResult. Submitting packs the current
 * fields into a SalesOrderModel, posts it, and hands the returned order id to the payment screen.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.GoodsDetailAdapter;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.bs_bean.CatcoinAndBalanceBean;
import com.platform.cjzx.bs_bean.PreCheckOutBean;
import com.platform.cjzx.bs_bean.SalesOrderDetailsModel;
import com.platform.cjzx.bs_bean.SalesOrderModel;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.AndroidBag;
import com.platform.cjzx.utils.GsonUtil;
import com.platform.cjzx.utils.HMACSHA1;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.utils.Util;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.ListViewForScrollView;
import com.platform.zxing.view.ActionSheetDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

@Instrumented
public class BuyGoodsNewActivity extends BaseActivity implements View.OnClickListener {
    private TextView rankDiscount, title;
    private TextView goodsPrice, AllMoney;
    private TextView receiveNameView, receiveAddress, noAddress, textRemark;
    private RelativeLayout addressLayout, remarkLayout;
    private CheckBox checkBox;

    private RelativeLayout sendMethodLayout, payMethodLayout, submitOrderLayout;
    private TextView sendMethod, sendMoney, payMethod;
    private ActionSheetDialog dialog;

    private RetrofitConnections connections;
    private ImageView back;
    private ImageView arrow;

    /**
     * Set by the coin checkbox; setSumMoney deducts coins only while this is true.
     */
    private boolean useMallCoin = false;
    private String addressStr;
    /**
     * Sum of every line's getTotalPrice from the intent, later multiplied by benefit once the
     * checkout preview arrives.
     */
    private double goodsAllPrice;//0. 订单中所有商品的总价（成本价）
    /**
     * Money value of the coins applied to this order; the number of coins is this times 100.
     */
    private double deductionMallCoin;//6. 钱
    private String mPaymentType;

    private ListViewForScrollView listview;
    private List<SalesOrderDetailsModel> orderDetails;
    private List<SalesOrderDetailsModel> goodsInfos;
    private CustomProgressDialog pd;
    private Context context;
    private double PayMoney;
    public static final int ADDRESSREQUESTCODE = 0;//收货地址
    private static final int REMARK_REQUEST_CODE = 1;
    private GoodsDetailAdapter adapter;
    /**
     * Delivery fee actually charged: 0 for delivery type 2, otherwise addressSendMoney.
     */
    private double mSendMoney = 0;//2 配送费
    /**
     * Fee for the current address, kept so that switching delivery type can restore it without a
     * new request.
     */
    private double addressSendMoney;//所选地址的配送费
    private String receiverName;
    private String receiverPhone;
    /**
     * Usable coin count from the checkout preview; setSumMoney compares it against mMallCion.
     */
    private double mallCion;//可用的毛币
    /**
     * Coin count from the balance service, filled in by getMallCoin.
     */
    private int mMallCion = 0;//毛币数量
    private String MemberRankName;
    /**
     * True while the list holds only the first two goods, so the next arrow tap expands it.
     */
    private boolean showAll = false;
    private boolean useAllMallCion = false;
    /**
     * Price multiplier for the member level; at 1 the rank label reports no discount.
     */
    private double benefit = 1;
    private TextView mallCoin, realCoin;
    /**
     * Coin rate from the checkout preview; goodsAllPrice * scale is the most money coins may
     * cover.
     */
    private double scale;//折算比例
    /**
     * Starts at 2, the free-delivery type, so an address returned before any delivery choice is
     * made gets a zero fee.
     */
    private int sendTypeNo = 2;
    private PreCheckOutBean preCheckOutBean;
    private String remarksString;
    private String sendType;
    private String sendTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket super.onCreate and the setup, so the measured span covers
        // building the whole screen.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_goods_activity);
        View view = findViewById(R.id.mline);
        AndroidBag.assistActivity(view, this);
        // Order matters: initView sets context, which initData needs for the dialog, and initData
        // loads orderDetails, which initEvent iterates.
        initView();
        initData();
        initEvent();
        // Both requests start here and answer asynchronously in either order; each ends in
        // setSumMoney.
        getAddress();
        getMallCoin();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 创建进度框并读取订单明细
     */
    private void initData() {
        pd = new CustomProgressDialog(context, "", R.drawable.frame_dialog1);
        Intent intent = getIntent();
        // Precondition: the launching intent must carry a List of SalesOrderDetailsModel under
        // "Details", because initEvent calls size() on it straight away.
        orderDetails = (List<SalesOrderDetailsModel>) intent.getSerializableExtra("Details");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        super.setTitle();
        // Both this class's and the base class's context are set here, before anything creates
        // dialogs or adapters.
        context = this;
        super.context = this;
        title = super.titleView;
        back = super.btnBack;
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        title.setText("确认订单");

        listview = (ListViewForScrollView) findViewById(R.id.listView_goods);
        mallCoin = (TextView) findViewById(R.id.text_mallcoin);
        realCoin = (TextView) findViewById(R.id.real_coin);
        arrow = (ImageView) findViewById(R.id.show_goods_arrow);

        rankDiscount = (TextView) findViewById(R.id.rank_discount);
        goodsPrice = (TextView) findViewById(R.id.goods_real_price);
        addressLayout = (RelativeLayout) findViewById(R.id.receive_address);
        receiveNameView = (TextView) findViewById(R.id.name_and_phone);
        receiveAddress = (TextView) findViewById(R.id.text_receive_address);
        noAddress = (TextView) findViewById(R.id.text_add_address);
        checkBox = (CheckBox) findViewById(R.id.checkbox_mallcoin);

        sendMethod = (TextView) findViewById(R.id.send_method);
        sendMoney = (TextView) findViewById(R.id.send_money);
        textRemark = (TextView) findViewById(R.id.text_remark);

        sendMethodLayout = (RelativeLayout) findViewById(R.id.send_method_layout);
        payMethodLayout = (RelativeLayout) findViewById(R.id.pay_method_layout);
        submitOrderLayout = (RelativeLayout) findViewById(R.id.submit_order_layout);
        remarkLayout = (RelativeLayout) findViewById(R.id.layout_remark);

        AllMoney = (TextView) findViewById(R.id.text_price);
        payMethod = (TextView) findViewById(R.id.text_pay_method);


        connections = RetrofitConnections.create();
        addressLayout.setOnClickListener(this);
        sendMethodLayout.setOnClickListener(this);
        payMethodLayout.setOnClickListener(this);
        submitOrderLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        arrow.setOnClickListener(this);
        // From API 19 up, a spacer view at the top is sized to the status bar height and shown, so
        // content starts below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            View view = findViewById(R.id.tit_top);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getBarHeight(context)));
            view.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        // Never read in this method.
        DecimalFormat format = new DecimalFormat("#0.##");

        // goodsAllPrice starts at 0, so a single call yields the plain sum; e.g. lines of 12.5 and
        // 7.5 give 20.0.
        for (int i = 0; i < orderDetails.size(); i++) {
            goodsAllPrice = goodsAllPrice + orderDetails.get(i).getTotalPrice();
        }

        goodsPrice.setText("¥ " + StringUtils.getRightMoneyFormat(goodsAllPrice));

        // Up to two goods are listed in full and the expand arrow is hidden. With three or more,
        // only the first two are shown and showAll is set so the arrow can expand them.
        if (orderDetails.size() < 3) {
            arrow.setVisibility(View.GONE);
            findViewById(R.id.line_goods).setVisibility(View.VISIBLE);
            adapter = new GoodsDetailAdapter(context, orderDetails);
            listview.setAdapter(adapter);
        } else {
            goodsInfos = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                goodsInfos.add(orderDetails.get(i));
            }
            findViewById(R.id.line_goods).setVisibility(View.GONE);
            adapter = new GoodsDetailAdapter(context, goodsInfos);
            listview.setAdapter(adapter);
            showAll = true;
        }

        // Either branch just flips useMallCoin and reruns setSumMoney, so toggling recomputes both
        // the coin figures and the payable total.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    useMallCoin = true;
                    setSumMoney();
                } else {
                    useMallCoin = false;
                    setSumMoney();
                }
            }
        });
    }

    /**
     * 获取毛币或钱
     */
    private void getMallCoin() {
        List<NameValuePair> valuePairs = new ArrayList();
        valuePairs.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
        valuePairs.add(new NameValuePair("appid", "YOUR_APP_ID"));
        // The login id is "bs" followed by the stored numeric UserID.
        valuePairs.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(this, "UserID")));
        // Current time in epoch milliseconds.
        valuePairs.add(new NameValuePair("t", "" + new Date().getTime()));
        valuePairs.add(new NameValuePair("token", ""));
        valuePairs.add(new NameValuePair("uid", ""));
        StringBuffer stringbuffer = new StringBuffer();
        String encode = "";
        // Joins the pairs in list order as "&name=value", so the signed string starts with "&" and
        // the signature depends on this order.
        for (int i = 0; i < valuePairs.size(); i++) {
            stringbuffer.append("&" + valuePairs.get(i).getName() + "=" + valuePairs.get(i).getValue());

        }
        try {
            MyLog.e("aaa", "买买金原串" + stringbuffer.toString());
            // The whole joined string, ampersands and equals signs included, is URL-encoded as
            // UTF-8 before signing.
            encode = URLEncoder.encode(stringbuffer.toString(), "utf-8");
            MyLog.e("aaa", "买买金url原串" + encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // HMAC-SHA1 over the encoded string; the result goes out as parameter "s".
        String sign = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", encode);
        MyLog.e("aaa", "买买金sha1原串" + sign);
        MyLog.e("aaa", "http://openapi.example");
        // "s" is added after signing, so it is not part of the signed string.
        valuePairs.add(new NameValuePair("s", sign));
        Map<String, String> allCouponMap = new HashMap<>();
        // The list is copied into a map for the POST; names are unique here, so no pair is lost.
        for (int i = 0; i < valuePairs.size(); i++) {
            allCouponMap.put(valuePairs.get(i).getName(), valuePairs.get(i).getValue());
        }
        RetrofitConnections.create().webPost1("http://openapi.example", allCouponMap, new NewSubscriber<CatcoinAndBalanceBean>((Activity) context) {
            @Override
            public void onNext(CatcoinAndBalanceBean catcoinAndBalanceBean) {

                MyLog.e("aaaa", catcoinAndBalanceBean.toString());
                // Only the coin count is kept; setSumMoney then reconciles it with the usable
                // amount from the checkout preview.
                mMallCion = catcoinAndBalanceBean.getResponse().getRet_message().getCatcoin_number();
                setSumMoney();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyLog.e("aaaa", "异常了" + e.getMessage());
            }
        });

    }


    /**
     * 预约下单接口获取信息
     */
    private void getAddress() {
        // pd is normally built in initData; this check only guards against it being null.
        if (pd == null) {
            pd = new CustomProgressDialog(context, "", R.drawable.frame_dialog1);
        }
        pd.show();
        new AllApi.ApiBuilder(new NewSubscriber<PreCheckOutBean>(this) {
            @Override
            public void onNext(PreCheckOutBean bean) {
                pd.dismiss();
                if (bean != null) {
                    preCheckOutBean = bean;
                    addressSendMoney = bean.getDlvFee();
                    // A default address fills the name, phone and address fields. Without one, the
                    // "add address" hint is shown and the name view is left empty, which onClick
                    // treats as "no address chosen".
                    if (bean.getBestAddr() != null) {
                        receiverName = bean.getBestAddr().getName();
                        receiverPhone = bean.getBestAddr().getMobile();
                        receiveNameView.setText(bean.getBestAddr().getName() + "  " + bean.getBestAddr().getMobile());
                        addressStr = bean.getBestAddr().getCity() + bean.getBestAddr().getDistrict() + bean.getBestAddr().getAddressLine1();
                        receiveAddress.setText(addressStr);
                        noAddress.setVisibility(View.GONE);
                    } else {
                        receiveNameView.setText("");
                        receiveAddress.setText("");
                        noAddress.setVisibility(View.VISIBLE);
                    }
                    // The first payment method is preselected, so the order can be submitted
                    // without opening the payment dialog.
                    if (bean.getPmtEnms() != null && bean.getPmtEnms().size() > 0) {
                        payMethod.setText(bean.getPmtEnms().get(0).getPmtName());
                        mPaymentType = bean.getPmtEnms().get(0).getPmtNO() + "";
                    }
                    // The first delivery method is preselected. Type 2 charges nothing, and any
                    // other type charges the preview's delivery fee.
                    if (bean.getDlvEnms() != null && bean.getDlvEnms().size() > 0) {
                        sendTypeNo = bean.getDlvEnms().get(0).getDlvNO();

                        if (bean.getDlvEnms().get(0).getDlvNO() == 2) {
                            mSendMoney = 0;
                            sendMoney.setText("¥ " + "0.00");
                        } else {
                            mSendMoney = bean.getDlvFee();
                            sendMoney.setText("¥ " + StringUtils.getRightMoneyFormat(bean.getDlvFee()));
                        }
                        sendMethod.setText(bean.getDlvEnms().get(0).getDlvName());
                        sendTypeName = bean.getDlvEnms().get(0).getDlvName();
                        sendType = bean.getDlvEnms().get(0).getDlvNO() + "";
                    }
                    scale = bean.getSupportedMaobiRate();
                    mallCion = bean.getUsableMaobi();
                    MemberRankName = bean.getLevelName();
                    // Runs once per preview response. With benefit at 1 the total is unchanged.
                    goodsAllPrice = goodsAllPrice * benefit;
                    setSumMoney();
                    if (benefit == 1) {
                        rankDiscount.setText(MemberRankName + "不享受折扣");
                    } else {
                        // The multiplier is shown times ten, so 0.9 becomes "9.0".
                        double dii = benefit * 10;
                        rankDiscount.setText(MemberRankName + "享" + dii + "折");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pd.dismiss();
            }
        }).build().preCheckOut(SharedPreferencesHelper.getStringValue(this, "shop_no"),
                SharedPreferencesHelper.getLongValue(this, "UserID"), (SharedPreferencesHelper.getStringValue(this, "customer_longitude")
                ), (SharedPreferencesHelper.getStringValue(this, "customer_latitude")));
    }

    /**
     * Computes the coin deduction and the payable total. The coin cap in coins is goodsAllPrice *
     * scale * 100. If the cap is at least mMallCion, the deduction is the smaller of mMallCion and
     * mallCion, divided by 100. Otherwise it is mallCion / 100 when that fits under the cap, or
     * else the cap in money. Example: total 50, scale 0.1 gives a cap of 500. With mMallCion 300
     * and mallCion 400 the deduction is 3.0, and with a fee of 5 the pay is 52. With mMallCion 800
     * the deduction is 400 / 100 = 4.
     */
    public void setSumMoney() {
        if (useMallCoin) {
            if (goodsAllPrice * scale * 100 >= mMallCion) {
                useAllMallCion = true;
            } else {
                useAllMallCion = false;
            }

            if (useAllMallCion) {
                if (mMallCion >= mallCion) {
                    deductionMallCoin = (mallCion / 100);
                } else {
                    deductionMallCoin = (mMallCion / 100.0);
                }
            } else {
                if (goodsAllPrice * scale * 100 >= mallCion) {
                    deductionMallCoin = Double.parseDouble(StringUtils.getNumberFormat(mallCion / 100));
                } else {
                    deductionMallCoin = Double.parseDouble(StringUtils.getNumberFormat(goodsAllPrice * scale));
                }
            }
            // Coins reduce only the goods; the delivery fee is added back in full.
            PayMoney = StringUtils.moneyFormat((goodsAllPrice - deductionMallCoin) + mSendMoney);
        } else {
            PayMoney = StringUtils.moneyFormat(goodsAllPrice + mSendMoney);
            deductionMallCoin = 0.0;
        }
        // Shows the coins used (deduction times 100) and their money value next to each other.
        mallCoin.setText(" " + StringUtils.getNumberFormat(deductionMallCoin * 100) + " ");
        realCoin.setText(" " + StringUtils.getNumberFormat(deductionMallCoin) + " ");
        AllMoney.setText("¥ " + StringUtils.getRightMoneyFormat(PayMoney));
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layout_remark:
                Intent intent3 = new Intent(this, RemarksActivity.class);
                intent3.putExtra("remarks", remarksString);
                startActivityForResult(intent3, REMARK_REQUEST_CODE);

                break;
            case R.id.receive_address:
                //选择收货地址
                Intent intent = new Intent(context, SelectAddressActivity.class);
                intent.putExtra("jump", true);
                startActivityForResult(intent, ADDRESSREQUESTCODE);
                break;
            case R.id.send_method_layout:
                // Delivery choice needs an address first, detected by an empty name/phone view.
                // The dialog opens only once the preview has arrived.
                if (receiveNameView.getText().toString() == null || "".equals(receiveNameView.getText().toString())) {
                    MessageActivity.displyInfo(context, "请先选择收货地址！");
                } else if (preCheckOutBean != null) {
                    mShowDialog(preCheckOutBean.getDlvEnms());
                }
                break;
            case R.id.pay_method_layout:

                if (preCheckOutBean != null && preCheckOutBean.getPmtEnms() != null) {
                    mShowPayDialog(preCheckOutBean.getPmtEnms());
                }
                break;
            case R.id.submit_order_layout:
                // Checks run in order: address, then payment, then delivery. The first one that
                // fails is reported and nothing is sent.
                if (receiveNameView.getText().toString() == null || "".equals(receiveNameView.getText().toString())) {
                    MessageActivity.displyInfo(context, "请先选择收货地址！");
                } else if (payMethod.getText().toString().trim().length() == 0 || "".equals(payMethod.getText().toString().trim())) {
                    MessageActivity.displyInfo(context, "请先选择支付方式！");
                } else if (sendMethod.getText().toString().trim().length() == 0 || "".equals(sendMethod.getText().toString().trim())) {
                    MessageActivity.displyInfo(context, "请先选择配送方式！");
                } else {
                    submitOrder();
                }
                break;
            case R.id.show_goods_arrow:
                // Swaps adapters instead of changing a list, so goodsInfos must exist. It does
                // whenever the arrow is visible, which needs three or more goods.
                if (showAll) {
                    arrow.setImageResource(R.drawable.pull);
                    adapter = new GoodsDetailAdapter(context, orderDetails);
                    listview.setAdapter(adapter);
                    showAll = false;
                } else {
                    arrow.setImageResource(R.drawable.down_arrow);
                    adapter = new GoodsDetailAdapter(context, goodsInfos);
                    listview.setAdapter(adapter);
                    showAll = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        if (pd == null) {
            pd = new CustomProgressDialog(context, "", R.drawable.frame_dialog1);
        }
        pd.show();
        // Precondition: "shop_group_no" and "shop_no" must be stored as numeric strings, because
        // Integer.valueOf and Long.valueOf throw on anything else.
        int groupNo = Integer.valueOf(SharedPreferencesHelper.getStringValue(context, "shop_group_no"));
        final String shopId = SharedPreferencesHelper.getStringValue(this, "shop_by_id");
        final long shopNo = Long.valueOf(SharedPreferencesHelper.getStringValue(this, "shop_no"));
        long customerNo = SharedPreferencesHelper.getLongValue(this, "UserID");
        double orderMoney = goodsAllPrice;//1. 订单中所有商品的总价（成本价）
        double totalSalesPrice = goodsAllPrice;
        // Both values equal goods minus the coin deduction. Example: pay 52 with a fee of 5 gives
        // 47.
        double discountFeesMoney = (this.PayMoney - mSendMoney);
        double orderAmount = (this.PayMoney - mSendMoney);
        String dlvType = sendType;//  配送方式
        String dlvName = sendTypeName;//  配送方式
        // Address, receiver name and phone are joined with "#_#" into a single memo field.
        String buyerMemo = addressStr + "#_#" + receiverName + "#_#" + receiverPhone;
        String remark = remarksString;
        double mDes = mSendMoney;// 配送费
        // Coins used, as a count: 3.0 in money is sent as 300.
        double mAllDes = (deductionMallCoin * 100);//用多少分 （需要*100）
        double coinCash = deductionMallCoin;//钱
        List<SalesOrderDetailsModel> salesOrderDetails = orderDetails;
        String customerLongitude = SharedPreferencesHelper.getStringValue(this, "customer_longitude");
        String customerLatitude = SharedPreferencesHelper.getStringValue(this, "customer_latitude");
        String payType = "1";
        String paymentType = mPaymentType;
        SalesOrderModel model = new SalesOrderModel(
                groupNo, shopId, shopNo,
                customerNo, orderMoney, totalSalesPrice,
                100, discountFeesMoney, orderAmount,
                dlvType, dlvName, buyerMemo,
                remark, mDes, mAllDes,
                coinCash, "0", salesOrderDetails,
                customerLongitude, customerLatitude, payType, paymentType);

        FormBody.Builder body = new FormBody.Builder();
        // The model goes as JSON in a single form field whose name is empty.
        body.add("", GsonUtil.toJson(model));
        Log.d("okhttp", "submitOrder: " + GsonUtil.toJson(model));
        new PostAllApi.ApiBuilder(new NewSubscriber<String>(this) {
            @Override
            public void onNext(String orderid) {
                pd.dismiss();
                // A null order id only closes the dialog and leaves the user on this screen.
                if (orderid != null) {
                    MessageActivity.displyInfo(context, "提交订单成功！");
                    Intent intent = new Intent(context, SelectPayActivity.class);
                    intent.putExtra("ShopID", shopId);
                    intent.putExtra("OrderID", orderid);
                    // The payment screen gets PayMoney as shown here, delivery fee included. The
                    // confirmation screen then finishes, so back does not return to it.
                    intent.putExtra("YSMoney", BuyGoodsNewActivity.this.PayMoney);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                pd.dismiss();
                super.onError(e);
                MessageActivity.displyInfo(BuyGoodsNewActivity.this, e.getMessage());
            }
        }).build().placeOrder(SharedPreferencesHelper.getStringValue(this, "shop_no"),
                SharedPreferencesHelper.getLongValue(this, "UserID"),
                body.build());
    }

    /**
     * 处理选择收货地址和填写备注页面的返回结果
     * <p/>
     * requestCode：请求码；resultCode：相应码 ；data：相应数据（intent）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data intent is ignored for both request codes.
        if (data == null)
            return;
        if (requestCode == ADDRESSREQUESTCODE && resultCode == SelectAddressActivity.RESULTCODE) {
            noAddress.setVisibility(View.GONE);
            addressStr = data.getStringExtra("addressStr");
            receiverName = data.getStringExtra("receiverName");
            receiverPhone = data.getStringExtra("receiverPhone");
            addressSendMoney = data.getDoubleExtra("mSendMoney", 0.00);


            // The new address's fee is charged only if the current delivery type is not 2. Either
            // way it is kept in addressSendMoney for later switches.
            if (sendTypeNo == 2) {
                mSendMoney = 0;
            } else {
                mSendMoney = addressSendMoney;
            }
            sendMoney.setText("¥ " + StringUtils.getRightMoneyFormat(mSendMoney));
            setSumMoney();
            receiveNameView.setText(receiverName + "  " + receiverPhone);
            receiveAddress.setText(addressStr);
        } else if (requestCode == REMARK_REQUEST_CODE && resultCode == RemarksActivity.REMARKS_CODE) {
            remarksString = data.getStringExtra("remarks");
            // The remark label is updated only when a remark came back; otherwise the previous
            // text stays.
            if (remarksString != null && remarksString != "") {
                textRemark.setText(remarksString);
            }
        }
    }

    /**
     * Builds a sheet with one item per delivery method. Each listener captures its own method
     * through a final local, so a tap applies that method's fee rule and updates the stored type,
     * name and number before recomputing the total.
     */
    public void mShowDialog(List<PreCheckOutBean.DlvEnmsBean> dlvEnmsBean) {
        dialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle("请选择配送方式")
                .setCanceledOnTouchOutside(false);

        for (int i = 0; i < dlvEnmsBean.size(); i++) {
            // A new final local each time round the loop, so each listener refers to its own entry
            // rather than the last one.
            final PreCheckOutBean.DlvEnmsBean dlvEnms = dlvEnmsBean.get(i);
            dialog.addSheetItem(dlvEnms.getDlvName(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (dlvEnms.getDlvNO() == 2) {
                                mSendMoney = 0;
                            } else {
                                mSendMoney = addressSendMoney;
                            }
                            sendTypeNo = dlvEnms.getDlvNO();
                            sendMethod.setText(dlvEnms.getDlvName());
                            sendMoney.setText("¥ " + StringUtils.getRightMoneyFormat(mSendMoney));
                            sendTypeName = dlvEnms.getDlvName();
                            sendType = dlvEnms.getDlvNO() + "";
                            setSumMoney();
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Same pattern for payment methods. A pick changes only the label and mPaymentType and does
     * not recompute the total, since the payment method plays no part in setSumMoney.
     */
    public void mShowPayDialog(List<PreCheckOutBean.PmtEnmsBean> pmtEnmsBeen) {
        dialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle("请选择支付方式")
                .setCanceledOnTouchOutside(false);

        for (int i = 0; i < pmtEnmsBeen.size(); i++) {
            final PreCheckOutBean.PmtEnmsBean pmtEnms = pmtEnmsBeen.get(i);
            dialog.addSheetItem(pmtEnms.getPmtName(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            payMethod.setText(pmtEnms.getPmtName());
                            mPaymentType = pmtEnms.getPmtNO() + "";
                        }
                    });
        }
        dialog.show();
    }


    @Override
    public void finish() {
        // The finish trace is recorded after the activity has been told to finish.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is traced before super.onPause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Start and end of resume tracing wrap super.onResume, so the span times the resume
        // itself.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing is keyed by the simple class name, while the other trace calls use the
        // full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is recorded after super.onStop has finished.
        ActivityInfo.stopActivity();
    }
}
