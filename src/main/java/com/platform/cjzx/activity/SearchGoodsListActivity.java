/*
 * Shows a paged list of goods found by barcode, by name or by goods type, and keeps a cart-count
 * badge current. onCreate reads the search kind from the launching Intent into goodsCode,
 * goodsName or goodsType, then builds the views and adapter in initView. After that it fetches the
 * cart when logged in, and fetches the first page. Each page request in initData stores its result
 * in goodsItembean and posts a GOODSLIST message, and the handler then shows the empty view or
 * appends the page to the adapter. A scroll listener asks for the next page when the list rests on
 * its last row after a non-empty page, and isLoad stops a second scroll request until that page
 * arrives.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.SearchGoodsListAdapter;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.CartBean;
import com.platform.cjzx.bs_bean.ItemscBean;
import com.platform.cjzx.bs_bean.PromotionFmcgDetailsBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.IsLoginUtil;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SearchGoodsListActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private RetrofitConnections connections;
    private List<ItemscBean> goodsItembean;
    private String shopID;
    private String typeID = "";
    private int typeIsParent = 1;//typeID是否为父类编号
    private int orderBy = 1;//排序规则
    private boolean ByGoodsName = true;//排序方式
    private TextView carNumView;
    private int ttt = 0;
    /**
     * Raised by one in the scroll listener before each further request; the handler treats the
     * value 1 as the first page and anything else as a later page.
     */
    private int pageIndex = 1;//商品第几页    
    private String GoodsContents = "";

    private SearchGoodsListAdapter searchGoodsListAdapter;
    /**
     * Adapter position of the last row on screen, refreshed on every scroll event and compared
     * with the item count once scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout parentLayout;
    private ImageView carView;

    private TextView titleText;
    private String name;
    private String searchCond;   // 模糊查询的信息
    private ImageView unGoodsView;
    private TextView unGoodsTextView;

    private int carNum = 0;
    /**
     * Set true only when a non-empty page arrives and cleared when the next page is requested, so
     * idle scrolls at the bottom cannot start another request meanwhile; after an empty page it
     * stays false and paging ends.
     */
    private boolean isLoad = false;

    /**
     * Search arguments sent with every page request; onCreate fills in only the one that matches
     * the Type extra, and the others keep these defaults.
     */
    private String goodsCode = "";
    private String type = "0";
    private String goodsName = null;

    /**
     * Message code posted by the page request's onNext and matched in the handler below.
     */
    private final static int GOODSLIST = 1;
    private final static int CARNUMS = 2;
    private int goodsType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 获取跟踪请求名的信息
	    ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_goods_list);
        name = getIntent().getStringExtra("SearchName");

        // Type selects the search: "2" reads a scanned barcode, "1" a typed name, and "3" a goods
        // type parsed with Integer.valueOf, which throws if GoodsContents is null or not a decimal
        // integer; any other value, including a missing extra, leaves all three search fields at
        // their defaults.
        type = getIntent().getStringExtra("Type");
        //判断是扫描查询还是输入信息查询
        if ("2".equals(type)) {
            //扫描查询
            try {
                // If reading the extra throws, goodsCode falls back to an empty string and a toast
                // asks for a valid barcode.
                goodsCode = getIntent().getStringExtra("goodsCode");
            } catch (Exception e) {
                goodsCode = "";
                MyToast.makeText(this, "请扫描正确的商品条形码", 0L).show();
            }
        } else if ("1".equals(type)) {
            //输入信息查询
            goodsName = getIntent().getStringExtra("GoodsName");
        }else if ("3".equals(type)){
            // 按商品类型查询
            goodsType = Integer.valueOf(getIntent().getStringExtra("GoodsContents"));
        }

        // initView must run first, because the cart callback writes to carNumView and the adapter,
        // and the handler appends pages to the adapter, and both are created there.
        initView();
        if (IsLoginUtil.isLogin(this)) {
            initCarData();
        }

        initData();
        initEvents();
        // 结束跟踪请求名的信息
	    ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initEvents() {
        //滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //在newState为滚到底部时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == searchGoodsListAdapter.getItemCount() && isLoad) {
                    // Reached only when scrolling has stopped with the last adapter row visible
                    // and the last page was non-empty; e.g. when the adapter reports 10 items and
                    // lastVisibleItem is 9, then 9 + 1 equals 10 and page 2 is requested.
                    pageIndex += 1;
                    // Cleared before the request so that more idle events at the bottom do nothing
                    // until the handler receives a non-empty page.
                    isLoad = false;
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //findLastVisibleItemPosition获得为当前页所展示的最后一条在所有中所在的位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        searchGoodsListAdapter.setOnItemClickListener(new SearchGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转到商品详情页
                ItemscBean itemscBean = searchGoodsListAdapter.getData().get(position);
                // The item comes from the adapter's data rather than from goodsItembean, which
                // holds only the latest page; its goods number is passed on as the GoodsID extra.
                Intent intent = new Intent(SearchGoodsListActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("GoodsID", itemscBean.getFmcgNO());
                startActivity(intent);
                System.gc();
            }
        });
    }

    private void initData() {
        // Requests one page of 10 goods for the shop stored under shop_no, with pageIndex and
        // whichever of goodsName, goodsCode and goodsType onCreate filled in; onNext only stores
        // the list and posts GOODSLIST, so every view change happens in the handler.
        new AllApi.ApiBuilder(new NewSubscriber<List<ItemscBean>>(this) {
            @Override
            public void onNext(List<ItemscBean> itemscBeen) {
                // Replaces the field with this page alone; the handler reads it once the message
                // is delivered.
                goodsItembean = itemscBeen;
                Message message = handler.obtainMessage();
                message.what = GOODSLIST;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }).build().searchGoods(10, pageIndex, SharedPreferencesHelper.getStringValue(this, "shop_no"), goodsName
                , 0, goodsCode, goodsType);
    }

    private void initCarData() {
        String shopId = SharedPreferencesHelper.getStringValue(SearchGoodsListActivity.this, "shop_no");
        // UserID is stored as a long and narrowed through its decimal text, so a value outside the
        // int range makes Integer.valueOf throw a NumberFormatException.
        int userId = Integer.valueOf(String.valueOf(SharedPreferencesHelper.getLongValue(SearchGoodsListActivity.this, "UserID")));
        new AllApi.ApiBuilder(new NewSubscriber<List<CartBean>>(this) {
            @Override
            public void onNext(List<CartBean> cartBeen) {
                // Any missing level of the response, such as no cart entry or no shop details in
                // the first entry, counts as an empty cart and hides the badge.
                if (cartBeen == null || cartBeen.size() == 0 || cartBeen.get(0).getShopFmcgDetails() == null || cartBeen.get(0).getShopFmcgDetails().isEmpty()) {
                    carNum = 0;
                    carNumView.setText(carNum + "");
                    carNumView.setVisibility(View.INVISIBLE);
                } else {
                    // Only the first shop of the first cart entry is counted.
                    List<PromotionFmcgDetailsBean> promotionFmcgDetails = cartBeen.get(0).getShopFmcgDetails().get(0).getPromotionFmcgDetails();
                    if (promotionFmcgDetails == null || promotionFmcgDetails.size() == 0) {
                        carNum = 0;
                        carNumView.setText("" + carNum);
                        carNumView.setVisibility(View.INVISIBLE);
                    } else {
                        carNum = 0;
                        // The badge shows the sum of buy amounts, not the number of lines: amounts
                        // 2 and 3 give carNum 5.
                        for (int i = 0; i < promotionFmcgDetails.size(); i++) {
                            int buyItemCount = Integer.valueOf(promotionFmcgDetails.get(i).getBuyAmount());
                            carNum = carNum + buyItemCount;
                        }
                        carNumView.setText(carNum + "");
                        carNumView.setVisibility(View.VISIBLE);
                    }
                    // Reached only when the response has an entry with shop details, so the
                    // adapter's count is not updated on the first branch.
                    searchGoodsListAdapter.setCarNum(carNum);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MessageActivity.displyInfo(SearchGoodsListActivity.this, e.getMessage());
            }
        }).build().getCartByCustomerNo(shopId, userId);
    }

    /**
     * Looks up the views, attaches a vertical LinearLayoutManager and reads the remaining extras.
     * It then builds the adapter from an empty list, the parent layout, the cart icon, the badge
     * and the shop id.
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.result_list);
        carNumView = (TextView) findViewById(R.id.car_num);

        titleText = (TextView) findViewById(R.id.activitytitle);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        unGoodsView = (ImageView) findViewById(R.id.un_goods);
        unGoodsTextView = (TextView) findViewById(R.id.un_goods_text);
        carView = (ImageView) findViewById(R.id.right_img);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        connections = RetrofitConnections.create();

        if (getIntent() != null) {
            shopID = SharedPreferencesHelper.getStringValue(SearchGoodsListActivity.this, "shop_no");
            typeID = getIntent().getStringExtra("TypeID");
            GoodsContents = getIntent().getStringExtra("GoodsContents");
            // A missing TypeID becomes an empty string; a present one leaves typeIsParent at 1.
            if (typeID == null) {
                typeID = "";
            } else {
                typeIsParent = 1;
            }
            searchCond = getIntent().getStringExtra("GoodsName");
            if (searchCond == null) {
                searchCond = "";
            }
            ByGoodsName = getIntent().getBooleanExtra("ByGoodsName", true);

        }
        // The title falls back in order: the SearchName extra when it is non-empty, otherwise the
        // GoodsName extra, or 全部 when that is blank after trimming; e.g. with no SearchName and
        // GoodsName "milk" the title reads milk.
        if (name == null || "".equals(name)) {
            titleText.setText("".equals(searchCond.trim()) ? "全部" : searchCond);
        } else {
            titleText.setText(name);
        }

        goodsItembean = new ArrayList<>();
        searchGoodsListAdapter = new SearchGoodsListAdapter(SearchGoodsListActivity.this, goodsItembean, parentLayout, carView, carNumView, shopID);
        recyclerView.setAdapter(searchGoodsListAdapter);

    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs on the
     * main thread and may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GOODSLIST) {
                if (goodsItembean == null || goodsItembean.size() == 0) {
                    // An empty first page hides the list and shows the no-goods image and text; an
                    // empty later page changes nothing and leaves isLoad false, so no further
                    // pages are requested.
                    if (pageIndex != 1) {
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        unGoodsTextView.setVisibility(View.VISIBLE);
                        unGoodsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    isLoad = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    unGoodsTextView.setVisibility(View.GONE);
                    unGoodsView.setVisibility(View.GONE);
                    // A result of 10 or more items, the requested page size, passes true to
                    // setLoading, and a shorter page passes false.
                    if (goodsItembean.size() >= 10){
                        searchGoodsListAdapter.setLoading(true);
                    }else{
                        searchGoodsListAdapter.setLoading(false);
                    }
                    // Appends this page to the rows the adapter already shows.
                    searchGoodsListAdapter.addData(goodsItembean);
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.titleLeftButton:
                finish();
                break;
            case R.id.right_img:
                // Opens the cart screen with the fanhui extra set.
                Intent intent = new Intent(SearchGoodsListActivity.this, Cart_activity.class);
                intent.putExtra("fanhui", "aaa");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the badge when the user comes back from a screen started here, such as the cart or
     * goods details, as long as the user is still logged in.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (IsLoginUtil.isLogin(this)) {
            initCarData();
        }
    }

    /**
     * Each lifecycle override pairs its super call with the matching ActivityInfo trace calls.
     */
    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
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
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
