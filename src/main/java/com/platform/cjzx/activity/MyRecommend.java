/*
 * Shows the user's referral summary: their phone number, their user ID, the first- and
 * second-level referral counts, and the total of the two. initView sets up the title bar and finds
 * all the views, then calls getData. getData's asynchronous callback writes the counts into those
 * views. A detail button opens SimilarProblemActivity with a "name" extra.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bean.RefereeBean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.RecommendModel;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.List;

@Instrumented
public class MyRecommend extends BaseActivity{

	private TextView  title;//标题
	private ImageView back;//返回箭头
	private ImageView btnDelete;//删除
    private TextView Phone,Code,Amount,First,Second;
    private String phone;
	private List<RefereeBean> data = null;// 数据源
	private int n = 0, m = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_recommend);
		initView();
        ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		super.setTitle();
		title = super.titleView;
		back = super.btnBack;
		btnDelete = super.menu;
		title.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);
		btnDelete.setVisibility(View.INVISIBLE);
        title.setText("我的推荐");
		Amount = findViewById(R.id.recommend_amount);
		Phone = findViewById(R.id.recommend_phone);
		Code = findViewById(R.id.recommend_code);
		First = findViewById(R.id.first_level_recommend);
		Second = findViewById(R.id.second_level_recommend);
		// The phone number and user ID come from shared preferences, the same keys used by the
		// other screens.
		phone = SharedPreferencesHelper.getStringValue(MyRecommend.this, "Mobile");
        Phone.setText(phone);
        Code.setText(String.valueOf(SharedPreferencesHelper.getLongValue(MyRecommend.this, "UserID")));
		// getData is called after every TextView has been found, because its callback writes to
		// First, Second and Amount.
		getData();
		findViewById(R.id.check_recommend_detail).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The click is logged to the crash trail before the detail screen is started.
				CrashTrail.getInstance().onClickEventEnter(view, MyRecommend.class);
				Intent i = new Intent(MyRecommend.this, SimilarProblemActivity.class);
				i.putExtra("name","推荐详情");
				startActivity(i);
			}
		});
	}
    private void getData() {
		// The long user ID is turned into a string and parsed as an int for the API call. An ID
		// outside the int range makes Integer.valueOf throw NumberFormatException.
		int id = Integer.valueOf(String.valueOf(SharedPreferencesHelper.getLongValue(MyRecommend.this, "UserID")));
		AllApi api = new AllApi.ApiBuilder(new NewSubscriber<RecommendModel>(this) {
			@Override
			public void onNext(RecommendModel model) {
				First.setText(""+model.getFirstLevel());
				Second.setText(""+model.getSecondLevel());
				// The total is the sum of the two levels. For example, 3 first-level and 5
				// second-level referrals show "8".
				Amount.setText(String.valueOf(model.getFirstLevel()+model.getSecondLevel()));
			}

			@Override
			public void onError(Throwable e) {
				// Errors are handled entirely by NewSubscriber, so the counts keep whatever text
				// the layout gave them.
				super.onError(e);
			}
		}).build();
		api.GetRecommend(id);

	}

	@Override
	public void finish() {
		super.finish();
		// As on the other screens, the agent is notified only after super.finish() has run.
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		// Agent calls come before and after super.onResume() so that the trace covers the whole
		// resume.
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
