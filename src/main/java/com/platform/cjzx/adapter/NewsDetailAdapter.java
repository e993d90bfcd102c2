/*
 * Adapts a list of MessagesBean into rows that show each message's text and date. The inflater is
 * created once in the constructor and reused for every new row. Rows handed back by the list view
 * are recycled through a ViewHolder stored in the view's tag, so only the first binding of each
 * row view inflates it and looks up its children.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.MessagesBean;

import java.util.List;

public class NewsDetailAdapter extends BaseAdapter {

    private Context context;
    private List<MessagesBean> data;
    private LayoutInflater inflater;

    public NewsDetailAdapter(Context context, List<MessagesBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // The row count follows the held list directly, so the adapter holds no copy of its own
        // size.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_news_detail, null);

            holder.content = (TextView) convertView.findViewById(R.id.news_detail_content);
            holder.date = (TextView) convertView.findViewById(R.id.news_detail_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind overwrites both text views, so a recycled row never keeps an earlier message's
        // values.
        MessagesBean messagesBean = data.get(position);
        holder.content.setText(messagesBean.getResultMsg());
        holder.date.setText(messagesBean.getResultDate());

        return convertView;
    }

    private class ViewHolder {
        TextView content;
        TextView date;
    }
}
