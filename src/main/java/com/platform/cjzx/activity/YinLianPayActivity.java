/*
 * Opens a bank-card payment page in a WebView. onCreate reads the merchant and deal fields and a
 * base URL from the launching intent, sets up the inherited title bar, then builds a GET URL from
 * those fields and loads it with JavaScript enabled. initData is another way in: it posts the same
 * fields as a form with OkHttp and passes the response to showResponseResult, which joins the
 * response body and loads it into the WebView as HTML.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 银联支付及银联通道
 */
@Instrumented
public class YinLianPayActivity extends BaseActivity {
    /**初始化控件*/
    private WebView webView;
    /**
     * getStringExtra returns null for a missing extra, which replaces these empty defaults; the URL
     * then carries such a value as empty.
     */
    private String merId = "",dealName = "",dealOrder =  "",dealFee = "",dealReturn = "",dealNotify = "",dealSignure = "";
    /**
     * Base address from the launching intent; the query string is appended to it as it is.
     */
    private String baseURL = "";

    private TextView title;//标题
    private ImageView btnBack;//返回
    private ImageView menu;//右侧功能
    /**
     * Collects response lines in showResponseResult; new lines are appended to whatever it already
     * holds.
     */
    private String result="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinlianpay);
        Intent intent = getIntent();
        merId = intent.getStringExtra("merId");
        dealName = intent.getStringExtra("dealName");
        dealOrder = intent.getStringExtra("dealOrder");
        dealFee = intent.getStringExtra("dealFee");
        dealReturn = intent.getStringExtra("dealReturn");
        dealNotify = intent.getStringExtra("dealNotify");
        dealSignure = intent.getStringExtra("dealSignure");
        baseURL = intent.getStringExtra("baseURL");
        // initView must run before the URL is loaded, because it creates webView and enables
        // JavaScript on it.
        initView();//初始化View
        initInfo();
        // Values are percent-encoded (':' and '/' kept) and appended in this fixed order, with
        // header=false always last.
        String s = baseURL
                + "?" + "merId=" + encodeParam(merId)
                + "&" + "dealName=" + encodeParam(dealName)
                + "&" + "dealOrder=" + encodeParam(dealOrder)
                + "&" + "dealFee=" + encodeParam(dealFee)
                + "&" + "dealReturn=" + encodeParam(dealReturn)
                + "&" + "dealNotify=" + encodeParam(dealNotify)
                + "&" + "dealSignure=" + encodeParam(dealSignure)
                + "&header=false";
        Log.e("eee ", "链接的url" + s);
        webView.loadUrl(s);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private static String encodeParam(String value) {
        // A null value becomes an empty string; Uri.encode leaves ':' and '/' as they are, so "a
        // b/c" becomes "a%20b/c".
        return value == null ? "" : Uri.encode(value, ":/");
    }

    /**
     * 初始化View
     */
    private void initView() {
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
    }
    private void initInfo() {
        // setTitle runs before the inherited titleView, btnBack and menu fields are read.
        super.setTitle();
        context = this;
        title = super.titleView;//标题
        btnBack = super.btnBack;//返回
        menu = super.menu;//右侧功能
        title.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);
        title.setText("联行支付");
    }
    private void initData() {
        FormBody.Builder forms = new FormBody.Builder();
        forms.add("merId", merId);
        forms.add("dealName", dealName);
        forms.add("dealOrder",dealOrder);
        forms.add("dealFee",dealFee);
        forms.add("dealReturn",dealReturn);
        forms.add("dealNotify",dealNotify);
        forms.add("dealSignure",dealSignure);
        try
        {
            OkHttpClient client=new OkHttpClient();
            FormBody requestBody = forms.build();
            Request.Builder builder = new Request.Builder()
                    .url(baseURL).post(requestBody);
            Request request = builder.build();
            // execute is synchronous and blocks the calling thread until the response arrives; any
            // exception is printed, and the page is left unchanged.
            showResponseResult(client.newCall(request).execute());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void showResponseResult(Response resp)
    {
        // A null response returns at once and loads nothing.
        if (resp == null)
        {
            return;
        }


        try
        {
            InputStream is = resp.body().byteStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            String line = null;

            // readLine removes line breaks, so the body is joined without newlines.
            while ((line = bufferedReader.readLine()) != null)
            {
                this.result = this.result + line;
            }

            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The joined body is loaded directly as UTF-8 HTML in place of the URL page.
            webView.loadData(this.result,"text/html; charset=UTF-8", null);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 生命周期的操作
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
