/*
 * Fills a ListView with goods rows from a list of string maps keyed by field names such as
 * GoodsName, CustomerPrice, StockAmount and GoodsSmallPhotoUrl. Each row is inflated once and
 * reused through a ViewHolder kept in its tag. Every getView call loads the photo with Glide and
 * writes the name, price and stock texts.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.platform.cjzx.activity.R;

import java.util.List;
import java.util.Map;

public class ClassFiyDetailsAdapter extends BaseAdapter {

	private List<Map<String,String>> data;
	private Context context;
	

	
	
	
	public ClassFiyDetailsAdapter(Context context, List<Map<String,String>> data) {
		this.data = data;
		this.context = context;

	}
	
	

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A recycled convertView already carries its holder, so only new rows inflate the layout
		// and look up the child views.
		if(convertView == null){
			convertView =LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.goods_photo);
			holder.goodsName = (TextView)convertView.findViewById(R.id.goods_name);
			holder.goodsStock = (TextView)convertView.findViewById(R.id.goods_stock);
			holder.price = (TextView) convertView.findViewById(R.id.goods_price);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The default shop logo shows while the image loads and also when the load fails.
		Glide.with(context).load(data.get(position).get("GoodsSmallPhotoUrl")).error(R.drawable.shop_logo_default).placeholder(R.drawable.shop_logo_default).into(holder.image);
		holder.goodsName.setText(data.get(position).get("GoodsName"));
		// Long.parseLong throws NumberFormatException if ShopID is missing or not numeric, even
		// though this tag is replaced a few lines below.
		holder.goodsName.setTag(Long.parseLong(data.get(position).get("ShopID")));
		holder.price.setText(data.get(position).get("CustomerPrice"));
		holder.goodsStock.setText(data.get(position).get("StockAmount"));
		holder.price.setTag(data.get(position).get("ShopID"));
		// The name view ends up tagged with the GoodsID string and the price view with the ShopID
		// string.
		holder.goodsName.setTag(data.get(position).get("GoodsID"));
		
		return convertView;
	}
	
	
	

	private  class ViewHolder{
			ImageView image;
			TextView goodsName;
			TextView goodsStock;
			TextView price;
			
			
		}
	


}
