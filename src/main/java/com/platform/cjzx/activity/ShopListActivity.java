/*
 * Loads a list of shops when the screen opens and runs a shop search each time Enter is pressed in
 * the search box. The opening list is for the device's position and city. Both requests share one
 * progress dialog and store their result in the data field. Each then posts a message to mHandler,
 * which closes the dialog and either binds a new adapter to the list or shows a placeholder text.
 * The message's obj tells the adapter which request filled data: 1 for the opening list, 2 for a
 * search.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.GetSearchShopListAdapter;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.ShopListBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.service.GetPositionService;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ShopListActivity extends BaseActivity{
    private ImageView unshop;
    private TextView textView;
    private RelativeLayout layout;
    private Context context;
    private ListView searchResultList;//显示查询结果搜索列表
    /**
     * Holds the last result from either request. Each onNext replaces it, and mHandler reads it,
     * so the response that arrives last is the one shown.
     */
    private List<ShopListBean> data ;
    private EditText editText;
    /**
     * Shared by both requests. It is created only when null and set back to null by pdDismiss, so
     * a request started while another is still loading reuses the dialog already on screen.
     */
    private CustomProgressDialog pd = null;
    private Boolean boolAdd = true ;
    /**
     * Message code for both requests; mHandler handles only this value.
     */
    private final int CHICK_SEARCH_LIST = 0;
    private ImageView delShopName;//清空输入框按钮
    private GetSearchShopListAdapter searchAdapter = null;
    private int pageindex = 1;
    /**
     * Text of the box at the last Enter press, kept after the search is sent.
     */
    private String searchContent = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace bracket covers inflating the layout and starting the first request.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list);
        initInfor();
        // The location-based list loads at once, before the user types anything.
        getShopList();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    private void initInfor(){
        context = ShopListActivity.this;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShopListActivity.class);
                finish();
            }
        });
        unshop = (ImageView) findViewById(R.id.un_shop);
        textView = (TextView) findViewById(R.id.text);
        layout= (RelativeLayout) findViewById(R.id.layout_no_shop);
        searchResultList = (ListView) findViewById(R.id.search_result_list);
        delShopName = (ImageView) findViewById(R.id.del_shop_name);
        editText = (EditText) findViewById(R.id.edit_search_shop);
        // This must come after editText is looked up, since setOnKeyEvent attaches its listener to
        // that field.
        setOnKeyEvent();
        delShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShopListActivity.class);
                // Clearing the text fires afterTextChanged, which hides this same button again.
                editText.setText("");
                editText.setHint("请输入店名");
            }
        });
        editText.addTextChangedListener(textWatcher);

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged--------------->");
            // Ties the clear button to the box content. Typing one character shows it, and
            // deleting the last character hides it and restores the hint.
            if (s.length() > 0) {
                delShopName.setVisibility(View.VISIBLE);
            } else {
                delShopName.setVisibility(View.GONE);
                editText.setHint("请输入店名");
            }
        }
    };

    private void setOnKeyEvent(){
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search, so the matching key-up sends no
                // second request. Returning true consumes the event, and every other key passes
                // through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 执行搜索逻辑
                    searchContent = editText.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(ShopListActivity.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    // Runs even when the box is empty, sending an empty query.
                    searchShopList(searchContent);
                    return true;
                }
                return false;
            }
        });
    }

    private void searchShopList(String query){
        // No new dialog is made while one from an earlier request is still held.
        if(pd == null){
            pd = new CustomProgressDialog(context, "正在努力加载...",R.drawable.frame_dialog1);
            pd.show();
        }
        AllApi.ApiBuilder builder = new AllApi.ApiBuilder(new NewSubscriber<List<ShopListBean>>(ShopListActivity.this) {
            @Override
            public void onNext(List<ShopListBean> list) {
                data = list;
                Log.e("SearchShopListBean", String.valueOf(data));

                Message message = mHandler.obtainMessage();
                message.what = CHICK_SEARCH_LIST;
                message.obj  = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pdDismiss();

            }
        });
        AllApi api = builder.build();
        // The first argument is fixed at 0, and the coordinates are GetPositionService's static
        // fields as they stand at call time.
        api.searchShopList(0,query, GetPositionService.longitude, GetPositionService.latitude);
    }
    private void getShopList(){
        if(pd == null){
            pd = new CustomProgressDialog(context, "正在努力加载...",R.drawable.frame_dialog1);
            pd.show();
        }
        // Replaced by an empty list until the response arrives; onNext then overwrites it with the
        // server's list.
        data = new ArrayList<>();
        // Uses the city of the last known location, or a fixed city name when there is no location
        // or it has no city.
        String address = GetPositionService.location != null && GetPositionService.location.getCity() != null ? GetPositionService.location.getCity() : "济南市";
        AllApi.ApiBuilder builder = new AllApi.ApiBuilder(new NewSubscriber<List<ShopListBean>>(this) {
            @Override
            public void onNext(List<ShopListBean> list) {
                data = list;
                Message message = mHandler.obtainMessage();
                message.what = CHICK_SEARCH_LIST;
                // Marks the data as the location-based list; searchShopList sends 2 instead.
                message.obj  = 1;
                mHandler.sendMessage(message);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pdDismiss();
            }
        });
        AllApi api = builder.build();
        api.getShopList(GetPositionService.longitude, GetPositionService.latitude,address);
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * activity, which is the main thread. Network callbacks post here, so their view updates run
     * on the UI thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so any outcome closes the loading dialog.
            pdDismiss();
            switch (msg.what){
                case CHICK_SEARCH_LIST:
                    // Chooses one of three views. A non-empty list fills the ListView. A null list
                    // shows a "no shops found" text, and an empty list shows a text asking the
                    // user to check the network.
                    if(data!= null && data.size() > 0){
                        layout.setVisibility(View.GONE);
                        searchResultList.setVisibility(View.VISIBLE);
                        // A new adapter is built on every message. msg.obj is cast to Integer, so
                        // it must always be one of the ints set in onNext.
                        searchAdapter = new GetSearchShopListAdapter(context,data, (Integer) msg.obj);
                        searchResultList.setAdapter(searchAdapter);

                        searchAdapter.setRelocationListener(new GetSearchShopListAdapter.relocationListener() {
                            @Override
                            public void relocation() {
                                // Relocation reruns the location-based request, and its response
                                // replaces whatever list is showing.
                                getShopList();
                            }
                        });
                    }else if(data==null){
                        textView.setText("未搜索到店铺");
                        layout.setVisibility(View.VISIBLE);
                        searchResultList.setVisibility(View.GONE);
                        break;
                    }else {
                        textView.setText("网络异常，请检查网络");
                        layout.setVisibility(View.VISIBLE);
                        searchResultList.setVisibility(View.GONE);
                        break;
                    }
            }
        }

    };

    /**
     * Acts only when a dialog is showing; it then dismisses, cancels and drops it, so the next
     * request makes a fresh one. A dialog that exists but is hidden stays held, which blocks new
     * ones.
     */
    private void pdDismiss(){
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd.cancel();
            pd = null;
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
        // The agent hooks in this class run before super for pause and start, but after super for
        // stop.
        ActivityInfo.stopActivity();
    }
}
