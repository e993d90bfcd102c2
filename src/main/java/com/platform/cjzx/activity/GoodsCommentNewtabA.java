/*
 * Shows one rating category of a goods item's reviews as a paged ListView, seven per page, inside
 * GoodsCommentNewActivity. The category index tap and the GoodsID extra from the host activity's
 * intent are sent to GetRattingContent. Each result is handed to mHandler, which hides the
 * progress dialog, appends the page to adapterList and decides whether more pages remain. A scroll
 * listener requests the next page when the list rests at its last row, and isLoading and allOver
 * keep it from firing twice or past the end.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.platform.cjzx.adapter.GoodsCommentAdapter;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.RattingContentBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsCommentNewtabA extends MyFragment {

    private View view;
    private Context context;
    private ListView lv;
    /**
     * A full page of 7 is taken to mean more may follow; fewer marks the end.
     */
    private final int PAGE_SIZE=7;
    private final int GET_RATING_NUM_SUCC = 1;
    private CustomProgressDialog dialog;
    private List<RattingContentBean> adapterList;

    //商品详情->商品评价相关
    private String goodsID;
    private Map<String, String> ratingNums;
    private List<RattingContentBean> allRatingCacheList;
    private List<RattingContentBean> allRatingList;//服务端返回的当前页评价数据
    private View listMore;
    private GoodsCommentAdapter adapter;
    /**
     * 1-based page number for the next request; the scroll listener raises it before each later
     * load.
     */
    private int allNextPage = 1;
    private boolean allOver;
    private int tabIndex = 0;
    /**
     * Set while a page request is outstanding; cleared by the result handler or on error.
     */
    private boolean isLoading = false;
    /**
     * Rating filter index sent to the server, 0 to 3 matching the host's tab order.
     */
    private int tap=0;

    /**
     * Used when the system recreates the fragment. tap is then read back from the arguments in
     * onCreate.
     */
    public GoodsCommentNewtabA() {
        super();
        tap=0;
    }

    @SuppressLint("ValidFragment")
    public GoodsCommentNewtabA(int tap){
        super();
        this.tap=tap;
        Bundle args = new Bundle();
        args.putInt("tap", tap);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tap = getArguments().getInt("tap");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because initInfo and the requests cast it to Activity, so the host must be an
        // Activity and onAttach must come before onCreateView.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_comment_layout, null);
        init();
        return view;
    }

    private void init() {
        initInfo();
        initEvent();
    }

    private void initEvent(){
        lv.setOnScrollListener(onScrollListener);
    }

    private void initInfo() {
        allRatingCacheList = new ArrayList<RattingContentBean>();
        adapterList=new ArrayList<RattingContentBean>();
        // The load-more footer row; it is attached to the list only once a full page arrives.
        listMore = ((Activity)context).getLayoutInflater().inflate(R.layout.moreitemsview, null);
        lv = (ListView) view.findViewById(R.id.list_view);
        getGoodsInfo();//获取商品的id
        getGoodsRating();

    }
    private void getGoodsRating(){
        tabIndex = tap;
        // A new progress dialog is created and shown for every page request, the first one and
        // each later one.
        dialog = new CustomProgressDialog(context, "正在加载...", R.drawable.frame_dialog1);
        dialog.show();
        new AllApi.ApiBuilder(new NewSubscriber<List<RattingContentBean>>(getActivity()) {
            @Override
            public void onNext(List<RattingContentBean> rattingBeanList) {
                //获取数据成功
                allRatingList = rattingBeanList;
                // The page is handed to mHandler so that the list and the adapter are changed in
                // handleMessage.
                mHandler.sendEmptyMessage(GET_RATING_NUM_SUCC);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isLoading = false;
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        }).build().GetRattingContent(goodsID, tap, PAGE_SIZE, allNextPage);
    }
    private void getGoodsInfo(){
        goodsID = ((Activity)context).getIntent().getStringExtra("GoodsID");
    }

    /**
     * Created without a Looper argument, so it delivers to the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_RATING_NUM_SUCC) {

                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                isLoading = false;

                // Each page is appended to adapterList, so it accumulates all loaded pages. An
                // empty or null page leaves allOver unchanged, but the list is still refreshed.
                if (null != allRatingList && !allRatingList.isEmpty()) {//数据集不能为空
                    adapterList.addAll(allRatingList);
                    // A page of 7 adds the footer (only if none is attached yet) and keeps paging
                    // on; a page of 3 sets allOver so the scroll listener stops asking.
                    if (allRatingList.size() >= PAGE_SIZE) {
                        if (lv.getFooterViewsCount() == 0) {
                            lv.addFooterView(listMore);
                        }
                        allOver = false;
                    } else {
                        allOver = true;
                    }
                }
                // The adapter is built once over adapterList; later pages only need a notify
                // because they are added to that same list.
                if (adapter == null) {
                    adapter = new GoodsCommentAdapter(context, adapterList
                    );
                    lv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    private AbsListView.OnScrollListener onScrollListener=new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 当不滚动时
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 当前页面滚动停止
                // Last visible position equal to count minus one means the final row, the footer
                // when attached, is on screen.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {// 滚动到了最后一行
                    if (!isLoading) {
                        // 分页
                        if (!allOver) {
                            listMore.setVisibility(View.VISIBLE);// 显示
                            // The page number and isLoading change before the request, so another
                            // idle event at the bottom cannot start a duplicate load.
                            allNextPage++;
                            isLoading = true;
                            getGoodsRating();
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // 滚动时一直回调，直到停止滚动才停止回调。单击时回调一次。
            // 当滚动时
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                listMore.setVisibility(View.GONE);// 隐藏
            }
        }
    };


}
