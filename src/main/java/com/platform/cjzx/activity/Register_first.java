/*
 * Runs the first step of registration. The user enters a phone number, asks for an SMS code, then
 * submits the code for a server check. A successful check opens Register_second with the code and
 * phone number. The byGoodsDetail extra is passed through, along with ShopID and GoodsID when it
 * equals "1". Both server calls go through AllApi with a NewSubscriber callback, and errors show
 * the exception message.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.TimeButton;

import java.util.Map;

@Instrumented
public class Register_first extends BaseActivity implements
        View.OnClickListener {

    private CustomProgressDialog pd = null;
    private String code;

    private TextView title;

    /**
     * Holds the "byGoodsDetail" extra. Callers must supply it, because initView and checkCode call
     * equals on it.
     */
    private String number;
    private String shopID;
    private String goodsID;

    private EditText phoneCode;
    private EditText verifyCode;
    private TimeButton btnGetCode;

    private Map<String, String> map = null;
    private ImageView back;

    /**
     * Assigned in onCreate before initView, so the message helpers have a Context when clicks
     * arrive.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register);

        context = this;
        initView();

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        // Called before the base-class fields titleView, btnBack and menu are read below.
        super.setTitle();
        title = titleView;
        back = btnBack;
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        menu.setBackgroundResource(R.color.transparent);
        menu.setVisibility(View.GONE);
        title.setText("注册");

        phoneCode = (EditText) findViewById(R.id.edt_user_phone);
        verifyCode = (EditText) findViewById(R.id.edt_code);
        btnGetCode = (TimeButton) findViewById(R.id.btn_get_code);

        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.button_next).setOnClickListener(this);

        number = getIntent().getStringExtra("byGoodsDetail");

        // The shop and goods IDs are read only when the flag is "1", and are forwarded on the same
        // condition in checkCode.
        if (number.equals("1")) {
            shopID = getIntent().getStringExtra("ShopID");
            goodsID = getIntent().getStringExtra("GoodsID");
        }

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_get_code:
                // An empty number only turns the hint red. An invalid number is cleared and gets a
                // theme-coloured hint. Only a number that passes StringUtils.isPhoneNum reaches
                // sendSMS.
                if (phoneCode.getText() == null ||
                        phoneCode.getText().toString().trim().equals("")) {
                    phoneCode.setHint("请输入手机号!");
                    phoneCode.setHintTextColor(getResources().getColor(R.color.red));

                } else {
                    if (!StringUtils.isPhoneNum(phoneCode.getText().toString().trim())) {
                        phoneCode.setText("");
                        phoneCode.setHint("请输入正确的手机号码");
                        phoneCode.setHintTextColor(getResources().getColor(R.color.theme_color));
                    } else {
                        sendSMS();
                    }
                }
                break;

            case R.id.button_next:

                // Only the code is checked here. The phone field is passed as it is, even if it is
                // empty.
                if (verifyCode.getText().toString().trim().equals("")) {
                    MessageActivity.displyInfo(context, "请输入验证码！");
                } else {
                    checkCode(phoneCode.getText().toString().trim(), verifyCode.getText().toString().trim());

                }

                break;
            default:
                break;
        }
    }


    private void sendSMS() {
        AllApi allApi = new AllApi.ApiBuilder(new NewSubscriber<String>(this){
            @Override
            public void onNext(String s) {
                MessageActivity.displyInfo(context, "发送成功");
                // The TimeButton's timer is started only after the server accepts the request, so
                // a failed send leaves the button as it was.
                btnGetCode.startTime();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MessageActivity.displyInfo(context, e.getMessage());
            }
        }).build();
        // The trimmed phone text is read at call time, after onClick has already validated it.
        allApi.getLoginCode(4, phoneCode.getText().toString().trim());
    }

    //验证该手机号是否注册
    private void checkCode(String phone, String code) {
        AllApi allApi = new AllApi.ApiBuilder(new NewSubscriber<String>(this){
            @Override
            public void onNext(String s) {
                // The code and phone are read again from the fields when the response arrives
                // rather than taken from the method arguments. finish() then removes this screen
                // so that Back does not return to it.
                Intent intent = new Intent(Register_first.this, Register_second.class);
                intent
                        .putExtra("code",
                        verifyCode.getText().toString().trim());
                intent.putExtra("byGoodsDetail", getIntent()
                        .getStringExtra("byGoodsDetail"));

                intent.putExtra("phone", phoneCode.getText().toString().trim());
                if (number.equals("1")) {
                    intent.putExtra("ShopID", shopID);
                    intent.putExtra("GoodsID", goodsID);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MessageActivity.displyInfo(context, e.getMessage());
            }
        }).build();
        allApi.checkCode(phone, code);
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
        // The resume trace is split around super.onResume, and the start trace is handled the same
        // way in onStart, so each span covers the base-class work.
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
