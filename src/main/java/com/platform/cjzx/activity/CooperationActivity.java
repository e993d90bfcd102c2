/*
 * Shows the investment cooperation page from MySettings.CooperationUrl in a WebView, with
 * JavaScript on and UTF-8 as the default text encoding. A WebViewClient keeps navigation inside
 * the view and sends tel: links to the dialer. A WebChromeClient drives the progress bar and
 * closes the loading dialog once loading is far enough along. The back key walks the WebView's
 * history before leaving the screen, and the lifecycle overrides wrap their super calls in
 * ActivityInfo tracing.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.view.CustomProgressDialog;

/**
 * 招商合作
 */
@Instrumented
public class CooperationActivity extends BaseActivity {
	private WebView webView;
	private TextView title;
	private ProgressBar progressBar;
	private CustomProgressDialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ActivityInfo.startTraceActivity(getClass().getName());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cooperation);
		initInfor();

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initInfor() {
		super.setTitle();
		// context is set to this before the progress dialog below is built with it.
		context = this;
		title = titleView;
		title.setVisibility(View.VISIBLE);
		title.setText("招商合作");
		btnBack.setVisibility(View.VISIBLE);
		pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
		pd.show();
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.cooperation_web);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(MySettings.CooperationUrl);

		WebViewClient viewClient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// For tel: links the text after the first colon is reused, e.g. "tel:4001234567"
				// gives 4001234567 and a DIAL intent for tel:4001234567, which opens the dialer
				// without placing the call.
				if (url.startsWith("tel:")) {
					final String number = url.substring(url.indexOf(":") + 1, url.length());
					Intent intent = new Intent();
					intent.setAction("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:" + number));
					startActivity(intent);
				} else {
					// Any other URL is loaded into the same WebView, and returning true tells the
					// WebView that the load was handled here.
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				WebViewInstrumentation.webViewPageFinished(CooperationActivity.class, view);
			}
		};

		// The client is handed to WebViewInstrumentation.setsetWebViewClient rather than passed to
		// webView.setWebViewClient.
		WebViewInstrumentation.setsetWebViewClient(webView, viewClient);

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) { // Update the progress bar with page loading
				// From 88 on the dialog is closed and the bar is hidden. Below 88 the bar is
				// made visible and shows the current progress.
				if (newProgress >= 88) {
					// The dialog may already be gone, since progress callbacks keep arriving at 88
					// and above after the first one.
					if ((pd != null) && pd.isShowing())
					{
						pd.dismiss();
						pd.cancel();
					}
					progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When there is no history left, finish is called and the event still goes on to
			// super.onKeyDown.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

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
