/*
 * Shows a paged order list in a ListView inside a pull-to-refresh container, and opens an order's
 * details when a row is tapped. Loading never touches views directly. A background thread picks a
 * message code, and tabOrderHandler applies it. ORDER_LIST rebuilds the whole list and
 * ORDER_LIST_LIST_EXTRA appends to it. The handler reads the batch in orderList and then sets it
 * to null. orderListBool decides which code loadListOL posts, and the scroll listener sets it to
 * false before asking for the next page.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.adapter.OrderListAdapter;
import com.platform.cjzx.view.RefreshableView;

import java.util.List;
import java.util.Map;

// 订单界面
public class MainFragment_Order extends MyFragment {

    // 订单列表
    private ListView orderListLV;
    /**
     * Rebuilt on every full reload; the append path adds rows to whichever adapter is current.
     */
    private OrderListAdapter orderListAdapter;
    private View orderListMoreView;
    private RefreshableView refreshableViewOL;
    /**
     * Reset to 1 on pull refresh and raised by one each time the list is scrolled to its bottom.
     */
    private int orderListPageIndex = 1;
    private boolean orderListBool = true;// true为刷新，false为加载更多
    private final int ORDER_LIST = 0;
    private final int ORDER_LIST_LIST_EXTRA = 1;

    List<Map<String, String>> orderList = null;
    /**
     * Set by the pull-refresh listener so that the handler ends the refresh animation, then
     * cleared once it has.
     */
    private boolean isRefleshEndOL = false;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.main_tab_order, null);
        initInfor();
        initEvent();
        return view;

    }

    private void initInfor() {
        orderListLV = (ListView) view.findViewById(R.id.order_list_lv);
        orderListMoreView = getActivity().getLayoutInflater().inflate(R.layout.moreitemsview, null);
        refreshableViewOL = (RefreshableView) view.findViewById(R.id.refreshable_order_lv);
        // Asks for the first page as soon as the views exist; orderListBool starts true, so this
        // posts a full reload.
        loadListOL();

    }

    private void initEvent() {
        // list滚动监听
        orderListLV.setOnScrollListener(onScrollListenerOL);
        // 为列表设定刷新事件
        refreshableViewOL.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Posts ORDER_LIST straight to the handler without going through loadListOL, so a
                // refresh always replaces the list whatever orderListBool holds.
                Message m = tabOrderHandler.obtainMessage();
                m.what = ORDER_LIST;
                isRefleshEndOL = true;
                orderListPageIndex = 1;
                tabOrderHandler.sendMessage(m);
            }
        }, 0);
        // 为订单列表设置点击事件
        orderListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(itemView, position, MainFragment_Order.class);
                View idView = itemView.findViewById(R.id.order_id);
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                // The order id comes from the tag on the row's order_id view; a row without that
                // view opens nothing.
                if (idView != null) {
                    intent.putExtra("OrderID", idView.getTag().toString());
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * 加载订单列表
     */
    private void loadListOL() {
        // The worker thread only chooses the message code; handleMessage runs on the thread the
        // Handler was created on, where views may be changed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message m = tabOrderHandler.obtainMessage();
                if (orderListBool) {
                    m.what = ORDER_LIST;
                } else {
                    m.what = ORDER_LIST_LIST_EXTRA;
                }
                tabOrderHandler.sendMessage(m);
            }
        }).start();
    }

    /**
     * 订单列表加载，上拉加载下拉刷新
     */
    private Handler tabOrderHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ORDER_LIST:
                    if (orderList != null && orderList.size() > 0) {
                        // Detaches the old adapter before a new one is built from the fresh batch.
                        orderListLV.setAdapter(null);
                        orderListAdapter = new OrderListAdapter(getActivity(), orderList);
                        // A batch of 200 or more rows adds the "more" footer once, guarded by the
                        // footer count; a smaller batch removes it. For example, 150 rows remove
                        // the footer.
                        if (orderList.size() >= 200) {
                            if (orderListLV.getFooterViewsCount() == 0) {
                                orderListLV.addFooterView(orderListMoreView);
                            }
                        } else {
                            orderListLV.removeFooterView(orderListMoreView);
                        }
                        orderListLV.setAdapter(orderListAdapter);
                        // Drops the consumed batch so the same rows are not applied twice.
                        orderList = null;
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.prompt_no_data), Toast.LENGTH_SHORT).show();
                    }
                    if (isRefleshEndOL) {
                        refreshableViewOL.finishRefreshing();
                        isRefleshEndOL = false;
                    }
                    break;
                case ORDER_LIST_LIST_EXTRA:
                    if (orderList != null && orderList.size() > 0) {
                        orderListAdapter.addMoreData(orderList);
                        // An appended batch under 200 rows, or an empty one, is treated as the
                        // last page and removes the footer.
                        if (orderList.size() < 200) {
                            orderListLV.removeFooterView(orderListMoreView);
                        }
                    } else {
                        orderListLV.removeFooterView(orderListMoreView);
                    }
                    orderList = null;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 订单列表滚动监听
     */
    private AbsListView.OnScrollListener onScrollListenerOL = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // getCount includes footer views, so this fires when scrolling stops with the last
                // row or the footer visible.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // 滚动到底部时加载下一页
                    orderListPageIndex += 1;
                    orderListBool = false;
                    loadListOL();

                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

}
