/*
 * Shows a question list in one of two modes, chosen by the "type" intent extra. With no type, it
 * fetches recommended items for the stored user id and flattens them into parents followed by
 * children for a RecommendAdapter. With a type, it fetches questions of that type into a
 * HelpOrFeedbackAdapter, whose items open ProblemDetailActivity. The "name" extra sets the title,
 * and the back button is the only click handled.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.HelpOrFeedbackAdapter;
import com.platform.cjzx.adapter.RecommendAdapter;
import com.platform.cjzx.bean.ProblemBean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.RecommendDetailModel;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SimilarProblemActivity extends BaseActivity implements View.OnClickListener {
    //顶部布局（标题和标题右侧文本）
    private View topView;
    //标题的返回按钮
    private ImageView backBt;
    //标题
    private TextView titleTv;
    //顶部布局的右侧文本内容
    private TextView rightTv;
    private RecyclerView recyclerView;
    private HelpOrFeedbackAdapter adapter ;
    private List<ProblemBean> beanList;
    private RecommendAdapter mAdapter;
    /**
     * 网络数据为空时显示的提示
     */
    private RelativeLayout layout;
    /**
     * [提示文字]【占位符】 <br/>
     */
    private TextView textView;
    /**
     * Holds the recommendation response; onNext relabels and extends this same list in place
     * before handing it to the adapter.
     */
    private List<RecommendDetailModel> list = null;
    private String type;
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_problem);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    private void initView() {
        topView = findViewById(R.id.pagetitle);
        backBt = (ImageView) topView.findViewById(R.id.titleLeftButton);
        rightTv = (TextView) topView.findViewById(R.id.right_text);
        titleTv = (TextView) topView.findViewById(R.id.activitytitle);
        recyclerView = (RecyclerView) findViewById(R.id.problem_list);
        textView = (TextView) findViewById(R.id.textView);
        layout = (RelativeLayout) findViewById(R.id.noData);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A missing "name" extra yields null, which leaves the title empty.
        titleTv.setText(getIntent().getStringExtra("name"));
        // INVISIBLE rather than GONE, so the title bar keeps the right text's space.
        rightTv.setVisibility(View.INVISIBLE);
        backBt.setOnClickListener(this);
        context = this;
        type = getIntent().getStringExtra("type");

        // Null and empty type both pick recommendation mode, which also hides the common-problem
        // header.
        if ("".equals(type) || type == null) {
            findViewById(R.id.common_problem).setVisibility(View.GONE);
            getRecommendData();
        } else {
            getData();
        }
    }

    /**
     * 获取“推荐问题”list
     */
    private void getRecommendData() {
        // UserID is stored as a long and turned into an int through its decimal text. A stored
        // value outside the int range makes Integer.valueOf throw NumberFormatException.
        int id = (int) Integer.valueOf(String.valueOf(SharedPreferencesHelper.getLongValue(this, "UserID")));
        AllApi.ApiBuilder builder = new AllApi.ApiBuilder(new NewSubscriber<List<RecommendDetailModel>>(SimilarProblemActivity.this) {
            @Override
            public void onNext(List<RecommendDetailModel> list1) {
                list = list1;
                // An empty response shows the placeholder and sets no adapter.
                if (list.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                    textView.setText("暂无推荐详情");
                } else {
                    List<RecommendDetailModel> list2 = new ArrayList<>();
                    // The list only grows after this loop, through addAll, so the loop visits just
                    // the top-level items the server sent.
                    for (int i = 0; i < list.size(); i++) {
                        // Overwrites each item's name with a level tag: "一级" for top-level items
                        // and "二级" for their children.
                        list.get(i).setName("一级");
                        if (list.get(i).getItems().size() > 0) {
                            for (int j = 0; j < list.get(i).getItems().size(); j++) {
                                list.get(i).getItems().get(j).setName("二级");
                                list2.add(list.get(i).getItems().get(j));
                            }
                        }
                    }
                    // Children are appended after all parents, not after their own parent. Two
                    // parents with three and one children give P1, P2, c1, c2, c3, c4.
                    list.addAll(list2);
                    mAdapter = new RecommendAdapter(context, list);
                    recyclerView.setAdapter(mAdapter);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        AllApi api  = builder.build();
        api.GetRecommendD(id);
    }

    private void getData() {
        beanList = new ArrayList<>();
        AllApi.ApiBuilder builder = new AllApi.ApiBuilder(new NewSubscriber<List<ProblemBean>>(SimilarProblemActivity.this) {
            @Override
            public void onNext(List<ProblemBean> beans) {
                // Any response hides the placeholder, even a null one.
                layout.setVisibility(View.GONE);
                // A null list leaves beanList empty and sets no adapter.
                if (beans == null) {
                    return;
                }
                beanList = beans;
                //给recyclerView设置适配器
                adapter = new HelpOrFeedbackAdapter(SimilarProblemActivity.this, beanList);
                recyclerView.setAdapter(adapter);
                //设置item的点击事件
                adapter.setOnRecyclerViewItem(new HelpOrFeedbackAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, String Questions, String Answer) {
                        Intent intent = new Intent(SimilarProblemActivity.this, ProblemDetailActivity.class);
                        intent.putExtra("Questions", Questions);
                        intent.putExtra("Answer", Answer);
                        // The whole list goes along as a Serializable extra. The cast succeeds
                        // only if the list object the API delivers implements Serializable.
                        intent.putExtra("date", (Serializable) beanList);
                        startActivity(intent);
                    }
                });
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the placeholder text is cleared, and the layout keeps its current
                // visibility.
                textView.setText("");
            }
        });
        AllApi api  = builder.build();
        api.GetQuestionData(type);

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SimilarProblemActivity.this);
        // Only the title's back button is registered with this listener, so other ids fall
        // through.
        switch (v.getId()) {
            //点击返回按钮
            case R.id.titleLeftButton:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The monitoring agent is told after the platform's finish has run.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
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
        // The agent is told after the platform has stopped the activity.
        ActivityInfo.stopActivity();
    }
}
