/*
 * Shows the goods of one category as two linked lists: a left menu of subcategory names and a
 * right list of goods rows. A grid of sibling categories sits in a drop-down panel, and a bottom
 * bar shows the cart count and total. For a logged-in user onCreate calls getCar, and getCar's
 * callback then calls getShops to load the listing; otherwise getShops is called directly and the
 * cart bar is hidden. getShops flattens the response into data, foodDatas and showTitle, and
 * setData binds them to adapters and keeps menu and list selection in step while scrolling. The
 * cart totals spMax and max come from the server in getCar and getCar1, and setAnim raises them by
 * one item each time the fly-to-cart animation ends.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.cjzx.adapter.HomeAdapter;
import com.platform.cjzx.adapter.MenuAdapter;
import com.platform.cjzx.adapter.adapterre;
import com.platform.cjzx.bean.CalssifyBean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.CartBean;
import com.platform.cjzx.bs_bean.GetFmcgs_ByCategoryBean;
import com.platform.cjzx.bs_bean.PromotionFmcgDetailsBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CategoryListingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Top title text; it always shows tit, which starts from the "name" extra and changes when a
     * grid category is picked.
     */
    private TextView textTit;
    private RecyclerView mRecyclerView;
    /**
     * Sibling categories parsed from the "result" extra and shown in the three-column grid.
     */
    private ArrayList<CalssifyBean> list;
    private adapterre adapte1;
    private RelativeLayout relativeLayout;
    /**
     * tkk is the panel toggled by the show_all_class button; a tap on kk only closes it.
     */
    private LinearLayout tkk, kk, list_view_main;
    private TextView tv_count;
    private TextView tv_title;
    private ListView lv_menu;
    private ListView lv_home;
    private ImageView imageView_magnifying_glass;
    private ImageView fanhui;
    private ImageView im_shopping_cart;
    /**
     * 动画的视图层
     */
    private ViewGroup anim_mask_layout;
    /**
     * True while the tkk panel is open; a back press or a tap on kk closes the panel before
     * anything else.
     */
    private boolean tt = false;
    private LinearLayout li_bottom;
    private TextView tv_close_an_account;
    private TextView tv_price;
    /**
     * Number of items in the cart, shown in tv_count.
     */
    private int spMax;
    /**
     * Cart total price, shown in tv_price with two decimals.
     */
    private double max;
    private ImageView imageView2;
    private CustomProgressDialog pd;
    /**
     * Title text for textTit, read from the "name" extra in onCreate and replaced by the name of a
     * grid item when one is tapped.
     */
    String tit;
    /**
     * 0 until getCar first runs; onStart reads it to choose between getCar and getCar1.
     */
    private int logintt = 0;
    /**
     * Becomes true after the first listing load; getCar's callback checks it before cancelling the
     * dialog.
     */
    private boolean shops = false;

    private MenuAdapter menuAdapter;

    /**
     * Rows of the right list; a category with no children gets one placeholder row whose size is
     * "0" and whose category name is set.
     */
    private List<GetFmcgs_ByCategoryBean.ChildrenBean> foodDatas = new ArrayList<>();
    /**
     * Menu names, one per top-level entry of the listing response; index i matches showTitle index
     * i.
     */
    private List<String> data = new ArrayList<>();
    private HomeAdapter homeAdapter;
    /**
     * For each menu position, the index in foodDatas of that category's first row; created in
     * setView, so setView must run before getShops.
     */
    private ArrayList<Integer> showTitle;
    /**
     * Menu position currently highlighted; both the menu click handler and the scroll listener
     * update it.
     */
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // 设置去掉标题栏  requestFeature()必须放在setContentView()之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.categorylistings_layout);

        setView();

        // tit is read before any load runs, because setData writes it into textTit.
        tit = getIntent().getStringExtra("name");
        // The dialog is created before either branch, because both of them show or cancel it.
        pd = new CustomProgressDialog(this, getResources().getString(R.string.message_info), R.drawable.frame_dialog1);
        // Logged-in path: getCar loads the cart and then calls getShops from its callbacks, so the
        // listing is loaded on success and on error alike.
        if (SharedPreferencesHelper.getBoolean(CategoryListingsActivity.this,"UserLogin")) {
            getCar();
        }else {
            // Guest path: the cart views are hidden and the listing is loaded straight away with
            // the "ID" extra.
            tv_count.setVisibility(View.GONE);
            im_shopping_cart.setVisibility(View.INVISIBLE);
            li_bottom.setVisibility(View.GONE);
            MyLog.e("aaa",getIntent().getStringExtra("ID"));
            pd.show();
            getShops(getIntent().getStringExtra("ID"));
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Loads the goods of category ID for the stored shop_no, then rebuilds the menu and list state
     * and calls setData. The callbacks run when the request returns, so repeated calls from grid
     * clicks simply replace the lists.
     */
    public void getShops(String ID) {
        AllApi.ApiBuilder apiBuilder=new AllApi.ApiBuilder(new NewSubscriber<List<GetFmcgs_ByCategoryBean>>((Activity) context) {
            @Override
            public void onNext(List<GetFmcgs_ByCategoryBean> getFmcgs_byCategoryBeen) {
                // A null response is handled like an empty one, which leaves the menu and list
                // empty.
                if (getFmcgs_byCategoryBeen == null) {
                    getFmcgs_byCategoryBeen = new ArrayList<>();
                }
                pd.cancel();
                // The three lists are cleared together so that data, showTitle and foodDatas stay
                // parallel when one screen loads several times.
                data.clear();
                showTitle.clear();
                foodDatas.clear();
                // count is the running size of foodDatas. Example: A with no children, B with 3
                // and C with 2 give showTitle [0,1,4] and six rows, one placeholder for A plus 3
                // and 2.
                int count = 0;
                for (int a = 0; a < getFmcgs_byCategoryBeen.size(); a++) {
                    data.add(getFmcgs_byCategoryBeen.get(a).getTest());
                    showTitle.add(count);
                    if (getFmcgs_byCategoryBeen.get(a).getChildren().size() == 0) {
                        count++;
                        //获取某一类别名
                        foodDatas.add(new GetFmcgs_ByCategoryBean.ChildrenBean().setSize("0").setCategoryName(getFmcgs_byCategoryBeen.get(a).getTest()));
                    } else {
                        count = count + getFmcgs_byCategoryBeen.get(a).getChildren().size();
                        foodDatas.addAll(getFmcgs_byCategoryBeen.get(a).getChildren());
                    }
                }
                // setData runs only after the lists are filled, because the adapters it creates
                // wrap these same lists.
                setData();
                // Hides the re_default view and shows the listing once data has arrived.
                relativeLayout.setVisibility(View.GONE);
                list_view_main.setVisibility(View.VISIBLE);
                pd.cancel();
                if (shops == false) {
                    shops = true;
                }
            }

            @Override
            public void onError(Throwable e) {
                pd.cancel();
                super.onError(e);
            }
        });
        apiBuilder.build().GetFmcgs_ByCategory(SharedPreferencesHelper.getStringValue(this,"shop_no"),ID);
    }

    /**
     * Loads the cart of the stored shop and user, fills spMax and max, and then always calls
     * getShops. onCreate uses this to start a logged-in session, and onStart uses it while logintt
     * is still 0.
     */
    public void getCar() {
        pd.show();
        // Set at once, before the request returns, so the onStart that follows onCreate already
        // sees 1 and calls getCar1.
        logintt = 1;
        String shopno = SharedPreferencesHelper.getStringValue(CategoryListingsActivity.this,"shop_no");
        // UserID is stored as a long and is passed to the request as an int by going through its
        // string form.
        int customerno = Integer.valueOf(SharedPreferencesHelper.getLongValue(CategoryListingsActivity.this,"UserID") + "");
        AllApi.ApiBuilder apiBuilder=new AllApi.ApiBuilder(new NewSubscriber<List<CartBean>>(CategoryListingsActivity.this) {
                    @Override
                    public void onNext(List<CartBean> list) {
                        // Only the first cart and its first shop detail are counted; a missing or
                        // empty detail list resets the totals and hides the bar.
                        if (list != null && list.size() != 0 && list.get(0).getShopFmcgDetails() != null && !list.get(0).getShopFmcgDetails().isEmpty()) {
                            List<PromotionFmcgDetailsBean> li = list.get(0).getShopFmcgDetails().get(0).getPromotionFmcgDetails();
                            if (li.size() > 0) {
                                max = 0.0;
                                spMax = 0;
                                for (int a = 0; a < li.size(); a++) {
                                    // getBuyAmount is parsed as an integer. Example: lines of 2 at
                                    // 3.50 and 1 at 10 give spMax 3 and max 17.0, shown as
                                    // "17.00元".
                                    int c = Integer.valueOf(li.get(a).getBuyAmount());
                                    double p = li.get(a).getUserBuyPrice();
                                    max = max + p * c;
                                    spMax = spMax + c;
                                }
                                tv_count.setText("" + spMax);
                                // A total of zero or less shows "0元" instead of a formatted
                                // number.
                                if (max > 0) {
                                    tv_price.setText(new DecimalFormat("#0.00").format(max) + "元");
                                } else {
                                    tv_price.setText("0元");
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                im_shopping_cart.setVisibility(View.VISIBLE);
                                li_bottom.setVisibility(View.VISIBLE);
                            } else {
                                // A cart entry with no item lines is handled like an empty cart:
                                // totals are reset to zero and the bar is hidden.
                                max = 0.0;
                                spMax = 0;
                                tv_count.setVisibility(View.GONE);
                                im_shopping_cart.setVisibility(View.INVISIBLE);
                                li_bottom.setVisibility(View.GONE);
                            }
                        } else {
                            max = 0.0;
                            spMax = 0;
                            tv_count.setVisibility(View.GONE);
                            im_shopping_cart.setVisibility(View.INVISIBLE);
                            li_bottom.setVisibility(View.GONE);
                        }
                        if (shops == true) {
                            pd.cancel();
                        }
                        pd.cancel();
                        // The listing is loaded only after the cart, so the dialog shown by getCar
                        // stays up until getShops cancels it.
                        getShops(getIntent().getStringExtra("ID"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pd.cancel();
                        // A failed cart request still loads the listing, so the screen is not left
                        // empty.
                        getShops(getIntent().getStringExtra("ID"));
                    }
                });
        apiBuilder.build().getCartByCustomerNo(shopno,customerno);
    }

    /**
     * Same cart computation as getCar, but it leaves logintt unchanged and does not reload the
     * listing. onStart uses it to refresh the cart bar on a return to this screen.
     */
    public void getCar1() {
        pd.show();
        String shopno = SharedPreferencesHelper.getStringValue(CategoryListingsActivity.this,"shop_no");
        int customerno = Integer.valueOf(SharedPreferencesHelper.getLongValue(CategoryListingsActivity.this,"UserID") + "");
        AllApi.ApiBuilder apiBuilder=new AllApi.ApiBuilder(new NewSubscriber<List<CartBean>>(CategoryListingsActivity.this) {
                    @Override
                    public void onNext(List<CartBean> list) {
                        if (list != null && list.size() != 0 && list.get(0).getShopFmcgDetails() != null && !list.get(0).getShopFmcgDetails().isEmpty()) {
                            List<PromotionFmcgDetailsBean> li = list.get(0).getShopFmcgDetails().get(0).getPromotionFmcgDetails();
                            if (li.size() > 0) {
                                max = 0.0;
                                spMax = 0;
                                for (int a = 0; a < li.size(); a++) {
                                    int c = Integer.valueOf(li.get(a).getBuyAmount());
                                    double p = li.get(a).getUserBuyPrice();
                                    max = max + p * c;
                                    spMax = spMax + c;
                                }
                                tv_count.setText("" + spMax);
                                if (max > 0) {
                                    tv_price.setText(new DecimalFormat("#0.00").format(max) + "元");
                                } else {
                                    tv_price.setText("0元");
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                im_shopping_cart.setVisibility(View.VISIBLE);
                                li_bottom.setVisibility(View.VISIBLE);
                            } else {
                                max = 0.0;
                                spMax = 0;
                                tv_count.setVisibility(View.GONE);
                                im_shopping_cart.setVisibility(View.INVISIBLE);
                                li_bottom.setVisibility(View.GONE);
                            }
                        } else {
                            max = 0.0;
                            spMax = 0;
                            tv_count.setVisibility(View.GONE);
                            im_shopping_cart.setVisibility(View.INVISIBLE);
                            li_bottom.setVisibility(View.GONE);
                        }
                        if (shops == true) {
                            pd.cancel();
                        }
                        pd.cancel();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pd.cancel();
                    }
                });
        apiBuilder.build().getCartByCustomerNo(shopno,customerno);
    }

    /**
     * Looks up every view and attaches click listeners; it must run before any load, since the
     * loads write to these views and to showTitle.
     */
    private void setView() {
        lv_menu = (ListView) findViewById(R.id.lv_menu);
        tv_title = (TextView) findViewById(R.id.tv_titile);
        lv_home = (ListView) findViewById(R.id.lv_home);
        tkk = (LinearLayout) findViewById(R.id.tkk);
        kk = (LinearLayout) findViewById(R.id.kk);
        textTit = (TextView) findViewById(R.id.titname);
        tv_count = (TextView) findViewById(R.id.tv_count);
        im_shopping_cart = (ImageView) findViewById(R.id.im_shopping_cart);
        tv_close_an_account = (TextView) findViewById(R.id.tv_close_an_account);
        tv_price = (TextView) findViewById(R.id.tv_price);
        li_bottom = (LinearLayout) findViewById(R.id.li_bottom);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        // show_all_class gets a listener but no field; onClick finds it by its id.
        findViewById(R.id.show_all_class).setOnClickListener(CategoryListingsActivity.this);
        imageView_magnifying_glass = (ImageView) this.findViewById(R.id.imageView_magnifying_glass);
        fanhui = (ImageView) this.findViewById(R.id.fanhui);
        relativeLayout = (RelativeLayout) findViewById(R.id.re_default);
        list_view_main = (LinearLayout) findViewById(R.id.list_view_main);
        fanhui.setOnClickListener(this);
        imageView_magnifying_glass.setOnClickListener(this);
        im_shopping_cart.setOnClickListener(this);
        li_bottom.setOnClickListener(this);
        kk.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The sibling-category grid has three columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showTitle = new ArrayList<>();
    }

    /**
     * Passes on a unit price, the view to animate and its start position in window coordinates;
     * the max parameter is the amount added to the total, not the total.
     */
    public void setTv_count(double max, View View, int[] startLocation) {
        setAnim(max, View, startLocation);
    }

    /**
     * @Description: 创建动画层
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @Description: 将View添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {

        // location holds window x and y; they become the left and top margins, so the view starts
        // at that point inside the full-window layer.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * Flies v from startLocation toward the cart icon and adds d to the totals when the animation
     * ends. v is added to the layer before its margins are set.
     */
    public void setAnim(final double d, final View v, int[] startLocation) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);// 把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];
        // 购物车图标的坐标作为终点
        im_shopping_cart.getLocationInWindow(endLocation);
        // The horizontal target does not depend on the icon's x: start x 600 gives disX -560, so
        // the view ends at x 40.
        int disX = 0 - startLocation[0] + 40;// 偏移宽度，自己调节
        // Vertical distance to the cart icon, e.g. start y 300 and icon y 1700 give 1400.
        int disY = endLocation[1] - startLocation[1];// 终点y 坐标-起点y坐标
        // 水平方向的位移动画
        TranslateAnimation translateAnimaX = new TranslateAnimation(0, disX, 0, 0);
        // 匀速移动
        translateAnimaX.setInterpolator(new LinearInterpolator());
        // 设置重复次数
        translateAnimaX.setRepeatCount(0);
        // 动画结束后 保留状态
        translateAnimaX.setFillAfter(true);
        // 竖直方向的位移动画
        TranslateAnimation translateAnimaY = new TranslateAnimation(0, 0, 0, disY);
        // 加速下落效果
        translateAnimaY.setInterpolator(new AccelerateInterpolator());
        translateAnimaY.setRepeatCount(0);
        // 动画结束后 保留状态
        translateAnimaX.setFillAfter(true);
        // 添加动画合集
        AnimationSet animSet = new AnimationSet(false);
        animSet.setFillAfter(false);
        animSet.addAnimation(translateAnimaY);
        animSet.addAnimation(translateAnimaX);
        // Duration set on the set applies to both children: 800 ms.
        animSet.setDuration(800);
        view.startAnimation(animSet);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the moving view, then adds one item and d. Example: spMax 3, max 17.0 and
                // d 4.5 give 4 and "21.50元", and the cart bar is shown.
                v.setVisibility(View.GONE);
                spMax = spMax + 1;
                max = max + d;
                tv_count.setText("" + spMax);
                if (max > 0) {
                    tv_price.setText(new DecimalFormat("#0.00").format(max) + "元");
                } else {
                    tv_price.setText("0元");
                }
                tv_count.setVisibility(View.VISIBLE);
                im_shopping_cart.setVisibility(View.VISIBLE);
                li_bottom.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (tt == true) {
            tt = false;
            tkk.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * 获取组装后的数据
     */
    public void getData() {
        String str = getIntent().getStringExtra("result");
        getIntent().getStringExtra("ID");
        Gson gson = new Gson();
        list = gson.fromJson(str, new TypeToken<ArrayList<CalssifyBean>>() {
        }.getType());
        textTit.setText(tit);
        adapte1 = new adapterre(list, CategoryListingsActivity.this, imageView2);
        mRecyclerView.setAdapter(adapte1);
        adapte1.setOnClick(new adapterre.OnClick() {
            @Override
            public void OnItemClickListener(int position, String ID, String name) {
                tt = false;
                tkk.setVisibility(View.GONE);
                tit = name;
                getShops(ID);
            }
        });
    }

    /**
     * Parses the "result" extra again on every listing load and rebuilds all three adapters. The
     * title shows the first category, or nothing when there is none.
     */
    private void setData() {
        String str = getIntent().getStringExtra("result");
        getIntent().getStringExtra("ID");
        Gson gson = new Gson();
        list = gson.fromJson(str, new TypeToken<ArrayList<CalssifyBean>>() {
        }.getType());

        textTit.setText(tit);
        tv_title.setText(data.isEmpty() ? "" : data.get(0));
        // Both list adapters are recreated on every load and wrap the shared data and foodDatas
        // lists.
        menuAdapter = new MenuAdapter(this, data);
        homeAdapter = new HomeAdapter(this, foodDatas);
        lv_menu.setAdapter(menuAdapter);
        lv_home.setAdapter(homeAdapter);
        adapte1 = new adapterre(list, CategoryListingsActivity.this, imageView2);
        mRecyclerView.setAdapter(adapte1);

        lv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CategoryListingsActivity.class);
                // A row with a null size opens GoodsDetailsActivity for its FmcgNO; placeholder
                // rows carry size "0", so a tap on them does nothing.
                if (foodDatas.get(position).getSize() == null) {
                    Intent g = new Intent(context, GoodsDetailsActivity.class);
                    g.putExtra("GoodsID", String.valueOf(foodDatas.get(position).getFmcgNO()));
                    context.startActivity(g);
                    System.gc();
                }
            }
        });
        adapte1.setOnClick(new adapterre.OnClick() {
            @Override
            public void OnItemClickListener(int position, String ID, String name) {
                tt = false;
                tkk.setVisibility(View.GONE);
                tit = name;
                // Unlike the handler built in getData, this one shows the dialog before reloading;
                // getShops cancels it.
                pd.show();
                getShops(ID);
            }
        });
        //设置监听事件
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, CategoryListingsActivity.class);
                // Highlights the tapped menu entry and moves the list to that category's first
                // row. With showTitle [0,1,4], a tap on position 2 selects row 4.
                menuAdapter.setSelectItem(i);
                menuAdapter.notifyDataSetInvalidated();

                lv_home.setSelection(showTitle.get(i));
                currentItem = i;
                tv_title.setText(data.get(i));
            }
        });
        lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState;

            /**
             * 滚动状态改变时调用
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Stored so onScroll can tell scrolling by the user from position changes made by
                // code.
                this.scrollState = scrollState;
            }

            /**
             * 滚动时调用
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //列表未处于滚动状态时（如点击左侧菜单定位）不联动左侧菜单
                if (scrollState == SCROLL_STATE_IDLE) {
                    return;
                }
                Log.d("jiejie", "onScroll  firstVisibleItem" + firstVisibleItem + "  visibleItemCount" + visibleItemCount + "  totalItemCount" + totalItemCount);
                int tag=firstVisibleItem;
                // Only a category's first row at the top moves the menu: firstVisibleItem 4 with
                // showTitle [0,1,4] gives index 2.
                int index = showTitle.indexOf(tag);
                System.out.println(index + "dd" + firstVisibleItem);
                if (currentItem != index && index >= 0) {
                    currentItem = index;
                    tv_title.setText(data.get(currentItem));
                    menuAdapter.setSelectItem(currentItem);
                    menuAdapter.notifyDataSetInvalidated();
                    lv_menu.smoothScrollToPosition(currentItem);

                } else {
                    // With currentItem 2 and showTitle[2] = 4, a top row of 3 gives -1: the list
                    // has moved up into the previous category, so the menu steps back by one.
                    int indexString = firstVisibleItem - showTitle.get(currentItem);
                    if (indexString == -1) {
                        //右侧列表向上滚回上一类别时
                        currentItem--;
                        tv_title.setText(data.get(currentItem));
                        menuAdapter.setSelectItem(currentItem);
                        menuAdapter.notifyDataSetInvalidated();
                        lv_menu.smoothScrollToPosition(currentItem);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        if (((DemoApplication) context.getApplicationContext()).isLogin == true && logintt == 0) {
            getCar();
        } else if (((DemoApplication) context.getApplicationContext()).isLogin == true) {
            getCar1();
        }
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.show_all_class:
                // Toggles the panel and switches the arrow icon between pick_dowm and pick_up.
                if (tt == true) {
                    tkk.setVisibility(View.GONE);
                    imageView2.setImageResource(R.drawable.pick_dowm);
                    tt = false;
                } else {
                    tkk.setVisibility(View.VISIBLE);
                    imageView2.setImageResource(R.drawable.pick_up);
                    tt = true;
                }
                break;
            case R.id.fanhui:
                finish();
                break;
            case R.id.kk:
                if (tt == true) {
                    tt = false;
                    tkk.setVisibility(View.GONE);
                }
                break;

            case R.id.imageView_magnifying_glass:
                startActivity(new Intent(CategoryListingsActivity.this, SearchListActivity.class));
                break;
            case R.id.im_shopping_cart:
            case R.id.li_bottom:
                // The cart icon and the bottom bar both open the cart screen, with the "fanhui"
                // extra set to "aaa".
                Intent inte = new Intent(CategoryListingsActivity.this, Cart_activity.class);
                inte.putExtra("fanhui", "aaa");
                startActivity(inte);
                break;
            default:
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after the framework finish call.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle callback from here on is bracketed by the matching ActivityInfo trace
        // call.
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
