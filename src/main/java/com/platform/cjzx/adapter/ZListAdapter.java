package com.platform.cjzx.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter over a list: subclasses only build the rows from mList.
 */
public abstract class ZListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> mList;

    public ZListAdapter(Context context, List<T> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
