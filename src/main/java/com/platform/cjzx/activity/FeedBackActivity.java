/*
 * Collects a feedback message and an optional phone number and posts them to the server. initView
 * binds the shared title bar and the two text fields, and routes the back button and the title
 * bar's right-hand text to onClick. onClick either closes the screen, rejects empty content with a
 * red hint, or shows a progress dialog and sends the request through PostAllApi. The subscriber
 * callbacks then dismiss the dialog and report the result. The lifecycle overrides wrap the
 * framework calls with ActivityInfo trace calls.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.Map;

@Instrumented
public class FeedBackActivity extends BaseActivity implements View.OnClickListener
{
	private Map<String, String> MapInfo;
	private View topView;
	private ImageView backBt;
	private TextView titleTv;
	private TextView rightTv;
	private EditText phoneEt;
	private EditText contentEt;
	private CustomProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle arg0) { ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(arg0);
		setContentView(R.layout.feed_back_activity);
		initView();
		 // Ends the trace begun at the top of onCreate, so the recorded span covers
		 // super.onCreate, layout inflation and view binding.
		 ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView()
	{
		// The back button, right text and title are looked up inside the included title bar view
		// rather than the whole layout.
		topView = findViewById(R.id.pagetitle);
		backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
		rightTv = (TextView) topView.findViewById(R.id.right_text);
		titleTv = (TextView) topView.findViewById(R.id.activitytitle);
		contentEt = (EditText) findViewById(R.id.content_layout);
		phoneEt = (EditText) findViewById(R.id.phone_layout);
		titleTv.setText("意见反馈");
		rightTv.setText("提交");

		backBt.setOnClickListener(this);
		rightTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)  { CrashTrail.getInstance().onClickEventEnter(v,this);
		switch (v.getId())
		{
		case R.id.titleLeftButton:
			finish();
			break;
		case R.id.right_text:
			// Only an exactly empty string is rejected; whitespace-only text passes and is sent.
			if (contentEt.getText().toString().equals("") || contentEt.getText() == null)
			{
				contentEt.setHintTextColor(getResources().getColor(R.color.red));
				contentEt.setHint("请输入您的宝贵意见，我们将努力改进 ^_^");
			} else
			{
				// A new dialog is made for each submission; both callbacks cancel it and clear pd,
				// so a later submit starts again from null.
				pd = new CustomProgressDialog(context, "正在提交...", R.drawable.frame_dialog1);
				pd.show();

				PostAllApi.ApiBuilder builder = new PostAllApi.ApiBuilder(new NewSubscriber<String>(FeedBackActivity.this) {

					@Override
					public void onNext(String t) {
						if (pd != null)
						{
							pd.cancel();
							pd = null;
						}

						Toast.makeText(context, "提交成功，请耐心等待客服处理！", Toast.LENGTH_LONG).show();
						
						// Undoes the red hint set by a failed validation and clears the sent text,
						// so the form is ready for another message.
						contentEt.setHintTextColor(getResources().getColor(R.color.content_gray));
						contentEt.setText("");
						contentEt.setHint("请输入您的宝贵意见，我们将努力改进 ^_^");
						phoneEt.setHintTextColor(phoneEt.getHintTextColors());
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						if (pd != null)
						{
							pd.cancel();
							pd = null;
						}
						Toast.makeText(context, "提交失败!", Toast.LENGTH_SHORT).show();
					}
				
				});
				
				// The stored UserID long is turned into text and parsed as an Integer, so it must
				// fit in int range or NumberFormatException is thrown before the request is sent;
				// shop_no and the current text of both fields go with it.
				builder.build().FeedbackQuestion(Integer.valueOf(String.valueOf(SharedPreferencesHelper.getLongValue(this, "UserID"))),SharedPreferencesHelper.getStringValue(this, "shop_no"),contentEt.getText().toString(),phoneEt.getText().toString());
			}
		
			break;
		case R.id.feedback_layout:
			Intent intent = new Intent(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void finish() {
		super.finish(); ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() { ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() { ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume(); ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() { ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		 ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop(); ActivityInfo.stopActivity();
	}

}
