/*
 * Lets the user leave the shared group the user belongs to. After the user ID is shown, initEvent
 * looks up the user's shared groups by mobile number on a background thread and takes the first
 * entry's CardID as GroupID. It then shows either a prompt with the exit button or a no-group
 * message. The exit button, bound by name through ViewInject, sends the mobile number and GroupID
 * on another thread and finishes the activity when the reply's Msg matches the fixed success text.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

@Instrumented
public class MyExitMemberExplainActivity  extends BaseActivity {
	@ViewInject(id=R.id.user_name_value)
	TextView user_name_value;
	@ViewInject(id=R.id.showsharedgroupid)
	TextView SharedGroupID;
	/**
	 * The click attribute names the ClickExitMember method, so renaming that method breaks the
	 * binding.
	 */
	@ViewInject(id=R.id.exitmember,click="ClickExitMember")
	Button ExitMember;
	Context context;
	List<Map<String, String>> SharedGroups;
	/**
	 * Set from the first lookup result. The exit button is hidden when no group is found.
	 */
	String GroupID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_exit_member_explain);
		context=this;
		initInfo();
		initEvent();
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	public void initInfo() {
		super.setTitle();
		titleView.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		menu.setVisibility(View.GONE);
		titleView.setText("退出分享圈");
		user_name_value.setText(((DemoApplication) context.getApplicationContext()).user_id);
		context=this;
		
	}
	public void initEvent(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The DAO call runs off the UI thread, and views are only touched inside the
				// runOnUiThread block below.
				SharedGroups=UsersDao.GetSharedGroupID(((DemoApplication)context.getApplicationContext()).userMobile, 1);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(SharedGroups!=null&&SharedGroups.size()>0){
							// Only the first group is used, even when the lookup returns several.
							GroupID=SharedGroups.get(0).get("CardID");
							SharedGroupID.setText("你现在是"+GroupID+"分享圈的成员，如需退出该分享圈，请点击确认！");
							ExitMember.setVisibility(View.VISIBLE);
						}
						else{
							SharedGroupID.setText("您还未通过其他分享圈的验证，没有可退出的分享圈！");
							ExitMember.setVisibility(View.GONE);
						}
					}
				});
			}
		}).start();
	
	}
	public void ClickExitMember(View view){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reads GroupID as the lookup in initEvent last set it, and the reply map is used
				// directly on the UI thread below.
				final Map<String, String> ExitGroup=UsersDao.ExitSharedGroup(((DemoApplication) context.getApplicationContext()).userMobile,GroupID);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Success is judged by exact equality with a fixed text. Any other Msg,
						// including null, is shown in a toast and the screen stays open.
						if(ExitGroup.get("Msg")!=null&&ExitGroup.get("Msg").equals("退出成功")){
							Toast.makeText(context, ExitGroup.get("Msg"), Toast.LENGTH_LONG).show();
							finish();
						}
						else{
							Toast.makeText(context, ExitGroup.get("Msg"), Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}).start();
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
