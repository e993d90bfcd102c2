/*
 * Runs the help-and-feedback home screen: a list of questions, a search box, and links to the FAQ
 * and feedback screens. initView sets up the inherited title bar, binds the search views and click
 * handlers, then loads the hot questions through getData. Tapping the search background shows the
 * input. Pressing Enter sends the text to getAnswer, and cancel restores the hot-question view and
 * loads that list again. Each successful load builds a new adapter whose item click opens
 * ProblemDetailActivity with the question, its answer and the whole loaded list.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.HelpOrFeedbackAdapter;
import com.platform.cjzx.bean.ProblemBean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.MessageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dates and adapter are replaced on every load, and the visibility of searchbg, searchShow and
 * tempSearchShow switches between hot-question mode and search mode.
 */
@Instrumented
/**
 * 帮助与反馈的首页……
 */
public class HelpOrFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageView back;
    private ImageView btnDelete;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private RelativeLayout searchShow;
    private RelativeLayout tempSearchShow;
    private EditText searchProblem;
    private TextView cancleSearch;
    private ImageView searchbg;
    private TextView problemType;
    private List<ProblemBean> Dates ;
    private HelpOrFeedbackAdapter adapter;

    protected void onCreate(final Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        // The title, back button and menu views come from BaseActivity fields, which are read only
        // after super.setTitle(). The menu icon is kept INVISIBLE, so it still takes up its space.
        super.setTitle();
        title = super.titleView;
        back = super.btnBack;
        btnDelete = super.menu;
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.INVISIBLE);
        title.setText("帮助与反馈");
        recyclerView = (RecyclerView) findViewById(R.id.problem_list);
        tempSearchShow  = (RelativeLayout) findViewById(R.id.temp_search_layout);
        searchShow =(RelativeLayout) findViewById(R.id.search_input_content);
        searchbg = (ImageView) findViewById(R.id.search_problem_bg);
        cancleSearch = (TextView) findViewById(R.id.cancel_search);
        searchProblem = (EditText) findViewById(R.id.edit_search_problem);
        problemType = (TextView) findViewById(R.id.problem_type);
        // The Enter-key listener and the click handlers are registered before the first load, so
        // search works while the hot questions are still loading.
        setOnKeyEvent();
        cancleSearch.setOnClickListener(this);
        findViewById(R.id.all_problem).setOnClickListener(this);
        findViewById(R.id.advices_feedback).setOnClickListener(this);
        findViewById(R.id.search_problem_bg).setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The layout manager is set before getData, so the adapter attached later in the callback
        // can lay out its rows at once.
        getData();

    }

    /**
     * Dates is reset at once, but the adapter on screen stays until a response arrives, so the old
     * rows stay visible meanwhile.
     */
    private void getData(){
        Dates = new ArrayList<>();
        new AllApi.ApiBuilder(new NewSubscriber<List<ProblemBean>>(this) {
            @Override
            public void onNext(final List<ProblemBean> problemBeen) {
                // A null response leaves the earlier adapter and its click listener in place; an
                // empty list still replaces them with an empty adapter.
                if(problemBeen == null){
                    return ;
                }
                Dates = problemBeen;
                adapter = new HelpOrFeedbackAdapter(HelpOrFeedbackActivity.this, Dates);
                recyclerView.setAdapter(adapter);

                adapter.setOnRecyclerViewItem(new HelpOrFeedbackAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, String pid, String Answer) {
                        Intent intent = new Intent(HelpOrFeedbackActivity.this, ProblemDetailActivity.class);
                        intent.putExtra("Questions",pid);
                        intent.putExtra("Answer",Answer);
                        // The listener passes the list this adapter was built from, so the detail
                        // screen gets the list on screen. The cast needs that list to implement
                        // Serializable.
                        intent.putExtra("date", (Serializable)problemBeen);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }).build().GetQuestionData("00");
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        // The input manager is looked up for every click, though only the cancel and search cases
        // use it.
        InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()){
            case R.id.cancel_search:
                if(imm.isActive()){
                    // The keyboard is hidden through the focused view's window token before the
                    // input is cleared.
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                }
                searchProblem.setText("");
                // Cancel restores hot-question mode: the heading goes back to "热点问题", the search
                // background returns, and the hot list is fetched again.
                problemType.setText("热点问题");
                searchbg.setVisibility(View.VISIBLE);
                searchShow.setVisibility(View.INVISIBLE);
                tempSearchShow.setVisibility(View.VISIBLE);

                getData();

                break;
            case R.id.search_problem_bg:
                searchbg.setVisibility(View.INVISIBLE);
                searchShow.setVisibility(View.VISIBLE);
                tempSearchShow.setVisibility(View.INVISIBLE);

                // The keyboard is toggled open as the input appears; then requestFocus moves the
                // cursor into the search field.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                searchProblem.setFocusable(true);
                searchProblem.requestFocus();
                break;
            case R.id.all_problem:
                //跳转到FAQ页面
                startActivity(new Intent(HelpOrFeedbackActivity.this, AllProblemsActivity.class));
                break;
            case R.id.advices_feedback:
                //跳转到意见反馈页面
                startActivity(new Intent(HelpOrFeedbackActivity.this, FeedBackActivity.class));
                break;
        }
    }


    private void setOnKeyEvent(){
        searchProblem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The search runs only on ACTION_DOWN of Enter, so one key press sends one
                // request. Returning true stops the field from handling Enter itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The query is trimmed but never checked for empty, so a blank Enter still
                    // sends a search.
                    String problem = searchProblem.getText().toString().trim();
                    InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(HelpOrFeedbackActivity.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    // The heading changes to "相关问题" before the results arrive, and stays that way
                    // even if the search finds nothing.
                    problemType.setText("相关问题");
                    //在这里请求网络获取数据……
                    getAnswer(problem);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Unlike getData, a null or empty result shows a message and returns, leaving the earlier list
     * on screen.
     */
    private void getAnswer(String problem){

        Dates = new ArrayList<>();
        new AllApi.ApiBuilder(new NewSubscriber<List<ProblemBean>>(this) {
            @Override
            public void onNext(final List<ProblemBean> problemBeen) {
                Dates = problemBeen;
                if(Dates == null || Dates.size() == 0){
                    MessageActivity.displyInfo(HelpOrFeedbackActivity.this,"抱歉，暂未找到您查询的问题，你可去意见反馈提交您的问题!");
                    return ;
                }
                // A fresh adapter replaces the old one, so search results replace the hot
                // questions rather than being added to them.
                adapter = new HelpOrFeedbackAdapter(HelpOrFeedbackActivity.this, Dates);
                recyclerView.setAdapter(adapter);

                adapter.setOnRecyclerViewItem(new HelpOrFeedbackAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, String pid, String Answer) {
                        Intent intent = new Intent(HelpOrFeedbackActivity.this, ProblemDetailActivity.class);
                        intent.putExtra("Questions",pid);
                        intent.putExtra("Answer",Answer);
                        // Passes the search result list, in the same way as getData passes the hot
                        // list.
                        intent.putExtra("date",(Serializable)problemBeen);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request shows the same not-found message as an empty result, so the
                // user is pointed to the feedback screen in both cases.
                MessageActivity.displyInfo(HelpOrFeedbackActivity.this,"抱歉，暂未找到您查询的问题，你可去意见反馈提交您的问题!");
            }
        }).build().SearchQuestion(problem);
    }

    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * This override and onStop trace under the simple class name, while the other lifecycle
     * overrides use the full class name.
     */
    public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	
	public void onStop(){
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
