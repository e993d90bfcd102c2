/*
 * Adapts a list of detail maps to rows with a date text and an amount text, reusing recycled rows
 * through a ViewHolder tag. The row count follows the list. addMoreData appends to it in place and
 * ResetData replaces it, each followed by notifyDataSetChanged. The row text is not taken from the
 * maps.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.AsyncImageLoader;

import java.util.List;
import java.util.Map;

public class TellerDetailsAdapter extends BaseAdapter {

	private Context context;

	List<Map<String, String>> details;

	private static int selectIndex = -1;

	public TellerDetailsAdapter() {
	}

	private AsyncImageLoader mImageAsynLoader;

	public TellerDetailsAdapter(Context context, List<Map<String, String>> details, Handler mHandler) {
		this.context = context;
		this.details = details;
		mImageAsynLoader = new AsyncImageLoader(mHandler);
	}

	@Override
	public int getCount() {
		// details must be non-null. The no-argument constructor leaves it null, so ResetData must
		// come first in that case.
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Map<String, String>> getDetails() {
		return details;
	}

	public void addMoreData(List<Map<String, String>> list) {
		details.addAll(list);

		notifyDataSetChanged();
	}

	/**
	 * The parameter has the same name as the field, so "this." is needed to assign the field.
	 */
	public void ResetData(List<Map<String, String>> details) {
		this.details = details;

		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_teller_details_item, null);
			viewHolder = new ViewHolder();

			viewHolder.tdi_date = (TextView) convertView.findViewById(R.id.tdi_date);
			viewHolder.tdi_pic = (TextView) convertView.findViewById(R.id.tdi_pic);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both texts are set without reading details. The date is a fixed string, and the amount
		// is "1" joined with the position: position 0 shows "10" and position 12 shows "112".
		viewHolder.tdi_date.setText("2011/11/11 11:11");
		viewHolder.tdi_pic.setText("1"+position);
		return convertView;

	}

	public class ViewHolder {
		TextView tdi_date, tdi_pic;
	}
}
