package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_bean.SalesOrderDetailsModel;

import java.util.List;

/**
 * The goods lines of the order being confirmed: name, line total and count.
 */
public class GoodsDetailAdapter extends ZListAdapter<SalesOrderDetailsModel> {

    public GoodsDetailAdapter(Context context, List<SalesOrderDetailsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_detail_adapter, parent, false);
        }
        SalesOrderDetailsModel goods = mList.get(position);
        ((TextView) convertView.findViewById(R.id.goods_detail_name)).setText(goods.getGoodsName());
        ((TextView) convertView.findViewById(R.id.goods_detail_price)).setText(String.format("¥ %.2f", goods.getTotalPrice()));
        ((TextView) convertView.findViewById(R.id.goods_detail_num)).setText("x" + goods.getBuyAmount());
        return convertView;
    }
}
