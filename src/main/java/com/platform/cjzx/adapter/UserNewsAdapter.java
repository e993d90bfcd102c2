/*
 * Shows the user's messages as rows with a title, content, date and image, all read from a
 * MessagesBean. Rows are recycled through a ViewHolder stored as the view tag. The image is
 * requested through ImageDownload on every bind. The adapter has no methods to add or replace
 * data, so a caller that changes the list must call notifyDataSetChanged itself.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.MessagesBean;
import com.platform.cjzx.utils.ImageDownload;

import java.util.List;

/**
 *  我的消息
 */
public class UserNewsAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so changes made to the caller's list show up after the next
     * notifyDataSetChanged. It must not be null, because getCount reads its size.
     */
    private List<MessagesBean> data;

    public UserNewsAdapter(Context context, List<MessagesBean> data){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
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

        // A null convertView means no recycled row is available, so the row is inflated and its
        // four views are cached. Later binds reuse them.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_user_news, null);
            holder.title = (TextView) convertView.findViewById(R.id.news_title);
            holder.content = (TextView) convertView.findViewById(R.id.news_content);
            holder.date = (TextView) convertView.findViewById(R.id.news_date);
            holder.image = (ImageView) convertView.findViewById(R.id.news_image);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        MessagesBean bean = data.get(position);
        // The title shows the bean's type name, not a separate title field.
        holder.title.setText(bean.getTypeName());
        holder.content.setText(bean.getResultMsg());
        holder.date.setText(bean.getResultDate());

        // The image is requested on each bind, so a recycled row's ImageView gets the current
        // bean's URL instead of keeping the previous row's request.
        ImageDownload.initialize().imgDown(context, holder.image, bean.getImgUrl());

        return convertView;
    }


    private class ViewHolder{
        TextView title,date,content;
        ImageView image;
    }
}
