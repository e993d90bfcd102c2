/*
 * A list adapter that turns a list of string maps into goods rows, building a fresh row view on
 * every getView call instead of reusing convertView. Each row shows the shop name, goods ID, goods
 * name and price, plus either a share count (showNumer 0) or a source ID (any other value). A date
 * header appears only where a row's "date" differs from the row above it. When showNumer is 1 and
 * "IsReaded" is "0", a red dot is shown. Tapping the row clears the dot, marks the map as read,
 * sends the read status on a background thread and then opens the goods detail screen.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.GoodsDetailsActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.AsyncImageLoader;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SomeUtils;

import java.util.List;
import java.util.Map;

public class MemberGoodsListAdaper extends BaseAdapter{
	
	private Context context;
	private List<Map<String, String>> goodsList;
	private AsyncImageLoader mImageAsynLoader;
	/**
	 * Static, so one value is shared by every instance of this adapter.
	 */
	private static int selectIndex = -1;
	
	/**
	 * Picks the row mode: 0 shows share counts; 1 shows the source ID and enables unread dots; any
	 * other value shows the source ID with no dots.
	 */
	private int showNumer = 0;

	public MemberGoodsListAdaper() {
	};

	public MemberGoodsListAdaper(Context context,
			List<Map<String, String>> blList, Handler mHandler, int showNumer) {
		this.context = context;
		this.goodsList = blList;
		this.showNumer = showNumer;
		mImageAsynLoader = new AsyncImageLoader(mHandler);
	}
	
	public int getCount() {
		// The list must be set before the adapter is attached, because the no-argument constructor
		// leaves it null and size() would throw.
		return goodsList.size() > 0 ? goodsList.size() : 0;
	}


	public Object getItem(int position) {
		return goodsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSelectIndex(int i) {
		selectIndex = i;
	}

	public List<Map<String, String>> getShopList() {
		return goodsList;
	}

	public void addMoreData(List<Map<String, String>> data) {
		// The constructor stores the caller's list reference, so appending here also grows the
		// caller's list.
		goodsList.addAll(data);
		notifyDataSetChanged();
	}

	public void ResetData(List<Map<String, String>> data) {
		this.goodsList = data;
		notifyDataSetChanged();
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and view are built on every call, so no state from a recycled row can carry
		// over into this one.
		final ViewHolder holder = new ViewHolder();
		View v = LayoutInflater.from(context).inflate(
				R.layout.member_goods_list_item, null);
		holder.member_goods_title = (TextView) v
				.findViewById(R.id.member_goods_title);
		holder.member_goods_date = (TextView) v
				.findViewById(R.id.member_goods_date);
		holder.member_goods_image = (ImageView) v
				.findViewById(R.id.member_goods_image);
		holder.member_goods_cont = (TextView) v
				.findViewById(R.id.member_goods_cont);
		holder.member_goods_number = (TextView) v
				.findViewById(R.id.member_goods_number);
		holder.member_goods_pic = (TextView) v
				.findViewById(R.id.member_goods_pic);
		holder.member_cont_title = (TextView) v 
		.findViewById(R.id.member_cont_title);
		holder.goods_price =  (TextView) v 
				.findViewById(R.id.goods_price);
		holder.showdate = (LinearLayout)v
				.findViewById(R.id.showdate);
		holder.share_red_point = (ImageView)v
				.findViewById(R.id.share_red_point);
		holder.showshop=(TextView) v.findViewById(R.id.showshop);
		holder.showshop.setText(goodsList.get(position).get("ShopName"));
		// Every map needs an "IsReaded" entry, since a missing key yields null and equals would
		// throw here.
		if(goodsList.get(position).get("IsReaded").equals("0") && showNumer == 1){
			holder.share_red_point.setVisibility(View.VISIBLE);
		}else{
			holder.share_red_point.setVisibility(View.GONE);
		}
		if(goodsList.get(position).get("date") != null && !goodsList.get(position).get("date").equals("")){
			// A row gets a header when it is first or its date differs from the row above; dates
			// A, A, B put headers on rows 0 and 2 only. This relies on equal dates sitting next to
			// each other.
			if(position == 0 || !goodsList.get(position).get("date").equals(goodsList.get(position - 1).get("date"))){
				holder.showdate.setVisibility(View.VISIBLE);
				holder.member_goods_date.setText(goodsList.get(position).get("date"));
			}else{
				holder.showdate.setVisibility(View.GONE);
			}
		}else{
			holder.showdate.setVisibility(View.GONE);
		}
		String logoUrl = goodsList.get(position).get("GoodsSmallPhotoUrl");
		if (logoUrl != null && !logoUrl.equals("")) {
			// The photo path is relative, so it is prefixed with REQUESTURI cut just before
			// "Interactive.asmx"; if that segment were absent, indexOf would give -1 and substring
			// would throw.
			String urlPort = MySettings.REQUESTURI.substring(0,
					MySettings.REQUESTURI.indexOf("Interactive.asmx"));
			logoUrl = urlPort + logoUrl;
			ImageDownload.initialize().imgDown(context, holder.member_goods_image, logoUrl);
		}
		holder.member_goods_number.setText(goodsList.get(position).get("GoodsID"));
		holder.member_goods_title.setText(goodsList.get(position).get("GoodsName"));

		holder.member_goods_pic.setText("￥"
				+ SomeUtils.getFloat(goodsList.get(position).get("MobilePrice")));
		// Mode 0 labels the count as share times; other modes show where the share came from and
		// leave the unit text empty.
		if(showNumer == 0){
			holder.member_cont_title.setText("分享次数 : ");
			holder.member_goods_cont.setText(goodsList.get(position).get("ShareCount"));
			holder.goods_price.setText("次");
		}else{
			holder.member_cont_title.setText("来自");
			holder.member_goods_cont.setText(goodsList.get(position).get("SharedSourceID"));
			holder.goods_price.setText("");
		}
		
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, MemberGoodsListAdaper.class);
				// The test runs again at click time against the map's current value, so once the
				// row is marked "1" a second tap skips the update.
				if(goodsList.get(position).get("IsReaded").equals("0") && showNumer == 1){
					holder.share_red_point.setVisibility(View.GONE);
					// The map is updated before the background call, so a redraw in the meantime
					// will not show the dot again.
					goodsList.get(position).put("IsReaded","1");
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// This runs on its own thread so the UI thread does not wait for the
							// status update; it reads the map through the captured final position.
							UsersDao.UpdateReadStatus(goodsList.get(position).get("SharedInfoID"));
						}
					}).start();
				}
				TextView shopid = (TextView)v.findViewById(R.id.showshop);
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("ShopID", goodsList.get(position).get("ShopID"));
				intent.putExtra("GoodsID", goodsList.get(position).get("GoodsID"));
				context.startActivity(intent);
				System.gc();
			}
		});
		return v;
	}
	

	/**
	 * This holder lives only for one getView call and is never stored as a view tag.
	 */
	private class ViewHolder {
		TextView member_goods_title, member_goods_cont,
				member_goods_number, member_goods_pic,goods_price,member_goods_date;
		ImageView member_goods_image,share_red_point;
		TextView member_cont_title;
		LinearLayout showdate;
		TextView showshop;
	}
	

}
