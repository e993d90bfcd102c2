/*
 * Lists RecommendDetailModel entries in rows showing a mobile number, a creation time and the
 * entry's name. When the name is "二级", part of the mobile number is masked before display.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_bean.RecommendDetailModel;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder>{
    /**
     * The constructor stores the caller's list by reference, so getItemCount reflects later
     * changes to it.
     */
    private List<RecommendDetailModel> data = null;
    private LayoutInflater mInflater;

    public RecommendAdapter(Context context, List<RecommendDetailModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_balance_detial, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(data.get(position).getName().equals("二级")){
            // replace(3,7,...) swaps characters 3 to 6 for five asterisks, so "12345678901"
            // becomes "123*****8901". An end past the length is clamped, but a value shorter than
            // 3 characters throws StringIndexOutOfBoundsException.
            StringBuffer buffer = new StringBuffer(data.get(position).getMobile());
            holder.name_tv.setText(buffer.replace(3,7,"*****"));
        }else{
            holder.name_tv.setText(data.get(position).getMobile());
        }
        // Removes every "T", so an ISO-style timestamp loses its separator and the date and time
        // run together.
        holder.time_tv.setText(data.get(position).getCreateTime().replace("T",""));
        // The name, the same value tested for masking above, is what fills the money field.
        holder.money_tv.setText(data.get(position).getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView time_tv;
        public TextView name_tv;
        public TextView money_tv;

        public ViewHolder(View view) {
            super(view);
            name_tv = (TextView) view.findViewById(R.id.title_name);
            time_tv = (TextView) view.findViewById(R.id.time_text);
            money_tv = (TextView) view.findViewById(R.id.money_text);
        }

    }
}
