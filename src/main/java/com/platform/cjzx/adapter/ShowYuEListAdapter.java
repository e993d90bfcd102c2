/*
 * Shows balance-style records, each a string map, as rows with a type name, a date and an amount.
 * The constructor's type flag decides which map keys are read for those three texts. addMoreData
 * appends to the list in place and ResetData swaps it, and both refresh the list view.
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

public class ShowYuEListAdapter extends BaseAdapter {

	private Context                     context;

	private List<Map<String, String>> memberList;
	/**
	 * 0 selects the keys "Tpye", "CreateTime" and "Money". Any other value selects "Type",
	 * "CreateDate" and "MallCoin".
	 */
	private int mType = 0;

	public ShowYuEListAdapter()
	{
	}


	public ShowYuEListAdapter(Context context, List<Map<String, String>> memberList,int type)
	{
		this.context = context;
		this.memberList = memberList;
		this.mType = type;
	}

	@Override
	public int getCount()
	{
		return memberList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return memberList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public List<Map<String, String>> getMemberList()
	{
		return memberList;
	}
	public void addMoreData(List<Map<String, String>> list)
	{
		memberList.addAll(list);

		notifyDataSetChanged();
	}

	public void ResetData(List<Map<String, String>> members)
	{
		memberList = members;

		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{

		// A new row is inflated on every call, whether or not a recycled view was passed in. No
		// view state carries over between rows, and each bind costs one inflate and three lookups.
		convertView = LayoutInflater.from(context).inflate(R.layout.my_yue_item, null);
		ViewHolder holder = new ViewHolder();

		holder.typeName = (TextView) convertView.findViewById(R.id.typeName);
		holder.typeDate = (TextView)convertView.findViewById(R.id.typeDate);
		holder.typePrice = (TextView)convertView.findViewById(R.id.typePrice);

		convertView.setTag(holder);

		// For example, with type 1 a map holding MallCoin "30" shows "30" as the price. Its
		// "Money" key is not read.
		if(mType == 0){
			holder.typeName.setText(memberList.get(position).get("Tpye"));
			holder.typeDate.setText(memberList.get(position).get("CreateTime"));
			holder.typePrice.setText(memberList.get(position).get("Money"));
		} else {
			holder.typeName.setText(memberList.get(position).get("Type"));
			holder.typeDate.setText(memberList.get(position).get("CreateDate"));
			holder.typePrice.setText(memberList.get(position).get("MallCoin"));
		}


		return convertView;
	}

	private class ViewHolder
	{
		TextView   typeName, typeDate,typePrice;
	}

}
