// Stand-in for XRecyclerView's XLinearLayoutManager: a vertical LinearLayoutManager.
package com.xlibs.xrv.LayoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context) {
        super(context);
    }
}
