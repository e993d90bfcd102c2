/*
 * Lists coupon detail records in a RecyclerView using the balance-detail row layout, showing the
 * name, the creation time and an amount or status text. The status text is chosen in order. A
 * remark of "激活" shows "激活"; failing that, an adapter type of "05" shows "已使用" on every row;
 * otherwise the record's money shows in red-orange. Both status cases use grey.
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
import com.platform.cjzx.bean.CouponDetailBean;

import java.util.List;

/**
 * 优惠券明细页面的适配器
 */
public class CouponDetailAdapter extends RecyclerView.Adapter<CouponDetailAdapter.ViewHolder> {

    private LayoutInflater Inflater;
    private List<CouponDetailBean> list;
    private Context context;
    /**
     * Applies to the whole list. Only "05" is checked, and only after the per-row remark.
     */
    private String type;

    public CouponDetailAdapter(Context context, List<CouponDetailBean> list, String type) {
        this.context = context;
        this.Inflater = LayoutInflater.from(context);
        this.type = type;
        this.list = list;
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
        View view = Inflater.inflate(R.layout.item_balance_detial, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.name_tv.setText(list.get(i).getCouponName());
        // Keeps the first 19 characters, the length of a yyyy-MM-ddTHH:mm:ss timestamp, which
        // drops any fraction or zone suffix; a shorter string throws
        // StringIndexOutOfBoundsException.
        String datetime = list.get(i).getCreateTime().substring(0, 19);

        // This check comes first, so an activation record shows "激活" even when type is "05".
        if (list.get(i).getRemark().equals("激活")) {
            viewHolder.money_tv.setText("激活");
            viewHolder.money_tv.setTextColor(Color.parseColor("#999999"));

        } else if (type.equals("05")) {
            viewHolder.money_tv.setText("已使用");
            viewHolder.money_tv.setTextColor(Color.parseColor("#999999"));
        } else {
            viewHolder.money_tv.setText(list.get(i).getMoney());
            // Every branch sets a colour, so a recycled row never keeps another row's colour.
            viewHolder.money_tv.setTextColor(Color.parseColor("#ff5a3a"));
        }

        // Replacing the T separator with a space gives "yyyy-MM-dd HH:mm:ss".
        viewHolder.time_tv.setText(datetime.replace("T", " "));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
