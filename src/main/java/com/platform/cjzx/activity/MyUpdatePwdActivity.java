/*
 * Changes the signed-in user's password. checkInfo validates the three fields in order: none
 * empty, the new and confirm entries 6 to 18 characters long, new different from old, and confirm
 * equal to new. startUpdatePwd then disables OK, shows a progress dialog and calls
 * UsersDao.updatePwd on a new thread. The thread posts the boolean result to userHandler with what
 * UPDATE_PWD_OVER and the key "rs". On the main thread the handler re-enables OK, dismisses the
 * dialog and reports the result, clearing all fields only on success.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.view.CustomProgressDialog;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的页面的菜单之密码修改
 *
 */
@Instrumented
public class MyUpdatePwdActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(id = R.id.old_pwd)
	private EditText etOldPwd;//原密码
	@ViewInject(id = R.id.new_pwd)
	private EditText etNewPwd;//新密码
	@ViewInject(id = R.id.new_pwd_again)
	private EditText etNewPwdAgain;//再次输入新密码
	@ViewInject(id = R.id.btn_ok)
	private Button btnOk;
	
	private CustomProgressDialog pd;
	
	private final int UPDATE_PWD_OVER = 1;//修改密码成功

    @Override
	public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_pwd_layout);
        initInfor();
        initEvent();
        ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	/**
	 * 初始化数据
	 */
	private void initInfor() {
		super.setTitle();
		btnBack.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		menu.setVisibility(View.INVISIBLE);
		titleView.setText("密码修改");
	}
	
	/**
	 * 初始化监听系列函数
	 */
	private void initEvent() {
		btnOk.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_ok://保存修改密码
			if(checkInfo())//检测文本输入
			{
				startUpdatePwd();
			}
			break;
		}
	}

	/**
	 * 私有的开始修改密码
	 */
	private void startUpdatePwd() {
		// Disabling OK blocks a second submission while the background call runs; only userHandler
		// enables it again.
		btnOk.setEnabled(false);
		if(pd==null){
			pd = new CustomProgressDialog(context, "正在修改...", R.drawable.frame_dialog1);
		}
		pd.show();
		new Thread(){
			public void run() {
				// Passes trimmed old and new passwords; the blocking call runs off the main
				// thread, and only the boolean crosses back via the Message.
				boolean result = UsersDao.updatePwd(etOldPwd.getText().toString().trim(),
						etNewPwd.getText().toString().trim(),context);
				// obtainMessage ties the message to userHandler, so handleMessage runs on that
				// handler's thread, not on this worker thread.
				Message msg = userHandler.obtainMessage();
				msg.what = UPDATE_PWD_OVER;
				Bundle data = new Bundle();
				data.putBoolean("rs", result);
				msg.setData(data);
				userHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * The no-argument Handler is created as a field initializer, so it binds to the looper of the
	 * thread constructing the activity, normally the main thread, where its UI calls are allowed.
	 */
	Handler userHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == UPDATE_PWD_OVER)
			{
				boolean result=false;
				// The button is re-enabled for both outcomes, so a failed attempt can be retried.
				btnOk.setEnabled(true);
				// pd is nulled here so the next submit creates a new dialog.
				if(pd!=null && pd.isShowing()){
					pd.dismiss();
					pd=null;
				}
				result = msg.getData().getBoolean("rs");// 调用返回值结果
				if(result)
				{
					MessageActivity.displyInfo(MyUpdatePwdActivity.this, "修改成功！");
					etReturnToNormal();
				}else{
					// Any false from updatePwd shows this mismatch text.
					MessageActivity.displyInfo(MyUpdatePwdActivity.this, "用户名和密码不匹配！");
				}
			}
		}
	};
	
	/**
	 * 恢复控件为正常状态
	 */
	private void etReturnToNormal() {
		setEtReturnToNormal(etOldPwd,"请输入原密码");
		setEtReturnToNormal(etNewPwd,"请输入新密码");
		setEtReturnToNormal(etNewPwdAgain,"请确认密码");
	}
	/**
	 * 恢复控件为正常状态
	 */
	private void setEtReturnToNormal(EditText et,String hint) {
		et.setText("");
		et.setHint(hint);
		et.setHintTextColor(getResources().getColor(R.color.content_gray));
	}
	
	/**
	 * 私有的检测文本输入是否正确
	 */
	private boolean checkInfo() {
		if(etHasInfo(etOldPwd, "原密码不能为空！") && etHasInfo(etNewPwd, "新密码不能为空！") 
				&& etHasInfo(etNewPwdAgain, "请确认新密码！"))
		{
			// Lengths are measured untrimmed, while the comparisons below use trimmed text: "
			// abcde" passes with 6 characters but is compared as "abcde". The old password has no
			// length check.
			if (etLength(etNewPwd, "新密码长度应该在6-18个字符之间")
					&&etLength(etNewPwdAgain, "确认新密码应该在6-18个字符之间！")) {
				// The same-as-old check comes before the confirm match; on a hit both new fields
				// are cleared.
				if(!etNewPwd.getText().toString().trim().equals(etOldPwd.getText().toString().trim())){
					if(etNewPwd.getText().toString().trim().equals(etNewPwdAgain.getText().toString().trim())){
						return true;
					}else {
						etNewPwdAgain.setText("");
						setEtHint(etNewPwdAgain, "两次密码输入不一致！");
						return false;
					}
				}else{
					etNewPwd.setText("");
					etNewPwdAgain.setText("");
					setEtHint(etNewPwd, "新旧密码一致，无需更改！");
					return false;
				}
			}
		}
		// Reached when a field is empty or a length check fails; each of those has already shown
		// its own hint or message.
		return false;
	}
	
	/**
	 * 私有的检测控件是否有文本输入，并弹出提示
	 */
	private boolean etHasInfo(EditText et,String hint){
		if(etIsNull(et))
		{
			setEtHint(et, hint);
			return false;
		}else{
			return true;
		}
	}
	/**
	 * 私有的设置et文本
	 */
	private void setEtHint(EditText et,String hint) {
		et.setHint(hint);
		et.setHintTextColor(getResources().getColor(R.color.red));
		et.requestFocus();
	}

	/**
	 * 私有的判断控件文本是否为空
	 */
	private boolean etIsNull(EditText et) {
		return "".equals(et.getText().toString().trim());
	}
	
	private boolean etLength(EditText et,String message) {
		// Both bounds are inclusive: lengths 6 and 18 pass, 5 and 19 fail.
		if(et.getText().toString().length()>=6 && et.getText().toString().length()<=18){
			return true;
		}else {
			MessageActivity.displyInfo(context, message);
			return false;
		}
	}
	
	/**
	 * activity退出时调用此方法
	 */
	@Override
	public void finish() {
		super.finish();
        ActivityInfo.finishActivity(getClass().getName());
	}

	/**
	 * activity转入到后台时调用此方法
	 */
	@Override
	public void onPause() {
        // The pause is recorded before the framework call, while onStop records after.
        ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	/**
	 * activity重新回到前台时调用此方法
	 */
	@Override
	public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
	}

	/**
	 * activity第一次启动或者从后台返回前台时调用此方法
	 */
	@Override
	public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	/**
	 * activity关闭时调用此方法
	 */
	@Override
	public void onStop() {
		super.onStop();
        ActivityInfo.stopActivity();
	}

}
