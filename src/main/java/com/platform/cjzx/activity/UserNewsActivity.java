/*
 * Lists the signed-in customer's messages and opens a detail screen for the one tapped. onCreate
 * first wires the title bar, list and adapter in initView, then calls getNews. getNews posts the
 * application's user_id and appends the parsed MessagesBean items to the list the adapter shows.
 * The no-data layout is shown when the result is empty or the request fails. A tapped row passes
 * its message type and type name to NewsDetailActivity.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.UserNewsAdapter;
import com.platform.cjzx.bean.MessagesBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.GsonUtil;
import com.platform.cjzx.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class UserNewsActivity extends BaseActivity {
    private ListView listView;
    /**
     * Backing list held by the adapter; it is only appended to, and the adapter picks up changes
     * after notifyDataSetChanged.
     */
    private List<MessagesBean> messagesBeenList;
    /**
     * Hides the base class's context field; initView sets both to this activity.
     */
    private Context context;
    private TextView title;
    private ImageView back;
    private LinearLayout linearLayout;
    private UserNewsAdapter adapter;
    private int pageIndex=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_news);
        initView();
        // getNews depends on initView having set context, the list and the adapter.
        getNews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        super.setTitle();
        context=UserNewsActivity.this;
        super.context=this;
        title=titleView;
        back=btnBack;
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        title.setText("消息");
        listView=(ListView)findViewById(R.id.user_news_listView);
        messagesBeenList=new ArrayList<>();
        linearLayout=(LinearLayout)findViewById(R.id.no_data_layout);
        adapter=new UserNewsAdapter(context, messagesBeenList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, UserNewsActivity.class);
                Intent intent=new Intent(context,NewsDetailActivity.class);
                // The position indexes straight into messagesBeenList, the same list the adapter
                // was built on.
                intent.putExtra("type", messagesBeenList.get(position).getType());
                intent.putExtra("typeName", messagesBeenList.get(position).getTypeName());
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the message list keyed by the user_id held in the application object.
     */
    private void getNews(){
        Map<String,String> map=new HashMap<>();
        map.put("cardID", ((DemoApplication)((Activity)context).getApplication()).user_id);
        RetrofitConnections.create().webPost("GetCustomerMessageList", map, new TransFucArray(), new NewSubscriber<String>((Activity) context) {
            @Override
            public void onNext(String s) {
                MyLog.e("消息",s);
                // addAll appends rather than replaces; getNews is called once, from onCreate, so
                // the list starts empty.
                messagesBeenList.addAll(GsonUtil.parseJsonArrayWithGson(s, MessagesBean.class));
                // For example, two parsed items hide the no-data layout and zero items show it.
                if (messagesBeenList.size() > 0){
                    linearLayout.setVisibility(View.GONE);
                }else{
                    linearLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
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
