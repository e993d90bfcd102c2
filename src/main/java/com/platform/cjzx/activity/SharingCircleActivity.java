/*
 * Shows the shared-circle screen as six step panels, each greyed out or highlighted from status
 * flags that a background fetch returns. getData runs UsersDao.GetIncomeStepStatusList on a worker
 * thread and posts message 1 to mHandler, which paints steps 2 to 6 on the main thread. The step-2
 * button calls CreateGroup, which posts message 2 with the server reply; a success or
 * already-created reply marks the user as chief in DemoApplication and in the stored "userjson"
 * preference. The fetch runs again in onRestart, so returning from the member, validation or order
 * screens refreshes the panels.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.platform.cjzx.R;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：分享圈界面
 */
@Instrumented
public class SharingCircleActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Reply map from UsersDao.CreateSharedGroup, written by the CreateGroup worker and read by
     * mHandler case 2; its "Code" and "Msg" keys decide which message is shown.
     */
    private Map<String, String> createGroupInfor = null;
    /**
     * Step flags from the status fetch, keyed "ChiefStatus", "AddMemStatus", "ValidateMemStatus"
     * and "MemOrderStatus"; case 2 also writes "ChiefStatus" into it after a group is created, so
     * the map must already be loaded before that case runs.
     */
    private Map<String, String> showData;
    /**
     * Loading dialog, created and shown only while pd is still null, then dismissed by the fetch
     * worker and again in onDestroy.
     */
    private CustomProgressDialog pd = null;
    private View topView;
    private ImageView backBt;
    private TextView rightTv;
    private TextView titleTv;
    private View view1;
    private TextView textView1, textView1_1;
    private ImageView imageView1;
    private Button bt1;
    private View view2;
    private TextView textView2, textView2_1;
    private ImageView imageView2;
    private Button bt2;
    private View view3;
    private TextView textView3, textView3_1;
    private ImageView imageView3;
    private Button bt3;
    private View view4;
    private TextView textView4, textView4_1;
    private ImageView imageView4;
    private Button bt4;
    private View view5;
    private TextView textView5, textView5_1;
    private ImageView imageView5;
    private Button bt5;
    private View view6;
    private TextView textView6, textView6_1;
    private ImageView imageView6;
    private Button bt6;

    /**
     * The tracing calls bracket the whole creation, so the timed span includes the layout
     * inflation, the view lookup and the start of the first fetch.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_component_sharing);
        // initView must run before getData, because mHandler writes into the views it finds and
        // the fetch result can arrive at any time after the thread starts.
        initView();
        getData();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Looks up the title bar and the six panels, each made of a background view, a title, a status
     * text, an icon and a button, from the layout.
     */
    private void initView() {
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);
        titleTv = (TextView) topView.findViewById(R.id.activitytitle);
        view1 = findViewById(R.id.view1);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1_1 = (TextView) findViewById(R.id.textView1_1);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        bt1 = (Button) findViewById(R.id.button1);
        view2 = findViewById(R.id.view2);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2_1 = (TextView) findViewById(R.id.textView2_1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        bt2 = (Button) findViewById(R.id.button2);
        view3 = findViewById(R.id.view3);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3_1 = (TextView) findViewById(R.id.textView3_1);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        bt3 = (Button) findViewById(R.id.button3);
        view4 = findViewById(R.id.view4);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView4_1 = (TextView) findViewById(R.id.textView4_1);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        bt4 = (Button) findViewById(R.id.button4);
        view5 = findViewById(R.id.view5);
        textView5 = (TextView) findViewById(R.id.textView5);
        textView5_1 = (TextView) findViewById(R.id.textView5_1);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        bt5 = (Button) findViewById(R.id.button5);
        view6 = findViewById(R.id.view6);
        textView6 = (TextView) findViewById(R.id.textView6);
        textView6_1 = (TextView) findViewById(R.id.textView6_1);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        bt6 = (Button) findViewById(R.id.button6);
        // The right-hand title text is hidden but still gets the listener; onClick has no case for
        // its id, so a tap on it does nothing.
        titleTv.setText("组建分享圈");
        rightTv.setVisibility(View.INVISIBLE);
        backBt.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }


    /*
        创建分享圈
     */
    private void CreateGroup() {

        // The network call runs off the main thread; the reply field is assigned before
        // sendMessage, so mHandler sees it when case 2 runs.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                // The message was obtained before this call, but nothing reaches the handler until
                // the send below.
                createGroupInfor = UsersDao.CreateSharedGroup(SharingCircleActivity.this);
                mHandler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /*
    调用接口获得数据信息
     */
    public void getData() {

        // Shows the dialog only on the first call; later calls from onRestart find pd set and
        // fetch without showing it again.
        if (pd == null) {
            pd = new CustomProgressDialog(this, "正在努力加载...", R.drawable.frame_dialog1);
            pd.show();
        }
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                // showData is filled before the message is sent, so case 1 can read it; null means
                // the request failed and case 1 shows a toast instead.
                showData = UsersDao.GetIncomeStepStatusList(SharingCircleActivity.this);
                mHandler.sendMessage(msg);
                // The dialog is dismissed after the message is queued, so it closes whether or not
                // the fetch returned data.
                pd.dismiss();
            }
        });
        thread.start();
    }

    //viewStatus1
    private void viewStatus1(String str) {
        // "0" gives the grey unfinished look and any other value gives the highlighted finished
        // look; this step has no status key, and mHandler paints only steps 2 to 6.
        if (str.equals("0")) {
            view1.setBackgroundResource(R.drawable.shape_circle_view_2);
            textView1.setTextColor(Color.parseColor("#4d4d4d"));
            imageView1.setImageResource(R.drawable.ic_unfinish_img);
            textView1_1.setTextColor(Color.parseColor("#4d4d4d"));
            textView1_1.setText("未完成");
            bt1.setBackgroundResource(R.drawable.circle_bt_white);
            bt1.setTextColor(Color.parseColor("#77787b"));
        } else {
            view1.setBackgroundResource(R.drawable.shape_circle_view);
            textView1.setTextColor(Color.parseColor("#fa5c42"));
            imageView1.setImageResource(R.drawable.ic_finish_img);
            textView1_1.setTextColor(Color.parseColor("#fa5c42"));
            textView1_1.setText("已完成");
            bt1.setBackgroundResource(R.drawable.circle_bt);
            bt1.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    //viewStatus2
    private void viewStatus2(String str) {

        //未创建
        if (str.equals("0")) {
            // Chief status "0" leaves the create button active and labelled for creating the
            // circle; any other value locks it as already created.
            view2.setBackgroundResource(R.drawable.shape_circle_view_2);
            textView2.setTextColor(Color.parseColor("#4d4d4d"));
            imageView2.setImageResource(R.drawable.ic_unfinish_img);
            textView2_1.setTextColor(Color.parseColor("#4d4d4d"));
            textView2_1.setText("未完成");
            bt2.setBackgroundResource(R.drawable.circle_bt);
            bt2.setTextColor(Color.parseColor("#FFFFFF"));
            bt2.setText("创建分享圈");
            bt2.setClickable(true);
        }
        //已创建
        else {
            view2.setBackgroundResource(R.drawable.shape_circle_view);
            textView2.setTextColor(Color.parseColor("#fa5c42"));
            imageView2.setImageResource(R.drawable.ic_finish_img);
            textView2_1.setTextColor(Color.parseColor("#fa5c42"));
            textView2_1.setText("已完成");
            bt2.setBackgroundResource(R.drawable.circle_bt_white);
            bt2.setTextColor(Color.parseColor("#77787b"));
            bt2.setText("已创建");
            bt2.setClickable(false);
            // When the server reports chief but the app flag is still "0", the flag is set and the
            // cached user JSON is rewritten once; after that the flag is "1" and later refreshes
            // skip this block.
            if (((DemoApplication) getApplicationContext()).is_chief.equals("0")) {
                ((DemoApplication) getApplicationContext()).is_chief = "1";
                //重置SharedPreferencesHelper中的userjson
                String userjson = SharedPreferencesHelper.getStringValue(SharingCircleActivity.this, "userjson");
                JSONObject object = null;
                try {
                    // Parses the stored user JSON, drops "Mobile" and sets "IsChief" to "1" before
                    // saving it back; a parse failure is printed and the stored string is left as
                    // it was.
                    object = JSONObjectInstrumentation.init(userjson);
                    object.remove("Mobile");
                    object.put("IsChief", "1");
                    SharedPreferencesHelper.setString(SharingCircleActivity.this, "userjson", !(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //viewStatus3
    private void viewStatus3(String str, String str1) {
        //Str是主状态，Str1子状态
        //未组建 主状态
        if (str.equals("0")) {
            // The step is finished once members are added ("AddMemStatus" not "0"); until then the
            // button is active only if the circle exists. For example, AddMemStatus "0" with
            // ChiefStatus "1" gives a grey panel with a clickable add-member button.
            view3.setBackgroundResource(R.drawable.shape_circle_view_2);
            textView3.setTextColor(Color.parseColor("#4d4d4d"));
            imageView3.setImageResource(R.drawable.ic_unfinish_img);
            textView3_1.setTextColor(Color.parseColor("#DCDCDC"));
            textView3_1.setText("未完成");
            //未创建 子状态
            if (str1.equals("0")) {
                bt3.setBackgroundResource(R.drawable.circle_bt_white);
                bt3.setTextColor(Color.parseColor("#77787b"));
                bt3.setClickable(false);
            }
            //已创建 子状态
            else {
                bt3.setBackgroundResource(R.drawable.circle_bt);
                bt3.setTextColor(Color.parseColor("#FFFFFF"));
                bt3.setClickable(true);
            }
        }
        //已组建 主状态
        else {
            view3.setBackgroundResource(R.drawable.shape_circle_view);
            textView3.setTextColor(Color.parseColor("#fa5c42"));
            imageView3.setImageResource(R.drawable.ic_finish_img);
            textView3_1.setTextColor(Color.parseColor("#fa5c42"));
            textView3_1.setText("已完成");
            bt3.setBackgroundResource(R.drawable.circle_bt);
            bt3.setTextColor(Color.parseColor("#FFFFFF"));
            bt3.setClickable(true);
        }
    }

    //viewStatus4
    private void viewStatus4(String str, String str1) {
        //Str是主状态，Str1子状态
        //未认证 主状态
        if (str.equals("0")) {
            // Keyed on "ValidateMemStatus", with "AddMemStatus" as the sub-state. The first button
            // style set here is replaced at once by the sub-state branch, which decides the final
            // look and whether the button is clickable.
            view4.setBackgroundResource(R.drawable.shape_circle_view_2);
            textView4.setTextColor(Color.parseColor("#4d4d4d"));
            imageView4.setImageResource(R.drawable.ic_unfinish_img);
            textView4_1.setTextColor(Color.parseColor("#DCDCDC"));
            textView4_1.setText("未完成");
            bt4.setBackgroundResource(R.drawable.circle_bt_white);
            bt4.setTextColor(Color.parseColor("#DCDCDC"));
            //未添加 子状态
            if (str1.equals("0")) {
                bt4.setBackgroundResource(R.drawable.circle_bt_white);
                bt4.setTextColor(Color.parseColor("#77787b"));
                bt4.setClickable(false);
            } else {
                //已添加 子状态
                bt4.setBackgroundResource(R.drawable.circle_bt);
                bt4.setTextColor(Color.parseColor("#FFFFFF"));
                bt4.setClickable(true);
            }
        }
        //已认证 主状态
        else {
            view4.setBackgroundResource(R.drawable.shape_circle_view);
            textView4.setTextColor(Color.parseColor("#fa5c42"));
            imageView4.setImageResource(R.drawable.ic_finish_img);
            textView4_1.setTextColor(Color.parseColor("#fa5c42"));
            textView4_1.setText("已完成");
            bt4.setBackgroundResource(R.drawable.circle_bt);
            bt4.setTextColor(Color.parseColor("#FFFFFF"));
            bt4.setText("认证");
            bt4.setClickable(true);
        }
    }

    //viewStatus5
    private void viewStatus5(String str, String str1) {
        //Str是主状态，Str1子状态
        //未有订单 主状态
        if (str.equals("0")) {
            // Keyed on "MemOrderStatus", with "AddMemStatus" as the sub-state: with no orders the
            // button says there are none but can still be tapped once members exist, so the member
            // order list can be opened.
            view5.setBackgroundResource(R.drawable.shape_circle_view_2);
            textView5.setTextColor(Color.parseColor("#4d4d4d"));
            imageView5.setImageResource(R.drawable.ic_unfinish_img);
            textView5_1.setTextColor(Color.parseColor("#DCDCDC"));
            textView5_1.setText("未完成");
            bt5.setText("未有订单");

            //未添加 子状态
            if (str1.equals("0")) {
                bt5.setBackgroundResource(R.drawable.circle_bt_white);
                bt5.setTextColor(Color.parseColor("#77787b"));
                bt5.setClickable(false);
            } else {
                //已添加 子状态
                bt5.setBackgroundResource(R.drawable.circle_bt);
                bt5.setTextColor(Color.parseColor("#FFFFFF"));
                bt5.setClickable(true);
            }
        }
        //已有订单 主状态
        else {
            view5.setBackgroundResource(R.drawable.shape_circle_view);
            textView5.setTextColor(Color.parseColor("#fa5c42"));
            imageView5.setImageResource(R.drawable.ic_finish_img);
            textView5_1.setTextColor(Color.parseColor("#fa5c42"));
            textView5_1.setText("已完成");
            bt5.setBackgroundResource(R.drawable.circle_bt);
            bt5.setTextColor(Color.parseColor("#FFFFFF"));
            bt5.setClickable(true);
            bt5.setText("订单完成");
        }
    }

    //viewStatus6
    private void viewStatus6(String str) {
        //Str是主状态
        //未返利 主状态
        if (str.equals("0")) {
            // Uses the same "MemOrderStatus" flag as step 5, so steps 5 and 6 always switch
            // together. The button is not clickable in either state, and onClick has no case for
            // it.
            view6.setBackgroundResource(R.drawable.shape_circle_view_2);
            textView6.setTextColor(Color.parseColor("#4d4d4d"));
            imageView6.setImageResource(R.drawable.ic_unfinish_img);
            textView6_1.setTextColor(Color.parseColor("#DCDCDC"));
            textView6_1.setText("未完成");
            bt6.setBackgroundResource(R.drawable.circle_bt_white);
            bt6.setTextColor(Color.parseColor("#77787b"));
            bt6.setText("未返利");
            bt6.setClickable(false);
        } else {
            view6.setBackgroundResource(R.drawable.shape_circle_view);
            textView6.setTextColor(Color.parseColor("#fa5c42"));
            imageView6.setImageResource(R.drawable.ic_finish_img);
            textView6_1.setTextColor(Color.parseColor("#fa5c42"));
            textView6_1.setText("已完成");
            bt6.setBackgroundResource(R.drawable.circle_bt_white);
            bt6.setTextColor(Color.parseColor("#fa5c42"));
            bt6.setText("已返利");
            bt6.setClickable(false);
        }
    }

    /**
     * Runs on the main thread and is the only place the fetched maps reach the views. Message what
     * 1 means the status fetch ended and 2 means the create-group call ended.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (showData != null) {

                        // Each panel after step 2 takes the previous step's flag as its sub-state,
                        // so a step's button opens only after the step before it is done.
                        viewStatus2(showData.get("ChiefStatus"));
                        viewStatus3(showData.get("AddMemStatus"), showData.get("ChiefStatus"));
                        viewStatus4(showData.get("ValidateMemStatus"), showData.get("AddMemStatus"));
                        viewStatus5(showData.get("MemOrderStatus"), showData.get("AddMemStatus"));
                        viewStatus6(showData.get("MemOrderStatus"));
                    } else {
                        Toast.makeText(SharingCircleActivity.this, "数据请求失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    // A null or empty reply map shows nothing at all, so a failed create call
                    // gives the user no message.
                    if ((createGroupInfor != null) && (createGroupInfor.size() > 0)) {
                        // Codes "200" (just created) and "203" (already created) take the same
                        // path: set the chief flag, put "1" into showData and repaint steps 2 and
                        // 3 without a new fetch.
                        if (createGroupInfor.get("Code").equals("200")) {
                            MessageActivity.displyInfo(SharingCircleActivity.this, "恭喜您，成功创建分享圈");
                            ((DemoApplication) getApplicationContext()).is_chief = "1";
                            // Changing ChiefStatus locally lets viewStatus3 enable the add-member
                            // button at once, since its sub-state reads this key.
                            showData.put("ChiefStatus", "1");
                            viewStatus2(showData.get("ChiefStatus"));
                            viewStatus3(showData.get("AddMemStatus"), showData.get("ChiefStatus"));
                            ((DemoApplication) getApplicationContext()).is_chief = "1";
                            //重置SharedPreferencesHelper中的userjson
                            String userjson = SharedPreferencesHelper.getStringValue(SharingCircleActivity.this, "userjson");
                            JSONObject object = null;
                            try {
                                object = JSONObjectInstrumentation.init(userjson);
                                object.remove("Mobile");
                                object.put("IsChief", "1");
                                // Same rewrite of the stored user JSON as in viewStatus2; the
                                // instanceof test holds for any parsed object, so the instrumented
                                // toString produces the saved string.
                                SharedPreferencesHelper.setString(SharingCircleActivity.this, "userjson", !(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (createGroupInfor.get("Code").equals("203")) {
                            MessageActivity.displyInfo(SharingCircleActivity.this, "您已是创建了分享圈！");
                            ((DemoApplication) getApplicationContext()).is_chief = "1";
                            showData.put("ChiefStatus", "1");
                            viewStatus2(showData.get("ChiefStatus"));
                            viewStatus3(showData.get("AddMemStatus"), showData.get("ChiefStatus"));
                            ((DemoApplication) getApplicationContext()).is_chief = "1";
                            //重置SharedPreferencesHelper中的userjson
                            String userjson = SharedPreferencesHelper.getStringValue(SharingCircleActivity.this, "userjson");
                            JSONObject object = null;
                            try {
                                object = JSONObjectInstrumentation.init(userjson);
                                object.remove("Mobile");
                                object.put("IsChief", "1");
                                SharedPreferencesHelper.setString(SharingCircleActivity.this, "userjson", !(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other code shows the server's "Msg" text and leaves showData and
                            // the panels unchanged.
                            MessageActivity.displyInfo(SharingCircleActivity.this, createGroupInfor.get("Msg"));
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Reports the tap to the crash-trail recorder before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Each button id maps to one action; the ids of buttons 1 and 6 and the right-hand title
        // text fall through to the default case and do nothing.
        switch (v.getId()) {
            case R.id.titleLeftButton:
                finish();
                break;
            //创建分享圈
            case R.id.button2:
                // Starts the create request; the result only appears when mHandler gets message 2.
                CreateGroup();
                break;
            //添加会员
            case R.id.button3:
                // The add-member and later screens can change the step flags, which is why
                // onRestart fetches again when the user comes back.
                startActivity(new Intent(this, MemberAddActivity.class));
                break;
            //会员认证(转到会员列表界面)
            case R.id.button4:
                startActivity(new Intent(this, MyMemberShowActivity.class));
                break;
            //订单完成(转到会员订单列表页面)
            case R.id.button5:
                startActivity(new Intent(this, MyMemberOrderShowActivity.class));
                break;

            default:
                break;
        }

    }

    //返回本页时重新获取数据
    @Override
    protected void onRestart() {
        // Runs when the activity comes back from the stopped state, for example after a started
        // screen is closed, so the panels show any change made there.
        super.onRestart();
        getData();
    }
    @Override
    public void finish() {
        // The tracing call comes after super.finish so it records an activity that is already
        // finishing.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }
    @Override
    public void onPause() {
        // The pause is recorded before the framework pause, and onResume below records its start
        // before super and its end after it.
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
        // The simple class name is used here, while the other tracing calls pass the full class
        // name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
    @Override
    protected void onDestroy() {
        // The dialog belongs to this activity's window, so it is dismissed before the activity is
        // destroyed; pd is null only if onCreate never reached getData.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }
}
