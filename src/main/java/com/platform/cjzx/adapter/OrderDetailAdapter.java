/*
 * Shows the goods of one order as rows with image, name, amount, price and a comment button, and
 * lets the user open a comment screen for goods not yet rated. getView checks per item whether
 * rating text exists. Rated rows show the text and a grey, unclickable button and post "1" on the
 * default EventBus; unrated rows get their inflated defaults back plus a click listener. Because
 * rows are recycled, the button's default look and the visibility of the divider and comment area
 * are saved in the ViewHolder at inflation and restored in the unrated branch.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.CustomCommentActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.GoodsReviewsBean;
import com.platform.cjzx.utils.ImageDownload;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailAdapter extends BaseAdapter {

	private List<GoodsReviewsBean> orderList;
	Context context;
	String orderID;

	public OrderDetailAdapter(Context context, List<GoodsReviewsBean> orderList,String orderID) {
		this.context = context;
		this.orderList = orderList;
		this.orderID = orderID;
	}

	@Override
	public int getCount() {
		// An empty list yields 0 rows.
		return orderList.size() > 0 ? orderList.size() : 0;
	}

	public List<GoodsReviewsBean> getOrderList() {
		return orderList;
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	/**
	 * Appends to the list object the adapter holds, which is the one given to the constructor
	 * unless ResetData has replaced it, then redraws.
	 */
	public void addMoreData(List<GoodsReviewsBean> data) {
		this.orderList.addAll(data);
		this.notifyDataSetChanged();
	}

	public void ResetData(List<GoodsReviewsBean> data) {
		this.orderList = data;
		this.notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_detail_list_item, null);
			viewHolder = new ViewHolder();

			viewHolder.productImage = (ImageView) convertView.findViewById(R.id.img_good_image) ;
			viewHolder.productName = (TextView) convertView.findViewById(R.id.txt_good_name);
			viewHolder.productAmount = (TextView) convertView.findViewById(R.id.txt_good_amount);
			viewHolder.productPrice = (TextView) convertView.findViewById(R.id.txt_good_money);
			viewHolder.btnComment = (Button) convertView.findViewById(R.id.btn_comment);
            viewHolder.line = convertView.findViewById(R.id.line) ;
            viewHolder.llComment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txt_my_comment);
			// Captures the inflated button's background, text and colors, plus the two
			// visibilities, before any binding alters them. The unrated branch restores these, so
			// a row reused after showing a rated item does not stay grey and unclickable.
			viewHolder.defaultBackground = viewHolder.btnComment.getBackground();
			viewHolder.defaultText = viewHolder.btnComment.getText();
			viewHolder.defaultTextColors = viewHolder.btnComment.getTextColors();
			viewHolder.defaultLineVisibility = viewHolder.line.getVisibility();
			viewHolder.defaultCommentVisibility = viewHolder.llComment.getVisibility();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		ImageDownload.initialize().imgDown(context,viewHolder.productImage,orderList.get(position).getThumbnail());
		viewHolder.productName.setText(orderList.get(position).getGoodsName());
		viewHolder.productName.setTag(orderList.get(position).getFmcgID());
		// The buy amount is cast to int before becoming text, so the row shows a whole number.
		viewHolder.productAmount.setText(
                String.valueOf((int)(orderList.get(position).getBuyAmount())));
		viewHolder.productPrice.setText("¥"+orderList.get(position).getDiscountPrice());
        viewHolder.productPrice.setTag(orderList.get(position).getDiscountPrice());
		// The button is made visible on every bind, and both branches below style it on that
		// basis.
		viewHolder.btnComment.setVisibility(View.VISIBLE);
		// A rating counts as present only when it is non-null, non-empty and not the literal text
		// "null". A value of "null" from the data therefore falls to the unrated branch.
		if (orderList.get(position).getRatingContent() != null &&
				!orderList.get(position).getRatingContent().equals("")&&
                !orderList.get(position).getRatingContent().equals("null")){
			viewHolder.btnComment.setBackgroundDrawable(null);
			viewHolder.btnComment.setClickable(false);
			viewHolder.btnComment.setText("已评论！");
			viewHolder.btnComment.setTextColor(context.getResources().getColor(R.color.dark_grey));
			// Posts the string "1" on the default EventBus each time a rated row is bound, so
			// subscribers can receive it again for the same item as rows scroll back into view.
			EventBus.getDefault().post("1");
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.llComment.setVisibility(View.VISIBLE);
            viewHolder.txtComment.setText(orderList.get(position).getRatingContent());
		}else {
			viewHolder.btnComment.setBackgroundDrawable(viewHolder.defaultBackground);
			viewHolder.btnComment.setText(viewHolder.defaultText);
			viewHolder.btnComment.setTextColor(viewHolder.defaultTextColors);
			viewHolder.btnComment.setClickable(true);
			viewHolder.line.setVisibility(viewHolder.defaultLineVisibility);
			viewHolder.llComment.setVisibility(viewHolder.defaultCommentVisibility);
			viewHolder.txtComment.setText("");
			viewHolder.btnComment.setTag(viewHolder);
			// A new listener replaces any earlier one on each unrated bind. It captures this
			// call's final position, so a click opens the comment screen for the item bound here.
			viewHolder.btnComment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, OrderDetailAdapter.class);
					ViewHolder  holder = (ViewHolder) v.getTag();
					Intent intent = new Intent(context, CustomCommentActivity.class);
					// The item goes out as the "model" extra through a Serializable cast, so
					// GoodsReviewsBean must implement Serializable or this cast throws.
					intent.putExtra("model",(Serializable) orderList.get(position));
					// Right after starting the comment screen, the context is cast to Activity and
					// finished, so the adapter must be built with an Activity context.
					context.startActivity(intent);
					((Activity)context).finish();
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {

		TextView productName;
		TextView productAmount;
		TextView productPrice;
		ImageView productImage;
        LinearLayout llComment;
		Button btnComment;
        TextView txtComment;
		String OrdersDetailsID;
        View line;
		Drawable defaultBackground;
		CharSequence defaultText;
		ColorStateList defaultTextColors;
		int defaultLineVisibility;
		int defaultCommentVisibility;
	}
}
