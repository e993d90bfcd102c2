/*
 * Shows the orders of the type passed in, in an XRecyclerView with a pull-down refresh header and
 * a load-more footer. initData loads page 1 when the view is built, refreshData reloads from page
 * 1, loadMoreData appends the page at pageIndex, and deladd appends one order through the
 * adapter's DeleData callback; every request goes through AllApi with the user ID read from
 * SharedPreferences. The flags isrefresh and isLoadComplete let only one refresh and one load-more
 * run at a time, and refreshGen makes a load-more reply that started before a refresh be dropped.
 * A background ticker asks the adapter to update its times once a second until the view or
 * fragment is destroyed.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.cjzx.adapter.Order_item_adapter;
import com.platform.cjzx.bean.OrderBean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.xlibs.xrv.LayoutManager.XLinearLayoutManager;
import com.xlibs.xrv.listener.OnLoadMoreListener;
import com.xlibs.xrv.listener.OnRefreshListener;
import com.xlibs.xrv.view.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
@SuppressLint("ValidFragment")
@SuppressWarnings("All")
public class Order_tabB extends MyFragment {

    public static int type = -1;
    Context context;
    Order_item_adapter mMyAdapter;
    View view;
    /**
     * Loop flag for the ticker thread; it is volatile so that the ticker sees the clear done in
     * onDestroy on the main thread.
     */
    public volatile boolean timeT = true;
    /**
     * Orders asked for per page; a reply with fewer than this many is treated as the last page.
     */
    private int pageSize = 5;
    /**
     * 1-based number of the next page to request.
     */
    private int pageIndex = 1;
    /**
     * Bumped by each refreshData; loadMoreData keeps the value it started with and drops its reply
     * if the two differ.
     */
    private int refreshGen = 0;
    /**
     * The running ticker; its loop continues only while this field still points at it, so setting
     * the field to null stops the loop.
     */
    private volatile Thread ticker;
    XRecyclerView xRecyclerView;
    RetrofitConnections connections = RetrofitConnections.create();
    /**
     * True when another page may be requested; onLoadMore clears it before sending, so repeated
     * scroll events start only one load, and it is set again when a full page arrives or a request
     * fails.
     */
    private boolean isLoadComplete = false;
    /**
     * True when no refresh is in flight; onRefresh clears it, and each reply handler sets it back.
     */
    private boolean isrefresh = true;
    private List<OrderBean> orderData;
    private String OrderType;
    private ImageView un_order;
    private TextView un_order_text;
    private View mFooterView;
    private View mHeaderView;
    private AnimationDrawable mAnimation1;
    private AnimationDrawable mAnimation2;

    /**
     * The framework uses the no-argument constructor when it recreates the fragment. OrderType
     * is then read back from the arguments in onCreateView.
     */
    public Order_tabB() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The type is also stored in the arguments, so it survives when the framework recreates the
     * fragment through the no-argument constructor.
     */
    public Order_tabB(String orderType) {
        OrderType = orderType;
        Bundle args = new Bundle();
        args.putString("OrderType", orderType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            OrderType = getArguments().getString("OrderType");
        }
        // Inflated with no parent; the framework attaches the returned view itself.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.order_tab_layout, null);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list's handler; clearing timeT ends the ticker loop after its current
        // sleep.
        xRecyclerView.destroyHandler();
        //结束倒计时线程
        timeT = false;
    }

    public void initView() {
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xr_order);
        XLinearLayoutManager linear = new XLinearLayoutManager(context);
        xRecyclerView.setLayoutManager(linear);
        // Header and footer come from the same layout; each copy has its own loadingIv, which runs
        // the frame animation during a refresh or a load-more.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.order_diolog, null);
        mFooterView = LayoutInflater.from(context).inflate(R.layout.order_diolog, null);
        xRecyclerView.addHeaderView(mHeaderView, 80);
        xRecyclerView.addFootView(mFooterView, 50);

        un_order = (ImageView) view.findViewById(R.id.un_order);
        un_order_text = (TextView) view.findViewById(R.id.un_order_text);
        // The first load starts before the listeners are attached, and its reply creates the
        // adapter that the ticker waits for.
        initData();
        xRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLoadComplete) {
                    isLoadComplete = false;
                    loadMoreData();
                }
            }
        });
        xRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isrefresh) {
                    isrefresh = false;
                    refreshData();
                }

            }
        });

        // 每秒刷新一次列表中的时间
        ticker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (timeT && ticker == Thread.currentThread()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // setctime, the notify and the delayed refreshComplate run on the UI thread,
                    // where the list is loaded, and context must be an Activity for that cast.
                    if (mMyAdapter != null) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMyAdapter.setctime();
                                // This Handler is built inside the UI-thread runnable, so it is
                                // bound to the main Looper; half a second later it closes the
                                // refresh header, but only when no refresh is in flight.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (isrefresh)
                                            xRecyclerView.refreshComplate();
                                    }
                                }, 500);
                                mMyAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
        ticker.start();
    }

    private void loadMoreData() {
        ImageView loadingIv2 = (ImageView) mFooterView.findViewById(R.id.loadingIv);
        loadingIv2.setBackgroundResource(R.drawable.frame_dialog1);
        mAnimation2 = (AnimationDrawable) loadingIv2.getBackground();
        mAnimation2.start();
        // Captured so that the reply can be matched to its generation: a load-more started at gen
        // 0 whose reply arrives after a pull-down refresh moved gen to 1 only closes the footer
        // and leaves the new list untouched.
        final int gen = refreshGen;
        new AllApi.ApiBuilder(new NewSubscriber<List<OrderBean>>((Activity) context) {

            @Override
            public void onNext(List<OrderBean> orderBeen) {
                if (gen != refreshGen) {
                    xRecyclerView.loadMoreComplate();
                    return;
                }
                // A null reply is treated as an empty page, which turns load-more off.
                if (orderBeen == null)
                    orderBeen = new ArrayList<>();
                orderData.addAll(orderBeen);
                mMyAdapter.addMoreData(orderBeen);
                // With pageSize 5, a page of 3 orders disables load-more and leaves isLoadComplete
                // false, while a full page of 5 moves pageIndex from, say, 2 to 3 and allows the
                // next load.
                if (orderBeen == null || orderBeen.size() < pageSize) {
                    // no more data
                    MyLog.e("aaa","禁止下来刷新");
                    xRecyclerView.setisLoadMore(false);
                } else {
                    pageIndex++;
                    isLoadComplete = true;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRecyclerView.loadMoreComplate();
                    }
                }, 500);
                mMyAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load re-enables load-more so that it can be retried, unless a refresh
                // has started in the meantime.
                if (gen == refreshGen)
                    isLoadComplete = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRecyclerView.loadMoreComplate();
                    }
                }, 500);
            }
        }).build().GetSOAllByOrderNo("" + SharedPreferencesHelper.getLongValue(context, "UserID"), OrderType, pageSize, pageIndex);
    }

    private void refreshData() {
        // The generation is bumped first, so any load-more still in flight drops its reply.
        refreshGen++;
        pageIndex = 1;
        ImageView loadingIv2 = (ImageView) mHeaderView.findViewById(R.id.loadingIv);
        loadingIv2.setBackgroundResource(R.drawable.frame_dialog1);
        mAnimation1 = (AnimationDrawable) loadingIv2.getBackground();
        mAnimation1.start();
        new AllApi.ApiBuilder(new NewSubscriber<List<OrderBean>>((Activity) context) {

            @Override
            public void onNext(List<OrderBean> orderBeen) {
                if (orderBeen == null)
                    orderBeen = new ArrayList<>();
                orderData = orderBeen;
                // A new adapter over the new list replaces the old one on the view.
                mMyAdapter = new Order_item_adapter(orderData, context, OrderType);
                xRecyclerView.setAdapter(mMyAdapter);

                // After a full first page, the next load-more asks for page 2.
                if (orderBeen != null && orderData.size() >= pageSize) {
                    pageIndex = 2;
                    xRecyclerView.setisLoadMore(true);
                    isLoadComplete = true;
                } else {
                    xRecyclerView.setisLoadMore(false);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRecyclerView.refreshComplate();
                    }
                }, 500);
                mMyAdapter.notifyDataSetChanged();

                isrefresh = true;
                defaultView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed refresh still re-enables refresh and, after 500 ms, closes the header
                // and stops its animation.
                isrefresh = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRecyclerView.refreshComplate();
                        mAnimation1.stop();
                    }
                }, 500);
            }
        }).build().GetSOAllByOrderNo("" + SharedPreferencesHelper.getLongValue(context, "UserID"), OrderType, pageSize, pageIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the field set to null, the ticker loop ends at its next check; the adapter's
        // delDefault is then called if an adapter exists.
        ticker = null;
        if (mMyAdapter != null) {
            mMyAdapter.delDefault();
        }
    }

    private void initData() {
        pageIndex = 1;
        ImageView loadingIv2 = (ImageView) mHeaderView.findViewById(R.id.loadingIv);
        loadingIv2.setBackgroundResource(R.drawable.frame_dialog1);
        mAnimation1 = (AnimationDrawable) loadingIv2.getBackground();
        mAnimation1.start();
        new AllApi.ApiBuilder(new NewSubscriber<List<OrderBean>>((Activity) context) {

            @Override
            public void onNext(List<OrderBean> orderBeen) {

                // The first reply creates the adapter and wires its two callbacks; any later reply
                // reuses that adapter, clearing and refilling orderData in place and setting the
                // adapter on the view again.
                if (mMyAdapter == null) {
                    if (orderBeen == null)
                        orderBeen = new ArrayList<>();

                    orderData = orderBeen;
                    mMyAdapter = new Order_item_adapter(orderData, context, OrderType);
                    xRecyclerView.setAdapter(mMyAdapter);
                    // notifyChangedData closes the refresh header and updates the empty view,
                    // while DeleData passes its int on to deladd.
                    mMyAdapter.setnotifyChangedData(new Order_item_adapter.NotifyData() {
                        @Override
                        public void notifyData(int orders) {
                            xRecyclerView.refreshComplate();
                            defaultView();
                        }
                    });
                    mMyAdapter.setDeledata(new Order_item_adapter.DeleData() {
                        @Override
                        public void notifyData(int orders) {
                            deladd(orders);
                        }
                    });

                } else {
                    orderData.clear();
                    if (orderBeen != null)
                        orderData.addAll(orderBeen);
                    xRecyclerView.setAdapter(mMyAdapter);
                    mMyAdapter.notifyDataSetChanged();
                }
                // A full first page moves pageIndex from 1 to 2, adds the footer again and turns
                // load-more on; a shorter page turns load-more off.
                if (orderData.size() >= pageSize) {
                    pageIndex++;
                    xRecyclerView.addFootView(mFooterView, 50);
                    xRecyclerView.setisLoadMore(true);
                    isLoadComplete = true;
                } else {
                    xRecyclerView.setisLoadMore(false);
                }
                isrefresh = true;
                defaultView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, refresh is re-enabled, and the empty state is shown if no orders
                // were loaded before.
                isrefresh = true;
                defaultView();
            }

        }).build().GetSOAllByOrderNo("" + SharedPreferencesHelper.getLongValue(context, "UserID"), OrderType, pageSize, pageIndex);
    }

    public void defaultView() {
        // Shows the empty image and text when the list is null or empty and hides them otherwise;
        // the text is replaced only for type "0".
        if (orderData == null || orderData.size() == 0) {
            un_order.setVisibility(View.VISIBLE);
            un_order_text.setVisibility(View.VISIBLE);
            if ("0".equals(OrderType)) {
                un_order_text.setText("暂无订单！");
            }
        } else {
            un_order.setVisibility(View.GONE);
            un_order_text.setVisibility(View.GONE);
        }
    }

    public void deladd(int orders) {
        // Asks for page number orders with a page size of 1, which is the single order at that
        // 1-based position, and appends it to the list; for example, orders 5 fetches the fifth
        // order.
        new AllApi.ApiBuilder(new NewSubscriber<List<OrderBean>>((Activity) context) {

            @Override
            public void onNext(List<OrderBean> orderBeen) {
                if (orderBeen != null)
                    orderData.addAll(orderBeen);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRecyclerView.loadMoreComplate();
                    }
                }, 500);
                mMyAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, load-more is re-enabled; after 500 ms the refresh header is closed,
                // and its animation is stopped if one was ever started.
                isLoadComplete = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRecyclerView.refreshComplate();
                        if (mAnimation1 != null)
                            mAnimation1.stop();
                    }
                }, 500);
            }
        }).build().GetSOAllByOrderNo("" + SharedPreferencesHelper.getLongValue(context, "UserID"), OrderType, 1, orders);
    }
}
