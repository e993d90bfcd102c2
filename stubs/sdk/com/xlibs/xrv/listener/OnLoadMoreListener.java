// Stand-in for XRecyclerView's OnLoadMoreListener.
package com.xlibs.xrv.listener;

public interface OnLoadMoreListener {

    void onLoadMore();
}
