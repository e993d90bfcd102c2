/*
 * Binds balance or cat-coin record beans into RecyclerView rows, and the type passed to the
 * constructor chooses which bean fields fill the name, time and amount views. Type 0 shows the
 * balance name, its record time and the consumed amount in black. Type 1 shows the cat-coin
 * remark, its time and the coin count with a "猫币" suffix. Any other type leaves rows as inflated.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_bean.catCoinRegulationRecordBean;

import java.util.List;

/**
 * 微喵余额  猫币列表的适配器
 */
public class BalanceDetailAdapter extends RecyclerView.Adapter<BalanceDetailAdapter.ViewHolder> {

    private List<catCoinRegulationRecordBean.ResponseBean.ResultBean> mTitles = null;
    /**
     * onBindViewHolder handles only 0 and 1.
     */
    private int type = 0;   //区分是微喵余额页面还是猫币页面
    private String number;
    private LayoutInflater mInflater;

    public BalanceDetailAdapter(Context context, List<catCoinRegulationRecordBean.ResponseBean.ResultBean> mTitles, int type) {
        this.mInflater = LayoutInflater.from(context);
        this.mTitles = mTitles;
        this.type = type;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_tv;
        public TextView time_tv;
        public TextView money_tv;

        public ViewHolder(View v) {
            super(v);
            name_tv = v.findViewById(R.id.title_name);
            time_tv = v.findViewById(R.id.time_text);
            money_tv = v.findViewById(R.id.money_text);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it, since the RecyclerView attaches rows itself.
        View view = mInflater.inflate(R.layout.item_balance_detial, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // 微喵余额页面
        if (type == 0) {
            viewHolder.name_tv.setText(mTitles.get(i).getBalance_name());
            viewHolder.time_tv.setText(mTitles.get(i).getCReg_data());
            // Appending an empty string turns the amount into a String whatever its type, so
            // setText treats it as text rather than as a resource id.
            viewHolder.money_tv.setText(mTitles.get(i).getConsume_money() + "" );
            viewHolder.money_tv.setTextColor(Color.parseColor("#000000"));

            // 猫币页面
        } else if (type == 1) {
            viewHolder.name_tv.setText(mTitles.get(i).getCatcoin_remark());
            viewHolder.time_tv.setText(mTitles.get(i).getReg_data());
            // This branch sets no text colour, so the row shows whatever colour the layout or an
            // earlier bind left on the recycled view.
            viewHolder.money_tv.setText(mTitles.get(i).getCatcoin_number() + "猫币");
        }
    }

    @Override
    public int getItemCount() {
        return mTitles.size();
    }
}
