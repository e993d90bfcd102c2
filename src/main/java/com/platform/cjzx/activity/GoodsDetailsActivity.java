/*
 * Shows one product's detail screen. onCreate reads the product ID and two flags from the Intent,
 * reads the shop number and user ID from shared preferences, wires the views and then requests the
 * detail. The result goes to the handler, which fills in the image, name, prices, sales count,
 * star rating and HTML intro. Most clicks go through onClick, which checks for a loaded goodsBean
 * and the login flag before adding to the cart, opening checkout with a one-line order, dialing
 * the shop or sharing. The cart badge is refetched on each onStart and after each successful add,
 * and app bar scrolling fades the toolbar in and out through two animators.
 */
package com.platform.cjzx.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.platform.cjzx.R;
import com.platform.cjzx.bean.GoodsInfo;
import com.platform.cjzx.bean.MenuPopwindowBean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.bs_bean.CartBean;
import com.platform.cjzx.bs_bean.GoodsDetailBean;
import com.platform.cjzx.bs_bean.PromotionFmcgDetailsBean;
import com.platform.cjzx.bs_bean.SalesOrderDetailsModel;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.utils.Util;
import com.platform.cjzx.view.CallBackPostDetailListener;
import com.platform.cjzx.view.CallShopPPW;
import com.platform.cjzx.view.GoodsPopupWindow;
import com.platform.cjzx.view.GridViewForScrollView;
import com.platform.cjzx.view.MenuPopupWindow;
import com.platform.cjzx.view.SharePopupWindow;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 商品详情界面
 */
@Instrumented
public class GoodsDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the login screen that the share branch starts for a result.
     */
    private static final int LOGIN_REQUEST = 100;

    private GridViewForScrollView grid_view;
    private ImageView goodsPic;
    private ImageView goodsPicDrop;
    private LinearLayout recommendLayout;
    private CoordinatorLayout coordinator;
    private View butt;
    /**
     * animator0 runs the alpha from 255 to 0 and hides the title, and animator100 runs it from 0
     * to 255 and shows the title. Each lasts 500 ms and is started only by the app bar offset
     * listener in initView.
     */
    ValueAnimator animator0;
    ValueAnimator animator100;
    private ImageView shopping_cart;
    /**
     * Scratch list for the spec popup. shareGoodsParameter clears and refills it on every call.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Stays null until the detail request's onNext runs. The click branches that read it return
     * early while it is null.
     */
    private GoodsDetailBean goodsBean = null;
    boolean jump = false;
    /**
     * Whether the intro WebView is expanded. Only the goods_details branch toggles it.
     */
    boolean open = false;
    /**
     * Product ID copied from the loaded detail in the handler and used for the comments screen and
     * add-to-cart. fmcgNO is the ID taken from the Intent, which is used for the detail request
     * and the login extras.
     */
    private String goodsID;
    private String shopNO;
    /**
     * Read once as a long from the "UserID" preference. The cart requests cast it to int, which
     * keeps only its low 32 bits.
     */
    private long customerNO;
    private String user_id;
    /**
     * Quantity shown in buyNumTv. It starts at 1, and the add and reduce branches keep it between
     * 1 and the stock amount.
     */
    private int buyNum = 1;
    private TextView buyNumTv;
    private TextView goodsNameTv;
    private TextView phonePriceTv;
    private TextView originalPriceTv;
    private ImageView goodsImageIv;
    private TextView commentNumTv;
    private TextView salesVolumeTv;
    private ImageView Rone, Rtwo, Rthree, Rfour, Rfive;
    private RelativeLayout goGoodsRatting;
    private TextView shopNameTv;
    private Context context;
    private List<GoodsInfo> goodsInfos;
    /**
     * Reused by gotoBuyActivity and cleared on each call, so it holds exactly one model when it is
     * sent.
     */
    private List<SalesOrderDetailsModel> Details;
    private TextView tvCount;
    private String telephone;
    CallShopPPW callShopPPW;
    int toolbarState = 1;// 0 打开 1关闭
    private AppBarLayout appbar;
    private FrameLayout toolbar;
    private WebView webView;
    private NestedScrollView scrollView;
    private TextView title;
    private View title_line;
    private TextView tvPrice;
    private OnekeyShare oks;
    private String SharedGroupID; //拼团ID
    private SharePopupWindow sharePopupWindow;
    private GoodsPopupWindow goodsPopupWindow;

    RelativeLayout relative;
    private MenuPopupWindow pw;//菜单弹框
    /**
     * Intent extra "cart": when true, the cart icon finishes this screen instead of opening a new
     * cart screen.
     */
    private boolean cart = false;
    /**
     * Intent extra "goods": when true, this screen also finishes after it opens the cart screen.
     */
    private boolean isgoods = false;//是否从商品推荐详情过来

    private String fmcgNO;//商品ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        //统计启动activity
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        // context must be assigned before initView, because the preference reads and popups there
        // use it. fmcgNO is read before initGoodsDetail because it is the ID requested there, and
        // initBarView runs after initView because it uses the toolbar found there.
        context = GoodsDetailsActivity.this;
        cart = getIntent().getBooleanExtra("cart", false);
        isgoods = getIntent().getBooleanExtra("goods", false);
        fmcgNO = getIntent().getStringExtra("GoodsID");

        // The shop number and customer number are read once here and reused by every cart request
        // of this screen.
        customerNO = SharedPreferencesHelper.getLongValue(context, "UserID");
        shopNO = SharedPreferencesHelper.getStringValue(context, "shop_no");
        initView();
        initBarView();
        initGoodsDetail();

        //统计结束activity
        ActivityInfo.endTraceActivity(this.getClass().getName());

    }

    private void initGoodsDetail() {
        // Requests the detail for the stored shop_no and fmcgNO. onNext stores the bean and posts
        // a GOODSDETAIL message, so all view updates happen in handleMessage on the main thread,
        // where the handler was created with this activity.
        new AllApi.ApiBuilder(new NewSubscriber<GoodsDetailBean>(this) {
            @Override
            public void onNext(GoodsDetailBean bean) {
                goodsBean = bean;
                Message message = handler.obtainMessage();
                message.what = GOODSDETAIL;
                message.obj = goodsBean;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the default subscriber handling runs first, then a toast shows the
                // exception message. goodsBean stays null, so the guarded click branches do
                // nothing.
                MyToast.makeText(GoodsDetailsActivity.this.context,e.getMessage(),0L).show();
            }
        }).build().getGoodsDetail(SharedPreferencesHelper.getStringValue(this, "shop_no"),fmcgNO);
    }

    @Override
    protected void onResume() {
        //统计恢复activity
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());

    }

    @Override
    protected void onPause() {
        //统计停止activity
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        // Requests a garbage collection each time the screen leaves the foreground.
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // clearMemory empties Glide's in-memory image cache. onStop does the same, so loaded
        // images are dropped whenever the screen is hidden.
        Glide.get(context).clearMemory();

    }

    @Override
    protected void onStart() {
        //统计启动activity
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        // Refetches the cart count each time the screen starts, so the badge reflects changes made
        // elsewhere, for example after coming back from the cart.
        getCar();
        ActivityInfo.endStartTrace(this.getClass().getName());

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also requests the count, and onStart runs right after it, so returning to this
        // screen sends the cart request from both.
        getCar();
    }

    @Override
    protected void onStop() {
        //统计停止activity
        ActivityInfo.stopActivity();
        super.onStop();
        Glide.get(context).clearMemory();
    }


    /**
     * 获取控件对象
     */
    private void initView() {
        goodsInfos = new ArrayList<>();
        telephone = SharedPreferencesHelper.getStringValue(context, "shop_phone");
        // user_id is read from the application object, not from preferences like the other user
        // values.
        user_id = ((DemoApplication) this.getApplication()).user_id;
        grid_view = (GridViewForScrollView) findViewById(R.id.grid_view);
        toolbar = (FrameLayout) findViewById(R.id.toolbar);
        shopNameTv = (TextView) findViewById(R.id.shop_name);
        goodsNameTv = (TextView) findViewById(R.id.goods_name);
        phonePriceTv = (TextView) findViewById(R.id.phone_price);
        salesVolumeTv = (TextView) findViewById(R.id.sales_volume);    //销量
        originalPriceTv = (TextView) findViewById(R.id.original_price);
        // setFlags replaces every paint flag with strike-through alone, so the original price is
        // drawn crossed out.
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
        goodsImageIv = (ImageView) findViewById(R.id.goods_img);
        commentNumTv = (TextView) findViewById(R.id.comment_num);
        Rone = (ImageView) findViewById(R.id.rating_one);
        Rtwo = (ImageView) findViewById(R.id.rating_two);
        Rthree = (ImageView) findViewById(R.id.rating_three);
        Rfour = (ImageView) findViewById(R.id.rating_four);
        Rfive = (ImageView) findViewById(R.id.rating_five);
        buyNumTv = (TextView) findViewById(R.id.buy_num);
        tvCount = (TextView) findViewById(R.id.tv_count);
        title = (TextView) findViewById(R.id.text_goods_title);
        title_line = findViewById(R.id.title_line);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        goodsPic = (ImageView) findViewById(R.id.show_goods_pic);
        goodsPicDrop = (ImageView) findViewById(R.id.show_goods_pic_drop);

        recommendLayout = (LinearLayout) findViewById(R.id.show_recommend);
        shopping_cart = (ImageView) findViewById(R.id.im_shopping_cart);
        goGoodsRatting = (RelativeLayout) findViewById(R.id.goods_ratting);

        appbar = (AppBarLayout) findViewById(R.id.appbar);
        webView = (WebView) findViewById(R.id.goods_detail_content);

        goGoodsRatting.setOnClickListener(this);
        shopping_cart.setOnClickListener(this);
        findViewById(R.id.join_cart).setOnClickListener(this);
        findViewById(R.id.call_shop).setOnClickListener(this);
        findViewById(R.id.button_buy_now).setOnClickListener(this);
        findViewById(R.id.goods_details).setOnClickListener(this);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        scrollView.scrollTo(0, 0);  //让滚动跳转顶部
        relative = (RelativeLayout) findViewById(R.id.relative);
        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        butt = findViewById(R.id.butt);

        // Both animators produce an alpha from 0 to 255 that the update listeners shift into the
        // top byte of a white colour.
        animator100 = ValueAnimator.ofInt(0, 255);
        animator100.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // toolbar梯度改变背景
                int offset = (int) animation.getAnimatedValue() << 24;
                butt.setBackgroundColor(0xffffff | offset);
                title.setVisibility(View.VISIBLE);
                title_line.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(0xffffff | offset);
            }
        });
        animator100.setDuration(500);
        animator0 = ValueAnimator.ofInt(255, 0);
        animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // toolbar梯度改变背景
                int offset = (int) animation.getAnimatedValue() << 24;
                butt.setBackgroundColor(0xffffff | offset);
                title.setVisibility(View.INVISIBLE);
                title_line.setVisibility(View.INVISIBLE);
                toolbar.setBackgroundColor(0xffffff | offset);
            }
        });
        animator0.setDuration(500);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                MyLog.e("aaa", "是否运行了啊啊啊啊！！~~~" + i + "lal" + (goodsImageIv.getHeight() * 3));

                // i is the app bar's vertical offset: 0 when fully expanded and negative while
                // collapsing. If getBarHeight returned 24 the threshold would be 48, so an offset
                // of -60 fades the toolbar in and -30 fades it out. toolbarState makes each
                // animator start only once per crossing, and an offset exactly at the threshold
                // changes nothing.
                if (Math.abs(i) > (Util.getBarHeight(context) * 2)) {
                    if (toolbarState == 1) {
                        MyLog.e("aaa", "是否运行了啊啊啊啊！！~~~~~");
                        toolbarState = 0;
                        animator100.start();
                    }
                } else if (Math.abs(i) < (Util.getBarHeight(context) * 2)) {
                    if (toolbarState == 0) {
                        toolbarState = 1;
                        animator0.start();
                    }
                }

            }
        });


    }

    /**
     * 设置状态栏和标题栏
     */
    private void initBarView() {
        toolbar.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, GoodsDetailsActivity.class);
                finish();
            }
        });
        // icon and itemName are parallel arrays. The loop runs on icon.length, so both need the
        // same length and order.
        int[] icon = {R.drawable.ic_home_img, R.drawable.ic_location_img, R.drawable.ic_cart_img, R.drawable.ic_user_img};
        String[] itemName = {"首页", "地图", "购物车", "我的"};
        List<MenuPopwindowBean> items = new ArrayList<>();
        for (int i = 0; i < icon.length; i++) {
            MenuPopwindowBean bean = new MenuPopwindowBean();
            bean.setIcon(icon[i]);
            bean.setText(itemName[i]);
            items.add(bean);
        }
        pw = new MenuPopupWindow(this, items);
        pw.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, GoodsDetailsActivity.class);
                // The menu is 首页, 地图, 购物车, 我的: 地图 opens the map, the others the tab of
                // MainActivity they name. CLEAR_TOP brings back an existing MainActivity instead of
                // stacking a new one.
                if (position == 1) {
                    Intent intent = new Intent(context, MainActivity_Map.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Position 0 sends pageIndex 0, position 2 sends 3 and position 3 sends 4.
                    // Position 1 never reaches this branch.
                    intent.putExtra("pageIndex", position == 0 ? 0 : position + 1);
                    startActivity(intent);
                }
            }
        });
        toolbar.findViewById(R.id.more_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, GoodsDetailsActivity.class);
                pw.showPopupWindow(toolbar.findViewById(R.id.more_img));
            }
        });
    }

    /**
     * initialize webView
     *
     * @param contentUrl data
     */
    private void initWebView(String contentUrl) {
        // Mixed content mode exists only from API 21. ALWAYS_ALLOW lets http resources load inside
        // the page.
        if (Build.VERSION.SDK_INT >= 21) {
            // 同时支持http与https
            webView.getSettings().setMixedContentMode(webView.getSettings().MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadDataWithBaseURL(null, getNewContent(contentUrl), "text/html", "UTF-8", null);//这种写法可以正确解码
    }

    /**
     * 将html文本内容中包含img标签的图片，宽度变为屏幕宽度，高度根据宽度比例自适应
     */
    private String getNewContent(String htmltext) {

        // Jsoup wraps the fragment in a full html/head/body document. For example, <img src="a">
        // becomes <img src="a" width="100%" height="auto">, and empty input yields just the empty
        // skeleton.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }

        // Returns the whole rewritten document, not only the body, and the WebView renders that.
        return doc.toString();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Some cases here return instead of break. That only skips the rest of this method,
        // because nothing follows the switch.
        switch (v.getId()) {

            case R.id.share_layout: //分享商品
                // When the user is not logged in, the login screen is started for a result with
                // LOGIN_REQUEST, and the share popup is not shown.
                if (isLogin()) {
                    shareMatch(v);
                } else {

                    Intent intent4 = new Intent(this, LoginActivity.class);
                    intent4.putExtra("GoodsDetailsActivity", "GoodsDetailsActivity");
                    startActivityForResult(intent4,
                            LOGIN_REQUEST);
                }

                break;
            case R.id.goods_ratting:
                Intent intent2 = new Intent(this, GoodsCommentNewActivity.class);
                // goodsID is set only once the detail has loaded. Before that, the extra sent here
                // is null.
                intent2.putExtra("GoodsID", goodsID);
                startActivity(intent2);
                break;
            case R.id.call_shop:
                showTelephoneNumber(v);
                break;
            case R.id.goods_parameter:
                if (goodsBean != null) {
                    shareGoodsParameter(v);
                }
                break;
            //加入购物车
            case R.id.join_cart:
                if (goodsBean == null) {
                    return;
                }
                if (isLogin()) {
                    // Only checks that some stock exists. The quantity limit against stock is
                    // enforced by the add branch.
                    if (goodsBean.getStockAmount() > 0) {
                        insertGoodsToCart();
                    } else {
                        MessageActivity.displyInfo(context, "商品库存不足");
                    }
                } else {
                    // Sets the static LoginActivity.type to 3, passes the product ID and the
                    // current quantity text as "cont", and then finishes this screen, so it is no
                    // longer on the back stack.
                    LoginActivity.type = 3;
                    Intent intent3 = new Intent(this, LoginActivity.class);
                    String GoodsII = String.valueOf(fmcgNO);
                    intent3.putExtra("GoodsID", GoodsII);
                    String contt = buyNumTv.getText().toString();
                    intent3.putExtra("cont", contt);
                    startActivity(intent3);
                    finish();
                }


                break;
            //增加数量
            case R.id.add_img:
                if (goodsBean == null) {
                    return;
                }

                // The count only grows while it is below stock. With a stock of 3, taps move it
                // 1→2→3, and the next tap shows the out-of-range message.
                if ((buyNum) < goodsBean.getStockAmount()) {
                    buyNum += 1;
                    buyNumTv.setText(buyNum + "");
                } else {
                    MessageActivity.displyInfo(context, "数量超出库存范围");
                }

                break;
            //减少数量
            case R.id.reduce_img:
                // The quantity never drops below 1. The label is rewritten even when the value did
                // not change.
                if (buyNum > 1) {
                    buyNum -= 1;
                }
                buyNumTv.setText(buyNum + "");
                break;

            case R.id.button_buy_now:
                if (goodsBean == null) {
                    return;
                }
                if (isLogin()) {
                    if (goodsBean == null || "".equals(goodsBean)){
                        return;
                    }
                    if (goodsBean.getStockAmount() > 0) {
                        // gotoBuyActivity reads the quantity back from buyNumTv, not from buyNum.
                        gotoBuyActivity();
                    } else {
                        MessageActivity.displyInfo(context, "数量超出库存范围");
                    }
                } else {
                    LoginActivity.type = 3;
                    Intent intent5 = new Intent(this, LoginActivity.class);
                    String GoodsII = String.valueOf(fmcgNO);
                    intent5.putExtra("GoodsID", GoodsII);
                    String contt = buyNumTv.getText().toString();
                    intent5.putExtra("cont", contt);
                    startActivity(intent5);
                    finish();

                }

                break;
            // 查看图文详情
            case R.id.goods_details:
                if (goodsBean == null) {
                    return;
                }
                // Expanding swaps the arrow images, shows the divider and WebView, and reloads the
                // intro on every expand. Collapsing only hides them.
                if (open == false) {
                    goodsPic.setVisibility(View.GONE);
                    goodsPicDrop.setVisibility(View.VISIBLE);
                    findViewById(R.id.show_line).setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    open = true;

                    if (goodsBean.getIntro() != null) {
                        try {
                            // URLDecoder turns percent escapes and '+' back into characters:
                            // "%3Cp%3Ea+b%3C%2Fp%3E" becomes "<p>a b</p>".
                            initWebView(URLDecoder.decode(goodsBean.getIntro(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    goodsPic.setVisibility(View.VISIBLE);
                    goodsPicDrop.setVisibility(View.GONE);
                    findViewById(R.id.show_line).setVisibility(View.GONE);
                    open = false;
                    webView.setVisibility(View.GONE);
                }
                break;

            //回到购物页面
            case R.id.im_shopping_cart:
                // Opened from the cart, this finishes to return there. Otherwise it starts the
                // cart screen with the "fanhui" extra, and also finishes when opened from a
                // recommendation.
                if(cart){
                    finish();
                }else {
                    Intent intent = new Intent(this, Cart_activity.class);
                    intent.putExtra("fanhui", "aaa");
                    startActivity(intent);
                    if (isgoods){
                        finish();
                    }
                }
                break;
        }
    }

    /* 打电话 */
    private void showTelephoneNumber(View view) {
        // A new popup is built on every call, and its listener reaches the popup through the
        // callShopPPW field.
        callShopPPW = new CallShopPPW(this, new CallBackPostDetailListener() {
            @Override
            public void onclick(View v) {
                switch (v.getId()) {
                    //拨打电话
                    case R.id.btn_telephone:


                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // must place the call, so no call permission is involved.
                        Intent intent = new Intent();
                        // 设置拨出动作
                        intent.setAction(Intent.ACTION_DIAL);
                        // 设置拨出的电话号码
                        intent.setData(Uri.parse("tel:" + telephone));
                        // 调出号码
                        startActivity(intent);

                        break;
                    //取消
                    case R.id.btn_dismiss:
                        callShopPPW.dismiss();
                        break;
                }
                // Runs after any button, so the popup closes whichever one is pressed.
                callShopPPW.dismiss();
            }
        }, telephone);
        callShopPPW.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }


    /**
     * 购买跳转
     */
    protected void gotoBuyActivity() {
        Intent intent = new Intent();
        // Reads the login flag again here. When it is false, the same order list is sent to
        // LoginActivity with type 0 instead of checkout.
        boolean isLogin = SharedPreferencesHelper.getBoolean(this, "UserLogin");
        if (isLogin) {
            intent.setClass(context, BuyGoodsNewActivity.class);

        } else {
            LoginActivity.type = 0;
            intent.setClass(context, LoginActivity.class);
        }
        // The list is created on first use and cleared afterwards, so each purchase sends a
        // single-item order.
        if (Details == null) {
            Details = new ArrayList<>();
        } else {
            Details.clear();
        }
        String prodNO = goodsBean.getFmcgID();
        String prodName = goodsBean.getName();
        // Parses the quantity from the label. That text has to be a plain integer, or
        // Integer.valueOf throws NumberFormatException.
        int buyAmount = Integer.valueOf(buyNumTv.getText().toString()
                .trim());

        // Two arguments are unit price times quantity. With buyAmount 3, user price 2.5 and retail
        // price 4, they are 7.5 and 12.
        SalesOrderDetailsModel Model = new SalesOrderDetailsModel(null, 0, prodNO, prodName, buyAmount,
                goodsBean.getRetailPrice(), goodsBean.getUserBuyPrice() * buyAmount,
                100.00f, goodsBean.getUserBuyPrice(), goodsBean.getRetailPrice() * buyAmount);
        Details.add(Model);
        intent.putExtra("Details", (Serializable) Details);

        startActivity(intent);
    }

    /**
     * 购买商品,加入购物车
     */
    private void insertGoodsToCart() {
        // This local buyNum shadows the field and takes the quantity from the label text.
        int buyNum = Integer.valueOf(buyNumTv.getText().toString().trim());
        // On success it toasts and calls getCar, so the badge shows the new total. On error it
        // toasts the exception message.
        new PostAllApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
            @Override
            public void onNext(String aVoid) {
                MyToast.makeText(GoodsDetailsActivity.this.context,"成功加入购物车",0L).show();
                getCar();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyToast.makeText(GoodsDetailsActivity.this.context,e.getMessage(),0L).show();
            }
        }).build().addToCart(shopNO,(int) customerNO, goodsID, buyNum);
    }

    public boolean isLogin() {
        // Login state is only the "UserLogin" boolean in shared preferences.
        return SharedPreferencesHelper.getBoolean(GoodsDetailsActivity.this, "UserLogin");

    }

    /*  分享功能 */
    /**
     * @return 分享字符串
     */
    private String getShareString() {

        // Builds the fixed share body: a slogan followed by a details line.
        StringBuffer sbuffer = new StringBuffer();
        sbuffer.append("小橙带给你想到即可得到的超爽体验。");
        sbuffer.append("详情：http://m.app.so.com/detail/index?from=qing&id=3481117");
        return sbuffer.toString();
    }

    private void showShareSDK(boolean silent, String platform, boolean showContentEdit) {
        // A new OnekeyShare is configured on each share, so no settings carry over between shares.
        oks = new OnekeyShare();

        oks.setTitle("购物用小橙便利店，省钱还赚钱。");


        oks.setTitleUrl("http://m.app.so.com/detail/index?from=qing&id=3481117");
        oks.setText(getShareString());

        //link image
        oks.setImageUrl("http://static.shop.example/Image/icon.png");
        oks.setUrl("http://m.app.so.com/detail/index?from=qing&id=3481117");
        //share file path and files path
        oks.setFilePath("");
        oks.setComment(getString(R.string.share));
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://m.app.so.com/detail/index?from=qing&id=3481117");
        //longitude and latitude
        oks.setVenueName("小橙便利店");
        oks.setVenueDescription("小橙便利店，想到即可得到。");
        oks.setLatitude(23.056082f);
        oks.setLongitude(113.385711f);

        oks.setSilent(silent);
        oks.setShareFromQQAuthSupport(false);

        if ((OnekeyShareTheme.SKYBLUE.toString().toLowerCase()).equals("classic")) {
            oks.setTheme(OnekeyShareTheme.SKYBLUE);
        } else {
            oks.setTheme(OnekeyShareTheme.CLASSIC);
        }

        // A platform name limits the share to that one platform. When it is null, no platform is
        // set.
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        oks.show(this);
    }

    // 分享
    private void shareMatch(View view) {
        // Each share button maps to one platform name for showShareSDK. The popup closes after any
        // click, including clicks on other views.
        sharePopupWindow = new SharePopupWindow(this, new CallBackPostDetailListener() {
            @Override
            public void onclick(View v) {
                switch (v.getId()) {
                    //分享QQ
                    case R.id.share_qq:
                        showShareSDK(false, QQ.NAME, false);
                        break;
                    //分享微信
                    case R.id.share_weixin:
                        showShareSDK(false, Wechat.NAME, false);
                        break;
                    //分享朋友圈
                    case R.id.share_pengyouquan:
                        showShareSDK(false, WechatMoments.NAME, false);
                        break;
                    case R.id.share_qzone:
                        showShareSDK(false, QZone.NAME, false);
                        break;
                }
                sharePopupWindow.dismiss();
            }
        });
        sharePopupWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }

    // 规格参数
    private void shareGoodsParameter(View view) {
        // Fills the spec list in a fixed order: producer, barcode, shelf life.
        data.clear();
        data.add(goodsBean.getEnterpriseName());  //生产企业
        data.add(goodsBean.getBarcode());
        data.add(goodsBean.getShelfLife());

        goodsPopupWindow = new GoodsPopupWindow(this, data, new CallBackPostDetailListener() {
            @Override
            public void onclick(View v) {
                goodsPopupWindow.dismiss();
            }
        });
        goodsPopupWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }


    /**
     * Message code used by initGoodsDetail and handled in the handler below.
     */
    private static final int GOODSDETAIL = 1;

    /**
     * 处理网络请求
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GOODSDETAIL:
                    // Reassigns goodsBean from the message even though onNext already stored it,
                    // so the views and the field refer to the same bean.
                    goodsBean =  (GoodsDetailBean )msg.obj;
                    // The product image is loaded from the bean's getSmalll value.
                    ImageDownload.initialize().imgDown1(GoodsDetailsActivity.this, goodsImageIv, goodsBean.getSmalll()); //商品图片
                    // The shop name comes from shared preferences, not from the detail response.
                    shopNameTv.setText(SharedPreferencesHelper.getStringValue(context, "shop_name")); //门店名
                    goodsNameTv.setText(goodsBean.getName());
                    phonePriceTv.setText(StringUtils.getRightMoneyFormat(goodsBean.getUserBuyPrice()));
                    salesVolumeTv.setText("销量:" + goodsBean.getSalesVolume());  //销量

                    if (goodsBean.getIntro() != null) {

                        try {
                            initWebView(URLDecoder.decode(goodsBean.getIntro(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                    goodsID = goodsBean.getFmcgID();
                    originalPriceTv.setText("¥ " + StringUtils.getRightMoneyFormat(goodsBean.getRetailPrice()));
                    commentNumTv.setText("商品评价(" + goodsBean.getRatingCount() + ")");
                    // The rating is rounded up before choosing the stars, so 3.2 shows four stars
                    // and 0 or any negative value shows one. A NaN rating matches no branch and
                    // leaves the stars unchanged.
                    double goodsLevel = Math.ceil(goodsBean.getRatingLevel());
                    if (goodsLevel >= 5) {
                        Rone.setVisibility(View.VISIBLE);
                        Rtwo.setVisibility(View.VISIBLE);
                        Rthree.setVisibility(View.VISIBLE);
                        Rfour.setVisibility(View.VISIBLE);
                        Rfive.setVisibility(View.VISIBLE);

                    } else if (4 <= goodsLevel && goodsLevel < 5) {
                        Rone.setVisibility(View.VISIBLE);
                        Rtwo.setVisibility(View.VISIBLE);
                        Rthree.setVisibility(View.VISIBLE);
                        Rfour.setVisibility(View.VISIBLE);
                        Rfive.setVisibility(View.GONE);
                    } else if (3 <= goodsLevel && goodsLevel < 4) {
                        Rone.setVisibility(View.VISIBLE);
                        Rtwo.setVisibility(View.VISIBLE);
                        Rthree.setVisibility(View.VISIBLE);
                        Rfour.setVisibility(View.GONE);
                        Rfive.setVisibility(View.GONE);
                    } else if (2 <= goodsLevel && goodsLevel < 3) {
                        Rone.setVisibility(View.VISIBLE);
                        Rtwo.setVisibility(View.VISIBLE);
                        Rthree.setVisibility(View.GONE);
                        Rfour.setVisibility(View.GONE);
                        Rfive.setVisibility(View.GONE);
                    } else if (goodsLevel < 2) {
                        Rone.setVisibility(View.VISIBLE);
                        Rtwo.setVisibility(View.GONE);
                        Rthree.setVisibility(View.GONE);
                        Rfour.setVisibility(View.GONE);
                        Rfive.setVisibility(View.GONE);
                    }

                    break;
            }
        };
    };


    /**
     * 获取购物车商品数量
     */
    public void getCar() {
        new AllApi.ApiBuilder(new NewSubscriber<List<CartBean>>(this) {
            @Override
            public void onNext(List<CartBean> beans) {
                // A null or empty result hides the badge instead of showing 0.
                if (beans == null || beans.size() == 0){
                    tvCount.setVisibility(View.GONE);
                    return;
                }
                // Only the first cart entry and its first shop are counted. An empty or null shop
                // list hides the badge.
                List<CartBean.ShopFmcgDetailsBean> shopFmcgDetails = beans.get(0).getShopFmcgDetails();
                if (shopFmcgDetails == null || shopFmcgDetails.size() == 0) {
                    tvCount.setVisibility(View.GONE);
                    return;
                }
                List<PromotionFmcgDetailsBean> promotionFmcgDetails = shopFmcgDetails.get(0).getPromotionFmcgDetails();
                if(promotionFmcgDetails==null||promotionFmcgDetails.size()==0){
                    tvCount.setVisibility(View.GONE);
                    return;
                }
                tvCount.setVisibility(View.VISIBLE);
                int count = 0;
                for (int i = 0; i < promotionFmcgDetails.size(); i++) {
                    // Adds up the buy amounts of the first shop's items: amounts 2 and 3 show "5".
                    count = count + Integer.valueOf(promotionFmcgDetails.get(i).getBuyAmount());
                }
                tvCount.setText(count + "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request hides the badge.
                tvCount.setVisibility(View.GONE);
            }
        }).build().getCartByCustomerNo(shopNO, (int) customerNO);
    }

    @Override
    public void finish() {
        // Calls the activity's own finish first, then records the close with the tracing agent.
        super.finish();
        //统计关闭activity
        ActivityInfo.finishActivity(this.getClass().getName());
    }
}
