// Stand-in for XRecyclerView's OnRefreshListener.
package com.xlibs.xrv.listener;

public interface OnRefreshListener {

    void onRefresh();
}
