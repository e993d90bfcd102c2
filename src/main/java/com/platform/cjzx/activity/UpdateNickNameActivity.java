/*
 * Lets the user change their nickname. The current name comes in as an intent extra, or a
 * placeholder is shown when it is absent. Saving requires non-blank trimmed text. updateName then
 * sends that text with the stored user ID through PutApi. On success, the new name is handed back
 * to the calling activity and this one closes; on failure, the error message is shown.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bs_api.PutApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.SharedPreferencesHelper;

@Instrumented
public class UpdateNickNameActivity extends BaseActivity {
    /**
     * Passed as the result code to setResult and left at 0 throughout.
     */
    private int requestCode = 0;
    TextView name;
    Button save;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        super.setTitle();
        titleView.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        titleView.setText("修改昵称");
        nickName = getIntent().getStringExtra("nickName");
        name = (TextView) findViewById(R.id.nickName);
        save = (Button) findViewById(R.id.save_nickName);
        // A null or empty extra shows a placeholder rather than a blank field.
        if (nickName != null && !nickName.equals("")){
            name.setText(nickName);
        }else {
            name.setText("未设置");
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UpdateNickNameActivity.class);
                // The emptiness test uses the trimmed text, as does the name that is sent and
                // returned.
                if (!name.getText().toString().trim().isEmpty()){
                    updateName();
                }else {
                    MessageActivity.displyInfo(context, "昵称不能为空!");
                }
            }
        });
    }

    /**
     * Sends the trimmed name together with the user's ID. On success it returns the name and
     * closes; on failure it shows the exception message and stays open.
     */
    private void updateName() {
        NewSubscriber<String> subscriber = new NewSubscriber<String>((Activity) context) {
            @Override
            public void onNext(String s) {
                MessageActivity.displyInfo(context, "修改成功!");
                Intent intent = new Intent();
                intent.putExtra("nickName", name.getText().toString().trim());
                // The caller receives the trimmed name under the same "nickName" key used for the
                // incoming extra.
                setResult(requestCode, intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MessageActivity.displyInfo(context, e.getMessage());
            }
        };
        PutApi.ApiBuilder builder = new PutApi.ApiBuilder(subscriber);
        // The stored user ID is turned into decimal text and parsed as an int, so 12345 becomes
        // "12345" and then 12345. A value beyond int range would make Integer.valueOf throw
        // NumberFormatException.
        builder.build().updateName(Integer.valueOf(SharedPreferencesHelper.getLongValue(context,"UserID") + ""), name.getText().toString().trim());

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
