/*
 * Shows the user's income amount and five menu rows that open share-circle related screens.
 * initData posts the application's user_id as "cardID" to the GetAccountDetails endpoint. It
 * strips the first and last characters of the string result, parses the rest as JSON and shows
 * "IncomeMoney". onClick routes each row to its activity, and rows 2 and 3 first require is_chief
 * to differ from "0". The lifecycle overrides add ActivityInfo tracing around the framework calls.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MySettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收益
 */
@Instrumented
public class Activity_MyIncome extends BaseActivity implements View.OnClickListener {
    private View topView;
    TextView title, balanceTv, rightTv;
    ImageView backBt;
    RelativeLayout share_income1, share_income2,
        share_income3, share_income4, share_income5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These two trace calls enclose view binding and sending the income request.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        initView();
        // Runs after initView because the callback writes into balanceTv.
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);
        balanceTv = (TextView) findViewById(R.id.balance_text);
        title = (TextView) topView.findViewById(R.id.activitytitle);
        backBt.setOnClickListener(this);
        // The right text is hidden yet keeps its listener, so the RevenueDetailsActivity branch
        // only fires if something makes it visible again.
        rightTv.setVisibility(View.GONE);
        rightTv.setOnClickListener(this);
        // Sets the page title from the my_choose string resource.
        title.setText(getResources().getString(R.string.my_choose));
        share_income1= (RelativeLayout) findViewById(R.id.share_income1);
        share_income2= (RelativeLayout) findViewById(R.id.share_income2);
        share_income3= (RelativeLayout) findViewById(R.id.share_income3);
        share_income4= (RelativeLayout) findViewById(R.id.share_income4);
        share_income5= (RelativeLayout) findViewById(R.id.share_income5);
        share_income1.setOnClickListener(this);
        share_income2.setOnClickListener(this);
        share_income3.setOnClickListener(this);
        share_income4.setOnClickListener(this);
        share_income5.setOnClickListener(this);
    }

    private void initData() {
        Map<String, String> resMap = new HashMap<>();
        // user_id is read from the application object at request time and sent as "cardID".
        resMap.put("cardID", ((DemoApplication) context.getApplicationContext()).user_id);
        String url = MySettings.REQUESTURI + "GetAccountDetails";

        // The TransFucArray instance is passed with the request and the result arrives as a String
        // in onNext.
        RetrofitConnections.create().webPost(url, resMap, new TransFucArray(), new NewSubscriber<String>(this) {

            @Override
            public void onError(Throwable t) {
                // Only the base error handling runs, so the income text keeps its layout value.
                super.onError(t);
            }

            @Override
            public void onNext(String str) {
                // 去掉返回内容首尾的包裹字符
                String resNum = str.substring(1, str.length() - 1);
                try {
                    JSONObject object = JSONObjectInstrumentation.init(resNum);
                    // A missing "IncomeMoney" key throws JSONException, which is caught and leaves
                    // the text unchanged.
                    balanceTv.setText(object.getString("IncomeMoney"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Logs the click before the switch.
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.titleLeftButton:
                finish();
                break;
            case R.id.right_text:
                Intent it2 = new Intent(this, RevenueDetailsActivity.class);
                startActivity(it2);
                break;
            case R.id.share_income1://我的分享圈收益
                Intent it3 = new Intent(this, SharingCircleActivity.class);
                startActivity(it3);
                break;
            case R.id.share_income2://成员管理
                // Only the exact string "0" blocks with a toast, and any other value opens the
                // screen. is_chief must be non-null here, or equals throws.
                if (((DemoApplication)context.getApplicationContext()).is_chief.equals("0")){
                    Toast.makeText(context,"您尚未创建分享圈",Toast.LENGTH_LONG).show();
                    return;
                }
                Intent it4 = new Intent(this, MyMemberShowActivity.class);
                startActivity(it4);
                break;
            case R.id.share_income3://我的分享
                // Same rule as the member-management row: "0" blocks, anything else proceeds.
                if (((DemoApplication)context.getApplicationContext()).is_chief.equals("0")){
                    Toast.makeText(context,"您尚未创建分享圈",Toast.LENGTH_LONG).show();
                    return;
                }
                Intent it5 = new Intent(this, MyShareNewActivity.class);
                startActivity(it5);
                break;
            case R.id.share_income4://退圈说明
                // Rows 1, 4 and 5 open their screens without any is_chief check.
                Intent it6 = new Intent(this, MyExitMemberExplainActivity.class);
                startActivity(it6);
                break;
            case R.id.share_income5://分享流程
                Intent it7 = new Intent(this, ShareProcess.class);
                startActivity(it7);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Trace reported after the activity has finished.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause trace before the framework pause.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is traced before and after the framework call.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, unlike the other hooks, which use the full
        // name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recorded after the framework stop.
        ActivityInfo.stopActivity();
    }
}
