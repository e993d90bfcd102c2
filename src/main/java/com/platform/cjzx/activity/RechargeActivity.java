/*
 * Lets the user enter a recharge amount for the shop stored under "ResponsibleShopName" and pick
 * one of three payment options. onCreate builds the views. A click on the recharge button posts
 * the amount to the server and opens SelectPayActivity with the returned order ID. The amount
 * typed in is kept in money, which goToPay and postMessage read later. postMessage signs an order
 * on the UI thread, looks up the company ID on a worker thread, then hands control back through
 * handler to open YinLianPayActivity.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.dao.OrderDao;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.EncrypSHA;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.MyDialog;
import com.garderix.cjzx.pay.AliPayUtil;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 充值页面
 * <p>
 * 支付宝支付、银联支付、微信支付、余额充值
 */
@Instrumented
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The watcher in initView keeps this field to at most two decimals and without a leading zero
     * before other digits.
     */
    private EditText inputMoneyET;//充值金额
    private TextView shopName;//充值店铺
    private ImageView backBt;
    private TextView rightTv;
    private TextView titleTv;
    private View topView;

    private CustomProgressDialog pd;

    private RelativeLayout aliPayLayout;
    private RelativeLayout wxPayLayout;
    private RelativeLayout unionPayLayout;

    private ImageView aliPayImage;
    private ImageView wxPayImage;
    private ImageView unnionPayImage;


    // 基本参数，对应后台提供者的标识号
    private String companyID = "";

    private String baseURL = "";
    // 服务器返回URL地址,这里默认为回调URL地址
    private String dealReturn = "";

    //通知URL
    private String dealNotify = "";

    //签名字符串
    private String correspondentkey = "";

    /**
     * Filled by the worker thread in getData from UsersDao.GetMyWealthDetail.
     */
    private Map<String, String> RandMap;

    // 商户号(服务器用)
    private String merId = "";

    // 	订单实付款
    private String prize = "";

    // 源串
    private String signSource = "";

    // SHA1加密之前的字符串
    private String signBefore = "";

    // 签名信息
    private String signAfter = "";

    /**
     * Set by goToPay and postMessage, each prefixing "R" to genOutTradNo, and read by handler case
     * 1 when it builds the payment intent.
     */
    private String strOrderId;
    private String GoodsName = "";

    /**
     * Holds "wx", "ali" or "union", set by changeStatus; initView preselects "wx".
     */
    private String type = "";

    private String balance;
    /**
     * Trimmed text of inputMoneyET, captured by the recharge button click; goToPay and postMessage
     * rely on this value instead of reading the field again.
     */
    private String money;

    /**
     * Value of msg.what that makes handler show a success or failure dialog.
     */
    private final int CONFIRM_GET_GOODS = 0x4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start and end trace calls wrap the whole of onCreate, so the traced
        // span covers layout inflation and initView.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity);
        initView();
        initData();

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        pd = new CustomProgressDialog(this, "正在努力加载...",
                R.drawable.frame_dialog1);
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);
        titleTv = (TextView) topView.findViewById(R.id.activitytitle);
        inputMoneyET = (EditText) findViewById(R.id.input_money_et);

        shopName = (TextView) findViewById(R.id.shop_name);
        shopName.setText("充值店铺：" + SharedPreferencesHelper.getStringValue(context, "ResponsibleShopName"));

        // Each setText call below fires this watcher again, so every rewrite must leave text that
        // passes the checks unchanged, or the edit would loop.
        inputMoneyET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.toString().contains(".")) {
                    // Truncates to two decimals. For "12.345", 6 - 1 - 2 = 3 > 2, so the text
                    // becomes subSequence(0, 5) = "12.34" with the caret at the end. The rest of
                    // the checks then run on the truncated value.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        inputMoneyET.setText(s);
                        inputMoneyET.setSelection(s.length());
                    }


                }
                // A lone "." becomes "0.", and the caret is put after the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    inputMoneyET.setText(s);
                    inputMoneyET.setSelection(2);
                }
                // Rejects leading zeros such as "05", which resets to "0". A text like "0.5"
                // passes because its second character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        inputMoneyET.setText(s.subSequence(0, 1));
                        inputMoneyET.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        wxPayLayout = (RelativeLayout) findViewById(R.id.wx_layout);
        aliPayLayout = (RelativeLayout) findViewById(R.id.alipay_layout);
        unionPayLayout = (RelativeLayout) findViewById(R.id.unionpay_layout);

        wxPayImage = (ImageView) findViewById(R.id.wx_img);
        aliPayImage = (ImageView) findViewById(R.id.alipay_img);
        unnionPayImage = (ImageView) findViewById(R.id.unionpay_img);

        wxPayLayout.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        unionPayLayout.setOnClickListener(this);

        backBt.setOnClickListener(this);

        titleTv.setText("充值");
        rightTv.setVisibility(View.INVISIBLE);

        inputMoneyET.requestFocus();

        // Preselects the first option so that type and the check icons agree before any
        // changeStatus call.
        type = "wx";
        wxPayImage.setImageResource(R.drawable.checked_circle_icon);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.recharge_bt:
                if (pd == null) {
                    pd = new CustomProgressDialog(context, "正在提交", R.drawable.frame_dialog1);
                }
                // Stored in the field so that a later goToPay or postMessage uses the same amount
                // that was sent to the server here.
                money = inputMoneyET.getText().toString().trim();
                if (!money.equals("")) {
                    pd.show();
                    // Kept as a local so that the onNext callback passes the exact submitted
                    // amount as YSMoney.
                    double ysmoney = Double.valueOf(money);

                    PostAllApi postAllApi = new PostAllApi.ApiBuilder(new NewSubscriber<String>(this) {
                        @Override
                        public void onNext(String value) {
                            pd.cancel();
                            // An empty or null body means no order was created, so the user stays
                            // on this screen.
                            if (value == null || value.length() == 0) {
                                MyToast.makeText(RechargeActivity.this, "订单提交失败", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The server's reply is used as the OrderID, and from is set to 1 so
                            // that SelectPayActivity receives both the shop and the amount for
                            // this recharge.
                            Intent intent = new Intent(RechargeActivity.this, SelectPayActivity.class);
                            intent.putExtra("ShopID", SharedPreferencesHelper.getStringValue(RechargeActivity.this, "ResponsibleShopID"));
                            intent.putExtra("OrderID", value);
                            intent.putExtra("YSMoney", ysmoney);
                            intent.putExtra("from", 1);

                            startActivity(intent);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            pd.cancel();
                            MyToast.makeText(RechargeActivity.this, "订单提交失败", Toast.LENGTH_LONG).show();
                        }
                    }).build();

                    // Shop number and user ID come from SharedPreferences. The result arrives
                    // later in the subscriber above, which also closes the progress dialog.
                    postAllApi.InsertVIPAndRechargeSOAndDetails(SharedPreferencesHelper.getStringValue(this, "ResponsibleShopNO"),
                            SharedPreferencesHelper.getLongValue(this, "UserID"),
                            2, ysmoney);
                }

                break;
            case R.id.titleLeftButton:
                finish();
                break;
            // The three payment rows all go to changeStatus, which switches on the same view ID.
            case R.id.wx_layout:
                changeStatus(v.getId());
                break;
            case R.id.alipay_layout:
                changeStatus(v.getId());
                break;
            case R.id.unionpay_layout:
                changeStatus(v.getId());
                break;
            default:
                break;
        }
    }

    private void goToPay() {

        // The three listeners are registered in order as not paid, success and system error. Each
        // of them closes the progress dialog that was shown before the pay call.
        AliPayUtil.setPayListener(new AliPayUtil.OnPayReturnResult() {
            @Override
            public void doResult(String payResult, double shopNO) {
                pd.cancel();
                Toast.makeText(RechargeActivity.this, "未支付", Toast.LENGTH_LONG).show();
            }
        }, new AliPayUtil.OnPayReturnResult() {
            @Override
            public void doResult(String payResult, double shopNO) {
                pd.cancel();
                Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_LONG).show();
            }
        }, new AliPayUtil.OnPayReturnResult() {
            @Override
            public void doResult(String payResult, double shopNO) {
                pd.cancel();
                Toast.makeText(RechargeActivity.this, "系统异常，请联系客服", Toast.LENGTH_LONG).show();
            }
        });

        // A new order ID is generated before validation, so a rejected amount still uses up an ID.
        strOrderId = "R"+genOutTradNo();

        if (money == null || "".equals(money)) {
            Toast.makeText(context, "请填写充值金额", Toast.LENGTH_SHORT).show();
            return;
        }

        if (money.contains("-")) {
            Toast.makeText(context, "输入金额不能为负数", Toast.LENGTH_SHORT).show();
            return;
        }
        // An amount with a dot is checked as a double and one without as an int, so both "0.00"
        // and "0" are refused.
        if (money.contains(".")) {
            if (Double.valueOf(money) == 0) {
                Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (Integer.valueOf(money) == 0) {
                Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        pd.show();

        // The amount is rounded half-up to two decimals before it is passed on. For example "8.5"
        // becomes 8.50, then 8.5 as a double. The shop ID comes from the "ResponsibleShopID"
        // preference.
        AliPayUtil.pay(context, handler, strOrderId, "充值", "充值账户余额",new BigDecimal(Double.parseDouble(money.toString())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), SharedPreferencesHelper.getStringValue(context, "ResponsibleShopID"));


    }


    /**
     * Created in a field initializer on the UI thread with the no-arg Handler constructor, so it
     * is bound to the main looper and handleMessage runs on the UI thread even when worker threads
     * post to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONFIRM_GET_GOODS:
                    Bundle data = msg.getData();
                    // The "confirmGetGoods" boolean in the message data decides between the
                    // success and failure dialogs.
                    if (data.getBoolean("confirmGetGoods")) {
                        MyDialog myDialog = new MyDialog(context);
                        myDialog.setTitle("提示");
                        myDialog.setMessage("操作成功！");
                        myDialog.show();
                    } else {
                        MyDialog myDialog = new MyDialog(context);
                        myDialog.setTitle("提示");
                        myDialog.setMessage("操作失败！");
                        myDialog.show();
                    }

                    break;
                // Sent by postMessage's worker thread once a non-empty company ID is found. The
                // notify URL is the configured base with companyID appended, while the return URL
                // and base URL come straight from MySettings.
                case 1:
                    String temp = MySettings.dealNotify + companyID;

                    context.startActivity(new Intent(context,
                            YinLianPayActivity.class).putExtra("merId", merId)
                            .putExtra("dealName", GoodsName)
                            .putExtra("dealOrder", strOrderId)
                            .putExtra("dealFee", prize)
                            .putExtra("dealReturn", MySettings.dealReturn)
                            .putExtra("dealNotify", temp)
                            .putExtra("dealSignure", signAfter)
                            .putExtra("baseURL", MySettings.baseURL_lianhang));

                    break;
                default:
                    break;
            }
        }
    };


    private void postMessage() {
        // Copies the settings into fields, which is where handler case 1 reads merId, strOrderId,
        // prize and signAfter.
        baseURL = MySettings.baseURL_lianhang;
        // 服务器返回URL地址,这里默认为回调URL地址

        dealReturn = MySettings.dealReturn;

        //通知URL
        dealNotify = MySettings.dealNotify;

        //签名字符串
        correspondentkey = MySettings.correspondentkey;

        strOrderId = "R"+genOutTradNo();
        // 商户号(服务器用)
        merId = MySettings.merId;

        prize = "" + money;

        // The signature input is merId, order ID, amount and return URL joined in that order, then
        // the key appended. The SHA-1 digest of that string, as hex, becomes signAfter.
        signSource = merId + strOrderId + prize + dealReturn;
        signBefore = signSource + correspondentkey;

        EncrypSHA sha = new EncrypSHA();
        try {
            signAfter = sha.hexString(sha.eccryptSHA1(signBefore));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The company ID lookup runs off the UI thread. The intent is only launched when the
        // lookup returns a non-empty string.
        new Thread(new Runnable() {
            @Override
            public void run() {
                companyID = OrderDao.getCompanyID(MySettings.HeadquartersID);
                if (companyID.length() > 0) {
                    Message msg = Message.obtain();
                    msg.what = 1;

                    handler.sendMessage(msg);
                }


            }
        }).start();
    }

    //生成订单号
    private String genOutTradNo() {
        Random r = new Random();
        // yyyyMMddHHmmss gives 14 characters and SSSSS gives 5 (a millisecond value of 123 prints
        // as 00123), for 19 in total.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSSSS",
                Locale.getDefault());
        Date date = new Date();
        String strTime = format.format(date);
        strTime += r.nextInt();

        // Because the timestamp alone is 19 characters, cutting to 18 keeps only timestamp digits
        // and drops the last millisecond digit and the appended random number. With the "R"
        // prefix, an order ID is 19 characters.
        return strTime.substring(0, 18);
    }

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RandMap = UsersDao.GetMyWealthDetail(context);
                // The handler has no case for 2, so this message reaches its default branch.
                handler.sendEmptyMessage(2);

            }
        }).start();

    }


    /**
     * Acts like a radio group: the chosen row gets the checked icon, the other two get the
     * unchecked icon, and type is set to match.
     */
    private void changeStatus(int id) {
        switch (id) {
            case R.id.wx_layout:
                type = "wx";
                wxPayImage.setImageResource(R.drawable.checked_circle_icon);
                aliPayImage.setImageResource(R.drawable.unchecked_circle_icon);
                unnionPayImage.setImageResource(R.drawable.unchecked_circle_icon);
                break;
            case R.id.alipay_layout:
                type = "ali";
                wxPayImage.setImageResource(R.drawable.unchecked_circle_icon);
                aliPayImage.setImageResource(R.drawable.checked_circle_icon);
                unnionPayImage.setImageResource(R.drawable.unchecked_circle_icon);
                break;
            case R.id.unionpay_layout:
                type = "union";
                wxPayImage.setImageResource(R.drawable.unchecked_circle_icon);
                aliPayImage.setImageResource(R.drawable.unchecked_circle_icon);
                unnionPayImage.setImageResource(R.drawable.checked_circle_icon);
                break;
            default:
                break;
        }
    }


    private void initData() {


    }


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause trace is recorded before super.onPause, and the stop trace after super.onStop,
        // mirroring how start and resume are bracketed.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), this.getClass().getName());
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
