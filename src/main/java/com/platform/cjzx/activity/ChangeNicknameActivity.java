/*
 * Shows the nickname editing screen: onCreate inflates the layout, and initView sets up the title
 * bar from BaseActivity, finds the name field and the button view, and creates a
 * RetrofitConnections instance.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;

public class ChangeNicknameActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_nickname_layout);
		initView();
	}

	EditText editText;
	TextView textView;
	RetrofitConnections connections;

	private void initView() {
		super.setTitle();
		titleView.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		titleView.setText("修改昵称");
		editText = (EditText) findViewById(R.id.name);
		textView=(TextView)findViewById(R.id.butt);
		connections = RetrofitConnections.create();
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click handler's only action is to report the click to CrashTrail, and the
				// entered name is not read here.
				CrashTrail.getInstance().onClickEventEnter(v, ChangeNicknameActivity.class);
			}
		});
	}
}
