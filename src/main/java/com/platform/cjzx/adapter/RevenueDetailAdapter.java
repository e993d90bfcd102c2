/*
 * Shows rebate income entries in a RecyclerView, one row per RevenueDetailBean. Each row holds the
 * buyer's name inside a fixed sentence, the income date and the rebate amount. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.RevenueDetailBean;

import java.util.List;

public class RevenueDetailAdapter extends RecyclerView.Adapter<RevenueDetailAdapter.ViewHolder>{
    private LayoutInflater mInflater;
    private List<RevenueDetailBean>mTitles=null;
    public RevenueDetailAdapter(Context context,List<RevenueDetailBean>data){
        mInflater=LayoutInflater.from(context);
        mTitles=data;
    }

    @Override
    public RevenueDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets RecyclerView layout
        // params without being added to the parent twice.
        View view=mInflater.inflate(R.layout.item_balance_detial,parent,false);
        RevenueDetailAdapter.ViewHolder holder=new RevenueDetailAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RevenueDetailAdapter.ViewHolder holder, int position) {
        RevenueDetailBean bean=mTitles.get(position);
        // Plain string concatenation, so a null name or amount prints as "null".
        holder.name_tv.setText("您的"+bean.getCustomerName()+"朋友购买商品");
        holder.time_tv.setText(bean.getIncomeDate());
        holder.money_tv.setText("获得"+bean.getIncomeMoney()+"元返利");
    }

    @Override
    public int getItemCount() {
        return mTitles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView name_tv,time_tv,money_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            name_tv= (TextView) itemView.findViewById(R.id.title_name);
            time_tv= (TextView) itemView.findViewById(R.id.time_text);
            money_tv= (TextView) itemView.findViewById(R.id.money_text);

        }
    }
}
