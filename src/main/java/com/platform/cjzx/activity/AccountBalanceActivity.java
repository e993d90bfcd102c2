/*
 * Shows the user's account balance and links to the balance details, recharge and withdrawals
 * screens. onCreate binds the views and then calls getData. getData builds an ordered parameter
 * list, URL-encodes and HMAC-SHA1-signs it, and posts it, and its callback writes the balance into
 * balance_text and the money field. onRestart calls getData again, and the withdrawals button
 * passes money on. Each lifecycle override is wrapped in ActivityInfo tracing calls.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bs_bean.CatcoinAndBalanceBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.HMACSHA1;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 账户余额界面
@Instrumented
public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener {

    private Button withdrawalsBt, rechargeBt;
    private TextView titleTv, rightTv, balanceTv;
    private ImageView backBt;
    private View topView;

    private Map<String, String> Resmap;
    /**
     * Balance string from the most recent response whose ret_message was non-null. It stays null
     * until such a response arrives, so the withdrawals screen can receive a null "money" extra.
     */
    private String money;
    private CustomProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls enclose the whole of onCreate, including view binding and
        // sending the request.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_balance_activity);

        initView();
        // Must run after initView, because the asynchronous callback writes to balanceTv.
        getData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);
        balanceTv = (TextView) findViewById(R.id.balance_text);
        rechargeBt = (Button) findViewById(R.id.recharge_bt);
        withdrawalsBt = (Button) findViewById(R.id.withdrawals_bt);

        backBt.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        rechargeBt.setOnClickListener(this);
        withdrawalsBt.setOnClickListener(this);
    }

    /**
     * Insertion order of the list is the order of the signed string. Reordering or adding pairs
     * before the signing loop changes the signature value "s".
     */
    private void getData() {
        List<NameValuePair> lists = new ArrayList<>();
        lists.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
        lists.add(new NameValuePair("appid", "YOUR_APP_ID"));
        // Login id is "bs" followed by the long stored under "UserID"; for example 42 gives
        // "bs42".
        lists.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));
        // Current time in epoch milliseconds as a decimal string, so each call signs a different
        // string.
        lists.add(new NameValuePair("t", new Date().getTime() + ""));
        lists.add(new NameValuePair("token", ""));
        lists.add(new NameValuePair("uid", ""));

        // 拼接待签名的参数串
        StringBuffer str = new StringBuffer();
        // Every pair gets a leading "&", so the result starts with "&", e.g.
        // "&api=erp/getCatcoinAndBalance&appid=...".
        for (int i = 0; i < lists.size(); i++) {
            str.append("&" + lists.get(i).getName() + "=" + lists.get(i).getValue());
        }

        String urlString = "";
        try {
            MyLog.e("aaa", "买买金原串" + str.toString());
            // The whole joined string is encoded, so "&", "=" and "/" become %26, %3D and %2F as
            // well. UTF-8 is always supported, so the catch branch does not run in practice.
            urlString = URLEncoder.encode(str.toString(), "utf-8");
            MyLog.e("aaa", "买买金url原串" + urlString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Signs the encoded string, not the raw one, so the request values and this encoding step
        // must stay in step.
        String str2 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", urlString);
        MyLog.e("aaa", "买买金sha1原串" + str2);
        MyLog.e("aaa", "https://universal.openapi.maimaijin.com");

        // Added only after signing, so the signature is not part of the string it signs.
        lists.add(new NameValuePair("s", str2));
        Map<String, String> Resmap = new HashMap<String, String>();
        // All names in the list are distinct, so no entry is overwritten. The HashMap loses the
        // order, which no longer matters once the signature is computed.
        for (int i = 0; i < lists.size(); i++) {
            Resmap.put(lists.get(i).getName(), lists.get(i).getValue());
        }

        RetrofitConnections.create().webPost1("https://universal.openapi.maimaijin.com", Resmap, new NewSubscriber<CatcoinAndBalanceBean>((Activity) context) {
            @Override
            public void onNext(CatcoinAndBalanceBean bean) {
                MyLog.e("aaaa", bean.toString());
                // When ret_message is null, both the text and money keep their previous values.
                if (null != bean.getResponse().getRet_message()) {
                    money = bean.getResponse().getRet_message().getBalance();
                    balanceTv.setText(money);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Delegates to the base subscriber's error handling and then logs. The displayed
                // balance is left unchanged.
                super.onError(e);
                MyLog.e("aaaa", "异常了" + e.getMessage());

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Records the click before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.titleLeftButton:
                finish();
                break;
            case R.id.right_text://余额明细
                Intent it2 = new Intent(this, BalanceDetailsActivity.class);
                startActivity(it2);
                break;
            case R.id.recharge_bt://充值
                Intent it = new Intent(this, RechargeActivity.class);
                startActivity(it);
                break;
            case R.id.withdrawals_bt://提现
                Intent it1 = new Intent(this, WithdrawalsActivity.class);
                // Sends the last loaded balance string as the "money" extra.
                it1.putExtra("money", money);
                startActivity(it1);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the balance each time the activity comes back from stopped, e.g. after
        // returning from the recharge or withdrawals screen.
        getData();
    }

    @Override
    public void finish() {
        super.finish();
        // Reported after super.finish() has run.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause trace is recorded before the framework pause, while onResume and onStart wrap
        // their super calls between start and end traces.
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
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recorded after the framework stop.
        ActivityInfo.stopActivity();
    }
}
