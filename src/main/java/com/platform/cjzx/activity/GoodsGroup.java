/*
 * Shows one shop's goods list and a cart badge, with the shop taken from the saved "shop_no"
 * preference. onCreate reads the intent extras, then initView binds the views and attaches an
 * adapter built on an empty list. If the user is logged in, initCarData fetches the cart and sums
 * the item quantities into the badge. initData fetches either the top sellers or one goods group;
 * its callback stores the list and posts a GOODSLIST message. The handler then appends the rows or
 * shows the empty views. onRestart refreshes the badge after returning from another screen.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.SearchGoodsListAdapter;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.CartBean;
import com.platform.cjzx.bs_bean.ItemscBean;
import com.platform.cjzx.bs_bean.PromotionFmcgDetailsBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.IsLoginUtil;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields hold values copied from the launching intent; the network callbacks and the handler
 * share goodsItembean, pageIndex and carNum.
 */
@Instrumented
/**
 * 产品分组
 */
public class GoodsGroup extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Message code the list callbacks post to handler so the rows are added in handleMessage.
     */
    private final static int GOODSLIST = 1;
    private final static int CARNUMS =2;
    private String typeID = "";//分类ID
    private String shopID;//商店编号
    private String shopName;
    private int typeIsParent = 1;//是否为父节点
    private String searchCond; //搜索条件或者是商品名称
    private int orderBy = 1;//排序方式
    private boolean ByGoodsName = true;//默认是true
    /**
     * Holds the list from the latest goods request: it starts as the adapter's empty list and is
     * replaced in onNext before the handler reads it.
     */
    private List<ItemscBean> goodsItembean;
    private int ttt = 0;
    private int pageIndex = 1; //当前页数
    private String GoodsContents = ""; //商品内容
    private TextView unGoodsTextView;
    private ImageView unGoodsView;
    /**
     * Sum of buy amounts across the cart lines read in initCarData; it is shown in carNumView and
     * passed to the adapter.
     */
    private int carNum = 0;
    private ImageView carView;
    private TextView carNumView;
    private TextView titleText;
    private boolean isLoad = false;
    private long goodsCode = 0;
    private String type = "0";
    private String goodsName = null;
    private int goodsType = 0;//商品种类
    private LinearLayoutManager linearLayoutManager;
    private SearchGoodsListAdapter searchGoodsListAdapter;
    private RelativeLayout parentLayout;
    private String name;              //搜索过来的
    private RetrofitConnections connections;

    /**
     * The order matters: initView must run before initCarData and initData, because their
     * callbacks write to carNumView and searchGoodsListAdapter, which initView creates.
     */
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_goods_list);
        name =getIntent().getStringExtra("SearchName");
        type = getIntent().getStringExtra("Type");
        goodsType =getIntent().getIntExtra("GoodsContents",0);
        initView();
        // The cart request needs the stored UserID, so it is only sent for a logged-in user.
        if(IsLoginUtil.isLogin(this)) {
            initCarData();
        }
        initData();
        initEvents();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initEvents() {
        // A tapped row is looked up in the adapter's own data, not in goodsItembean, so the
        // position matches the rows on screen.
        searchGoodsListAdapter.setOnItemClickListener(new SearchGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemscBean item = searchGoodsListAdapter.getData().get(position);
                Intent intent = new Intent(GoodsGroup.this,GoodsDetailsActivity.class);
                // The detail screen gets the item's getFmcgNO value under the "GoodsID" key.
                intent.putExtra("GoodsID",item.getFmcgNO());
                startActivity(intent);
                System.gc();
            }
        });
    }

    private void initData() {
            // A search name ending in "热销排行" selects the top-list request instead of the group
            // request; a null name always falls through to the group request.
            if(name != null && name.endsWith("热销排行")){
                new AllApi.ApiBuilder(new NewSubscriber<List<ItemscBean>>(this) {
                    @Override
                    public void onNext(List<ItemscBean> itemsBean) {
                        goodsItembean = itemsBean;
                        // The result is handed to handler instead of being applied here, so the
                        // view updates run in handleMessage on the handler's thread.
                        Message message = handler.obtainMessage();
                        message.what = GOODSLIST;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }).build()
                        .GoodsGroupTop10(SharedPreferencesHelper.getStringValue(this, "shop_no"));
                // Returning here keeps the group request below from also being sent, which would
                // add a second set of rows.
                return ;
            }

            // Requests the group chosen by goodsType, which onCreate read as an int from the
            // "GoodsContents" extra and which defaults to 0.
            new AllApi.ApiBuilder(new NewSubscriber<List<ItemscBean>>(this) {
            @Override
            public void onNext(List<ItemscBean> itemsBean) {
                goodsItembean = itemsBean;
                Message message = handler.obtainMessage();
                message.what = GOODSLIST;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }).build()
                .GoodsGroup(SharedPreferencesHelper.getStringValue(this, "shop_no"),goodsType);
            }

    private void initCarData(){
        String shopNo = SharedPreferencesHelper.getStringValue(this,"shop_no");
        // UserID is stored as a long and is turned into an int through its decimal string; a value
        // outside the int range makes Integer.valueOf throw.
        int customerNo = Integer.valueOf(String.valueOf(SharedPreferencesHelper.getLongValue(this, "UserID")));
        new AllApi.ApiBuilder(new NewSubscriber<List<CartBean>>(this) {

            @Override
            public void onNext(List<CartBean> carBeanList) {
                // An empty cart at either level resets the badge to 0 and hides it; this path
                // returns before setCarNum, so the adapter keeps its previous count.
                if (carBeanList==null || carBeanList.size()==0 || carBeanList.get(0).getShopFmcgDetails()==null || carBeanList.get(0).getShopFmcgDetails().isEmpty()){
                    carNum = 0;
                    carNumView.setText(carNum+"");
                    carNumView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    // Only the first cart entry's first shop group is counted, so quantities in
                    // other groups are left out of the badge.
                    List<PromotionFmcgDetailsBean> list = carBeanList.get(0).getShopFmcgDetails().get(0).getPromotionFmcgDetails();
                    if (list==null || list.size()==0){
                        carNum = 0;
                        carNumView.setText(carNum+"");
                        carNumView.setVisibility(View.INVISIBLE);
                    } else {
                        carNum = 0;
                        // Adds up the buy amounts, which arrive as strings; for example "2" and
                        // "3" give carNum 5, and the badge shows "5".
                        for (int i=0;i<list.size();i++){
                            int buyAmount = Integer.valueOf(list.get(i).getBuyAmount());
                            carNum = carNum+buyAmount;
                        }
                        carNumView.setText(carNum+"");
                        carNumView.setVisibility(View.VISIBLE);
                    }
                }
                // Passes the total to the adapter so it starts from the same count as the badge.
                searchGoodsListAdapter.setCarNum(carNum);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MessageActivity.displyInfo(GoodsGroup.this,e.getMessage());
            }
        }).build()
                .getCartByCustomerNo(shopNo, customerNo);
    }

    private void initView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.result_list);
        carNumView = (TextView) findViewById(R.id.car_num);
        titleText = (TextView) findViewById(R.id.activitytitle);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        unGoodsView = (ImageView) findViewById(R.id.un_goods);
        unGoodsTextView = (TextView) findViewById(R.id.un_goods_text);
        carView = (ImageView) findViewById(R.id.right_img);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        connections = RetrofitConnections.create();
        // Missing extras fall back to defaults: a null TypeID becomes "" and a null GoodsName
        // becomes "", so the trim below cannot hit null.
        if(getIntent() != null){
            shopID = SharedPreferencesHelper.getStringValue(this, "shop_no");
            typeID = getIntent().getStringExtra("TypeID");
            GoodsContents = getIntent().getStringExtra("GoodsContents");
            if (typeID == null) {
                typeID = "";
            }
            else{
                typeIsParent = 1;
            }
            searchCond = getIntent().getStringExtra("GoodsName");
            if(searchCond == null){
                searchCond = "";
            }
            ByGoodsName = getIntent().getBooleanExtra("ByGoodsName", true);
        }
        // The title uses the search name when one was passed. Otherwise it uses the goods name, or
        // "全部" when that is blank: a GoodsName of "  " gives "全部".
        if(!"".equals(name)&&null!=name) {
            titleText.setText(name);
        } else {
            titleText.setText("".equals(searchCond.trim())?"全部":searchCond);
        }
        // The adapter gets its own empty list here; later pages are appended to it through
        // addData.
        goodsItembean = new ArrayList<>();
        searchGoodsListAdapter = new SearchGoodsListAdapter(this, goodsItembean, parentLayout, carView, carNumView,shopID);
        recyclerView.setAdapter(searchGoodsListAdapter);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        // The back button closes the screen and the cart icon opens the cart with the "fanhui"
        // extra; any other id is ignored.
        switch (v.getId()){
            case R.id.titleLeftButton:
                finish();
                break;
            case R.id.right_img:
                Intent intent =new Intent(this, Cart_activity.class);
                intent.putExtra("fanhui","aaa");
                startActivity(intent);
        }
    }

    /**
     * This is a Handler with no looper argument, created as the activity is built, so its messages
     * run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == GOODSLIST) {
                // A non-empty result is appended and the list is shown; isLoad records that at
                // least one page arrived.
                if( goodsItembean != null && goodsItembean.size()!=0) {
                    isLoad = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    unGoodsTextView.setVisibility(View.GONE);
                    unGoodsView.setVisibility(View.GONE);
                    searchGoodsListAdapter.addData( goodsItembean );
                }
                else {
                    // An empty or null result swaps in the "no goods" image and text only when
                    // pageIndex is 1, so an empty later page leaves the rows already shown.
                    if(pageIndex == 1){
                        recyclerView.setVisibility(View.GONE);
                        unGoodsTextView.setVisibility(View.VISIBLE);
                        unGoodsView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * The cart may have changed on another screen, so the badge count is fetched again when the
     * activity comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(IsLoginUtil.isLogin(this)) {
            initCarData();
        }
    }

    /**
     * Each lifecycle override below brackets or follows its super call with ActivityInfo trace
     * calls named after this class.
     */
    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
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

    public void onStop(){
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
