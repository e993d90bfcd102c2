/*
 * Binds a list of hash maps to single-text rows, each showing the map's "mounth" entry. getCount
 * and getItem treat a null list as empty, so the adapter can be built before data arrives. Rows
 * are recycled through a ViewHolder tag.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.dao.SetParamDao;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HashMap<String, Object>> mList;

    public SingleListAdapter(ArrayList<HashMap<String, Object>> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list makes the ListView show no rows instead of failing.
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null)
            return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // There is no null check here: the ListView calls getView only for positions below
        // getCount, and getCount is 0 when the list is null.
        HashMap<String, Object> data = mList.get(position);
        ViewHolder holder;

        // Only a freshly inflated row gets a new holder. Recycled rows reuse the TextView found
        // earlier.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_recha, null, false);
            holder.mounth = (TextView) convertView.findViewById(R.id.singleitemId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The value is read through SetParamDao.mapObjectGetByKey, which decides how a missing or
        // non-string "mounth" entry turns into text.
        holder.mounth.setText(SetParamDao.mapObjectGetByKey(data, "mounth"));
        return convertView;
    }

    private class ViewHolder {
        TextView mounth;
    }
}
