// Stand-in for XRecyclerView: a RecyclerView that asks its OnLoadMoreListener for more when it is
// scrolled to its last item (while load-more is on and no load is pending), and its OnRefreshListener
// when refresh() is called (there is no pull gesture). The header and footer views are not shown.
package com.xlibs.xrv.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.xlibs.xrv.listener.OnLoadMoreListener;
import com.xlibs.xrv.listener.OnRefreshListener;

public class XRecyclerView extends RecyclerView {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || loadingMore || refreshing
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int count = manager.getItemCount();
        if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    /** What a pull-down does: asks the refresh listener, unless a refresh is pending. */
    public void refresh() {
        if (refreshListener != null && !refreshing) {
            refreshing = true;
            refreshListener.onRefresh();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void refreshComplate() {
        refreshing = false;
    }

    public void loadMoreComplate() {
        loadingMore = false;
    }

    public void setisLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        loadingMore = false;
    }

    public void addHeaderView(View view, int heightDp) {
    }

    public void addFootView(View view, int heightDp) {
    }

    public void destroyHandler() {
    }
}
