/*
 * Lists membership payment records as rows with a label, an update time and an amount with "¥" and
 * two decimals. The label depends only on position: the first row is labelled as the opening
 * record and every later row as a renewal. Rows are recycled through a ViewHolder tag.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.VipRecordBean;

import java.util.List;

public class VipRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and must not be null, because getCount reads its size.
     */
    private List<VipRecordBean> data;

    public VipRecordAdapter(Context context, List<VipRecordBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_viprecord_item, null);
            holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title_view);
            holder.time = (TextView) convertView.findViewById(R.id.time_view);
            holder.money = (TextView) convertView.findViewById(R.id.money_view);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // The label comes from position, not from the bean. The opening record must therefore be
        // first in the list, or the labels are misassigned.
        if (position == 0) {
            holder.title.setText("开通记录");
        } else {
            holder.title.setText("续费记录");
        }
        holder.time.setText(data.get(position).getUpdateTime());
        // getOrderMoney is parsed as a double and formatted with the default locale, so "88.5"
        // shows "¥88.50". A null value throws NullPointerException and non-numeric text throws
        // NumberFormatException, and both escape getView.
        holder.money.setText("¥" + String.format("%.2f", Double.valueOf(data.get(position).getOrderMoney())));

        return convertView;
    }


    private class ViewHolder {
        TextView title,time,money;
    }
}
