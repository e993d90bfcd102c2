/*
 * Binds shop maps to list rows, showing the logo, name, address and distance read under the keys
 * LogoUrl, ShopName, Address and Distance. ShopID is stored as the name view's tag, so a click
 * handler can read it from the row. addMoreData appends into the current list, ResetData swaps in
 * a new list reference, and both redraw.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.AsyncImageLoader;
import com.platform.cjzx.utils.ImageDownload;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 重新获取网络数据之后的连锁店列表Adapter
 *
 */
public class SecondGetSearchShopListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Static, so setSelectIndex on any instance changes the value for all instances.
	 */
	private static int selectIndex = -1;
	private List<Map<String, String>> shopList;
	private AsyncImageLoader mImageAsynLoader;
	private FinalBitmap fb;

	public SecondGetSearchShopListAdapter() {
		init(context, null, null);
	}

	public SecondGetSearchShopListAdapter(Context context,
			List<Map<String, String>> shopList, Handler shopAdapterImgWebBitmap) {
		init(context, shopList, shopAdapterImgWebBitmap);
	}

	private void init(Context context, List<Map<String, String>> shopList,
			Handler shopAdapterImgWebBitmap) {
		this.context = context;
		this.shopList = shopList;
		// Builds an AsyncImageLoader around the given Handler and a FinalBitmap with the default
		// shop logo as its loading image; getView loads logos through ImageDownload instead.
		mImageAsynLoader = new AsyncImageLoader(shopAdapterImgWebBitmap);
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.shop_logo_default);
	}

	@Override
	public int getCount() {
		// The row count is the list size, 0 for an empty list.
		return shopList.size() > 0 ? shopList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void setSelectIndex(int i) {
		selectIndex = i;
	}
	public List<Map<String, String>> getShopList() {
		return shopList;
	}

	public void addMoreData(List<Map<String, String>> addShopList) {
		// Appends into whichever list the adapter holds, which after ResetData is the caller's new
		// list.
		shopList.addAll(addShopList);
		notifyDataSetChanged();
	}

	public void ResetData(List<Map<String, String>> shopList) {
		this.shopList = shopList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Views are looked up once per inflated row and cached in the holder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.second_shop_list_item, null);

			holder = new ViewHolder();
			holder.shopLogo = (ImageView) convertView
					.findViewById(R.id.shop_logo);
			holder.shopName = (TextView) convertView
					.findViewById(R.id.shop_name);
			holder.shopAddr = (TextView) convertView
					.findViewById(R.id.shop_address);
			holder.distance = (TextView) convertView
					.findViewById(R.id.shop_distance);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageDownload.initialize().imgDown(context, holder.shopLogo, shopList.get(position).get("LogoUrl"));

		holder.shopName.setText(shopList.get(position).get("ShopName"));
		// The tag holds the ShopID of the row's current item and is rewritten when the row is
		// recycled.
		holder.shopName.setTag(shopList.get(position).get("ShopID"));
		holder.shopAddr.setText(shopList.get(position).get("Address"));
		holder.distance.setText(shopList.get(position).get("Distance"));
		return convertView;
	}

	private class ViewHolder {
		ImageView shopLogo;
		TextView shopName;
		TextView shopAddr;
		TextView distance;
	}
}
