/*
 * Backs a list view with rows that each show a date and a prize name, read from string maps under
 * the keys "RecordDate" and "PrizeName". The adapter holds the list passed in by reference.
 * addMoreData appends to that same object, while ResetData and setAddressList swap in a new one.
 * Only addMoreData and ResetData call notifyDataSetChanged to redraw.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.cjzx.activity.R;

import java.util.List;
import java.util.Map;

public class MyProzeListAdapter extends BaseAdapter {
    private Context context;
	private List<Map<String, String>> PrizeList ;

    public MyProzeListAdapter() {
    }

    public MyProzeListAdapter(Context context,List<Map<String, String>> prizeList) {
        this.context = context;
        this.PrizeList = prizeList;
    }

    @Override
	public int getCount() {
		// An empty list yields 0 rows.
		return PrizeList.size() > 0 ? PrizeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return PrizeList.get(position);
	}

	public List<Map<String, String>> getAddressList() {
		return PrizeList;
	}

	/**
	 * Replaces the list without notifying, so the view shows the new data only after a later
	 * notify call.
	 */
	public void setAddressList(List<Map<String, String>> data) {
		PrizeList = data;
	}

	public void addMoreData(List<Map<String, String>> data) {
		PrizeList.addAll(data);
		notifyDataSetChanged();
	}

	public void ResetData(List<Map<String, String>> data) {
		PrizeList = data;
		notifyDataSetChanged();
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row, so one is inflated and its two text
		// views are cached in a ViewHolder tag; later reuse skips the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
                    R.layout.my_teller_details_item, null);
			viewHolder = new ViewHolder();

			viewHolder.PrizeDate = (TextView) convertView.findViewById(R.id.tdi_date);
			viewHolder.PrizeName = (TextView) convertView.findViewById(R.id.prizename);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.PrizeDate.setText(PrizeList.get(position).get("RecordDate"));
		viewHolder.PrizeName.setText(PrizeList.get(position).get("PrizeName"));

		return convertView;
	}

	private class ViewHolder {
	    TextView PrizeDate, PrizeName;
	}
}
