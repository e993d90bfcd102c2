/*
 * Shows a web page in a WebView whose address, title and qqq value arrive as intent extras, and
 * exposes a JavaScript bridge named myobj to that page. When the page calls getId with no user id
 * stored, a login screen is started for request 110, and onActivityResult makes the
 * UpCardRiddlesIs post once login returns 110. With a user id, getId makes that post at once.
 * Either way, the post's outcome reaches the page through its answeryes function: '1' on data, '2'
 * on error. Back navigation depends on qqq: "100" opens Appstart with clear-top, anything else
 * just finishes.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class MyWebActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;
    /**
     * Only the value "100" matters: both back paths then open Appstart instead of finishing.
     */
    private String qqq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.myweb);
        url = getIntent().getStringExtra("urlp");
        title = getIntent().getStringExtra("title");
        qqq = getIntent().getStringExtra("qqq");
        // A missing or empty title extra falls back to a fixed default heading.
        if (title == null || title.equals("")) {
            title = "活动介绍";
        }

        // initInfo assigns context, which the back handlers and the JavaScript bridge read later.
        initInfo();
        init();


        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initInfo() {
        super.setTitle();
        titleView.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        menu.setVisibility(View.INVISIBLE);
        titleView.setText(title);
        context = this;


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MyWebActivity.class);
                // Same qqq rule as onBackPressed, so the toolbar button and the system back key
                // behave alike.
                if (qqq != null && qqq.equals("100")) {
                    Intent intent = new Intent(context, Appstart.class);
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing Appstart
                    // instead of stacking a new copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    finish();
                }


            }
        });

    }
    private void init() {
        webView = (WebView) findViewById(R.id.acc_rech_web);
        webView.getSettings().setDefaultTextEncodingName("utf-8"); // 设置网页的默认编码
        // Needed both for the page to reach myobj and for the javascript: URLs that call
        // answeryes.
        webView.getSettings().setJavaScriptEnabled(true); // 设置网页支持javascript脚本

        // 执行JS脚本的方法，传递本地对象给JS环境的对象
        webView.addJavascriptInterface(new JavaScriptObject(), "myobj");

        webView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        if (qqq != null && qqq.equals("100")) {
            Intent intent = new Intent(context, Appstart.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            finish();
        }

    }

    /***
     * 提供给JS调用的类（供内部调用的方法）
     *
     */
    public class JavaScriptObject {

        // 自定义注入的JS方法
        @JavascriptInterface
        public String getId() {
            // With no user id (null or empty), login is started with request code 110 and the page
            // gets "" at once; the post is made later in onActivityResult.
            if (((DemoApplication) context.getApplicationContext()).user_id == null || ((DemoApplication) context.getApplicationContext()).user_id.equals("")) {
                LoginActivity.type = 110;
                Intent intent = new Intent(context, LoginActivity.class);
                startActivityForResult(intent, 110);
                return "";
            } else {
                RetrofitConnections connections = RetrofitConnections.create();
                Map<String, String> map = new HashMap<>();
                map.put("cardID", ((DemoApplication) context.getApplicationContext()).user_id);

                // The post is asynchronous, so the user id is returned below before any result
                // arrives; the page learns the outcome only when answeryes is called.
                connections.webPost("UpCardRiddlesIs", map, new TransFucArray(), new NewSubscriber<String>(MyWebActivity.this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // '2' tells the page the post failed.
                        webView.loadUrl("javascript:answeryes('2')");
                    }

                    @Override
                    public void onNext(String s) {
                        MyLog.e("aaa", "返回数据成功" + s);

                        webView.loadUrl("javascript:answeryes('1')");
                    }
                });
                // Returned right away while the post is still pending.
                return ((DemoApplication) context.getApplicationContext()).user_id;
            }


        }

        @JavascriptInterface
        public void pushVcWith(String shopId, String goodsId) {
            Intent intent = new Intent(context, GoodsDetailsActivity.class);
            intent.putExtra("GoodsID", goodsId);
            intent.putExtra("ShopID", shopId);
            startActivity(intent);


            // Only a hint to the VM; collection is not guaranteed.
            System.gc(); // 提醒系统及时回收

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that returns result 110 for request 110 starts the post; any other result
        // leaves the page without an answeryes call.
        if (requestCode == 110 && resultCode == 110) {
            RetrofitConnections connections = RetrofitConnections.create();
            Map<String, String> map = new HashMap<>();
            map.put("cardID", ((DemoApplication) context.getApplicationContext()).user_id);

            connections.webPost("UpCardRiddlesIs", map, new TransFucArray(), new NewSubscriber<String>(MyWebActivity.this) {

                @Override
                public void onError(Throwable e) {
                    // Here the page is told '2' before super.onError runs, the reverse of the
                    // order in getId's handler.
                    webView.loadUrl("javascript:answeryes('2')");
                    MyLog.e("aaa", "出现异常");
                    super.onError(e);
                }

                @Override
                public void onNext(String s) {
                    MyLog.e("aaa", "返回数据成功" + s);
                    webView.loadUrl("javascript:answeryes('1')");
                }
            });
        }
    }


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName() , this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName() );
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName() );
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
