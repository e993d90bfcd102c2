/*
 * Lists the goods lines of an order, one row per DetailsBean with its name, amount owed and
 * quantity. New rows are inflated from goods_layout_item and their three text views are cached in
 * a ViewHolder tag, which recycled rows reuse.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.OrderDetailByNoBean;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<OrderDetailByNoBean.DetailsBean> data;
	private  LayoutInflater inflater;

	public OrderGoodsAdapter(Context context, List<OrderDetailByNoBean.DetailsBean> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// The row count follows the list passed in, so an empty list gives no rows.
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
		if(convertView==null){
			convertView = inflater.inflate(R.layout.goods_layout_item,null);

			holder = new ViewHolder();
			holder.goodsName = (TextView) convertView.findViewById(R.id.name);
			holder.goodsMoney = (TextView) convertView.findViewById(R.id.textView);
			holder.goodsNum = (TextView) convertView.findViewById(R.id.num);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every bind rewrites all three fields from the item at this position, so a recycled row
		// shows no stale values.
		OrderDetailByNoBean.DetailsBean detailsBean = data.get(position);
		// Price and quantity get fixed prefixes: a money value of 12.5 shows as " ¥ 12.5", and a
		// buy amount of 3 shows as "x3".
		holder.goodsMoney.setText(" ¥ "+detailsBean.getYSMoney());
		holder.goodsName.setText(detailsBean.getFmcgName());
		holder.goodsNum.setText("x"+detailsBean.getBuyAmount());
		return convertView;
	}
	class ViewHolder{

		private TextView goodsName,goodsMoney,goodsNum;
	}
}
