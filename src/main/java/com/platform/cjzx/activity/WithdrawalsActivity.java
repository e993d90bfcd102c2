/*
 * Lets a user withdraw part of their balance to an Alipay account. The balance arrives as the
 * "money" Intent extra and is shown in two labels. withdraw() checks the account, name and amount
 * fields against the displayed balance, then transferMoney sends an InsertCusWithdrawals request
 * on a background thread. That thread stores the reply in dat and signals mHandler with 200 or
 * 201. On 200 the handler confirms the withdrawal and subtracts the amount from the balance, so
 * later attempts are checked against the reduced figure; wMoney carries the amount from withdraw()
 * to the handler.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.dao.SetParamDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SomeUtils;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.view.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提现Activity
 */
@Instrumented
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    private View topView; // 头布局
    private ImageView backBt; // 返回
    private TextView rightTv; // 右边
    private TextView titleTv; // 标题

    private TextView userNameTv; // 用户名
    private TextView accountBalanceTv; // 余额
    private EditText aliNumberEt; // 支付宝账户
    private EditText aliNameEt; // 支付宝姓名
    private EditText inputMoneyEt; // 输入金额
    private TextView maxMoneyTv; // 最多可提现

    private String balance; // 余额
    /**
     * Set in withdraw() just before the transfer starts; read by the handler for the success
     * message and the balance subtraction.
     */
    private double wMoney = 0;
    /**
     * Written by the transfer thread; only its "Code" entry decides the message sent to mHandler.
     */
    private Map<String, String> dat;
    private Map<String, String> myRewardMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.withdrawals_activity);

        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        // Kept as the original string; the handler later parses it with Double.valueOf for the
        // subtraction.
        balance = getIntent().getStringExtra("money");

        accountBalanceTv.setText(balance);
        maxMoneyTv.setText("最多可提现" + balance + "元");
        userNameTv.setText("用户名：" + ((DemoApplication) getApplication()).user_id);
    }

    private void initView() {
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);
        titleTv = (TextView) topView.findViewById(R.id.activitytitle);

        userNameTv = (TextView) findViewById(R.id.user_name);
        accountBalanceTv = (TextView) findViewById(R.id.account_balance);
        aliNumberEt = (EditText) findViewById(R.id.ali_number);
        aliNameEt = (EditText) findViewById(R.id.ali_name);
        inputMoneyEt = (EditText) findViewById(R.id.input_money);
        maxMoneyTv = (TextView) findViewById(R.id.max_money);

        backBt.setOnClickListener(this);

        titleTv.setText("提现");
        rightTv.setVisibility(View.INVISIBLE);

        // Clears the "0" hint while the field has focus and restores it when focus leaves.
        inputMoneyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputMoneyEt.setHint("");
                } else {
                    inputMoneyEt.setHint("0");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Records the click with CrashTrail before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.titleLeftButton:
                finish();
                break;
            case R.id.recharge_bt: // 提现
                withdraw();
                break;

            default:
                break;
        }
    }

    /**
     * 提现
     */
    private void withdraw() {
        // The balance is read from the label rather than the field, so it reflects any reduction
        // the success handler has already shown.
        String moneyStr = inputMoneyEt.getText().toString().trim();
        String balanceStr = accountBalanceTv.getText().toString().trim();
        String aliNumberStr = aliNumberEt.getText().toString().trim();
        String aliNameStr = aliNameEt.getText().toString().trim();
        if ("".equals(aliNumberStr) || aliNumberStr == null) {
            new MyDialog(WithdrawalsActivity.this).setTitle("提示").setMessage("请输入支付宝账号!").show();
        } else if ("".equals(aliNameStr) || aliNameStr == null) {
            new MyDialog(WithdrawalsActivity.this).setTitle("提示").setMessage("请输入支付宝姓名!").show();
        } else if ("".equals(moneyStr.trim()) || '.'==moneyStr.charAt(0)) {
            new MyDialog(WithdrawalsActivity.this).setTitle("提示").setMessage("请输入正确的转账金额!").show();
        } else {
            // 转账的金额double类型，如：100.00
            double withdrawMoney = Double.parseDouble(StringUtils.getRightMoneyFormat(Double.parseDouble(moneyStr)));

            // Compares the raw input with the displayed balance; for example 30 against "20.00"
            // stops here with the over-balance dialog.
            if (Double.parseDouble(moneyStr) > Double.parseDouble(balanceStr)) {
                new MyDialog(WithdrawalsActivity.this).setTitle("提示").setMessage("您的提现金额超过账户余额，重新输入！").show();
            } else {
                if (null != moneyStr && !"".equals(moneyStr)) {
                    // 转账金额不为空
                    if (moneyStr.contains("-")) {// 要转的金额不能为负数
                        // A negative amount such as "-5" passes the balance comparison because it
                        // is smaller, so it is caught here instead.
                        MyToast.makeText(context, "输入金额不能为负数！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (moneyStr.contains(".")) {// 要转的金额包含小数点

                        double moneyD = Double.valueOf(moneyStr);
                        // Decimal input that equals zero, for example "0.00" or "0.0", is refused.
                        if (moneyD == 0.00) {
                            MyToast.makeText(context, "请输入金额！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else { // 要转的金额不包含小数点
                        // Whole-number input is parsed as int, so "0" or "000" is refused.
                        if (0 == Integer.valueOf(moneyStr)) {
                            MyToast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                    // The formatted amount, not the raw text, is what the handler reports and
                    // subtracts.
                    wMoney = withdrawMoney;

                transferMoney(withdrawMoney, aliNumberStr, aliNameStr);
            }
        }
    }

    /**
     * 转账
     *
     * @param money        转账金额
     * @param aliNumberStr 支付宝账号
     * @param aliNameStr   支付宝名称
     */
    private void transferMoney(final double money, final String aliNumberStr, final String aliNameStr) {
        // A plain thread does the network call; it only signals mHandler, which does the UI work
        // on the thread that created it.
        new Thread() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new NameValuePair("HeadquartersID", MySettings.HeadquartersID));
                params.add(new NameValuePair("CardID", ((DemoApplication) getApplication()).user_id));
                params.add(new NameValuePair("Money", String.valueOf(money)));
                params.add(new NameValuePair("AlipayAccount", aliNumberStr));
                params.add(new NameValuePair("AlipayName", aliNameStr));
                dat = SetParamDao.getResultCode(params, "InsertCusWithdrawals");
                // Only a "Code" of exactly "200" counts as success; any other value, or a missing
                // code, sends 201.
                mHandler.sendEmptyMessage("200".equals(dat.get("Code")) ? 200 : 201);
            }
        }.start();
    }

    /**
     * Created when the activity is constructed, so its messages run on the main thread and can
     * touch the views.
     */
    Handler mHandler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    if ("200".equals(myRewardMap.get("Code"))) {
                        SetParamDao.getJsonMap(myRewardMap.get("Result"));
                    }

                    break;
                case 200: // 成功
                    new MyDialog(WithdrawalsActivity.this)
                            .setTitle("提示")
                            .setMessage("已成功取现" + wMoney + "元，三个工作日内转账到您的支付宝账号，请及时查收！")
                            .setOKListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CrashTrail.getInstance().onClickEventEnter(v, WithdrawalsActivity.class);
                                    finish();
                                }
                            }).show();
                    // For example, balance "50" and wMoney 12.5 give 37.5, formatted by
                    // SomeUtils.getFloat. The new value updates both the field and the labels that
                    // withdraw() reads next time.
                    String str = SomeUtils.getFloat(String.valueOf(Double.valueOf(balance) - Double.valueOf(wMoney)));
                    balance = str;
                    accountBalanceTv.setText(str);
                    maxMoneyTv.setText("最多可提现" + str + "元");
                    break;
                case 201: // 失败
                    // A failure leaves the balance and labels unchanged, so the user can retry
                    // with the same figures.
                    new MyDialog(WithdrawalsActivity.this).setTitle("提示").setMessage("抱歉，操作失败，请稍后再试！").show();
                    break;


                default:
                    break;
            }

        }
    };

    /**
     * As in the other lifecycle overrides, the event is reported to ActivityInfo after the super
     * call.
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
