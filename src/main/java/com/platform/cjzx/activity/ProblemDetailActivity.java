/*
 * Shows one help question with its answer, passed in through intent extras, above a list of
 * related ProblemBean entries from the "date" extra shown by HelpOrFeedbackAdapter. Tapping a
 * related entry swaps in its question and answer and resets the "resolved" button to its grey
 * style. "Not resolved" opens FeedBackActivity, while "resolved" highlights the button and shows a
 * thank-you message. initView must run before setDate, because it reads the extras and binds the
 * text views that setDate fills.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.HelpOrFeedbackAdapter;
import com.platform.cjzx.bean.ProblemBean;
import com.platform.cjzx.utils.MessageActivity;

import java.util.List;

@Instrumented
public class ProblemDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back; //返回键
    /**
     * title is bound to the base class's title view. questionShow and answerShow are replaced
     * whenever a related entry is tapped.
     */
    private TextView title,questionShow, answerShow; //标题内容，这两个是换的
    /**
     * Bound to the base class's menu button and hidden, since this screen has no menu action.
     */
    private ImageView btnDelete; //多余的按钮
    private Button resolve; //解决了
    //推荐列表
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager; //布局管理器
    private HelpOrFeedbackAdapter adapter;//Recycler适配器

    private String question, answer; //问题
    /**
     * Related entries passed by the caller, shown by the adapter below the answer.
     */
    private List<ProblemBean> Dates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_detail);
        initView();
        // Fills the screen with the question and answer that initView read from the intent.
        setDate(question,answer);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        super.setTitle();
        // Aliases the views that super.setTitle() prepares, so that call must come first.
        title = titleView;
        back = btnBack;
        btnDelete = menu;
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.INVISIBLE);
        title.setText("问题详情");
        //获取传值
        question = getIntent().getStringExtra("Questions");
        answer = getIntent().getStringExtra("Answer");
        // Unchecked cast of the Serializable "date" extra; the caller must pass a list of
        // ProblemBean.
        Dates = (List<ProblemBean>) getIntent().getSerializableExtra("date");
        //View
        findViewById(R.id.not_resolve).setOnClickListener(this);//没有解决
        resolve = (Button) findViewById(R.id.resolved); //解决了
        resolve.setOnClickListener(this); //点击
        questionShow = (TextView) findViewById(R.id.question_text);
        answerShow = (TextView) findViewById(R.id.answer_text);

        //关于这个问题
        recyclerView = (RecyclerView) findViewById(R.id.bound_problem);
        linearLayoutManager = new LinearLayoutManager(this);//布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);//布局管理
        adapter = new HelpOrFeedbackAdapter(this,Dates);
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItem(new HelpOrFeedbackAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String question,String answer) {
                // A newly shown question has not yet been marked resolved, so the button goes back
                // to its grey style before the new text is set.
                resolve.setBackgroundResource(R.drawable.circle_gray_bg);  //换底色
                resolve.setTextColor(getResources().getColor(R.color.content_black));
                setDate(question,answer);
            }
        });
    }
    /**
     * Shows the question and turns each "-"-separated part of the answer into its own line. For
     * example, "step one-step two" becomes "答：step one\nstep two\n". The answer must not be null,
     * because split is called on it.
     */
    private void setDate(String Questions,String answers){
        questionShow.setText(Questions);
        String str="";
        String[] ansArry = answers.split("-");
        for (int i=0;i<ansArry.length;i++){
            str = str+ansArry[i]+"\n";
        }
        answerShow.setText("答："+str);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()){
            case R.id.not_resolve:
                startActivity(new Intent(this,FeedBackActivity.class));
                break; //还未解决,去反馈页面
            case R.id.resolved:  //已经解决
                // Switches the button to its highlighted style to mark the question resolved;
                // tapping a related entry turns it grey again.
                resolve.setBackgroundResource(R.drawable.yuanjiao_login1);  //换底色
                resolve.setTextColor(getResources().getColor(R.color.white));
                MessageActivity.displyInfo(this, "谢谢反馈！");
                break;
        }
    }
    /**
     * 界面退出，监听
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }
    // 监听退到后台
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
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
