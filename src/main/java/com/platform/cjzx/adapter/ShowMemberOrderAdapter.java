/*
 * Binds a list of member records, each a string map, to ListView rows that show name, mobile,
 * order count and two money figures. Tapping a row's edit image opens MemberEditActivity for that
 * record. The list can be grown in place with addMoreData or replaced with ResetData, and both
 * call notifyDataSetChanged so the list view asks getCount and getView again. getView reuses
 * recycled rows through a ViewHolder kept as the view tag, so it rewrites every field on each
 * bind.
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
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.MemberEditActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.AsyncImageLoader;
import com.platform.cjzx.utils.SomeUtils;

import java.util.List;
import java.util.Map;

public class ShowMemberOrderAdapter extends BaseAdapter {

	private Context                     context;

	private List<Map<String, String>> memberList;

	private static int selectIndex         = -1;

	public ShowMemberOrderAdapter()
	{
	}

	private AsyncImageLoader            mImageAsynLoader;

	/**
	 * The list is kept by reference, not copied. Later changes the caller makes to it show up
	 * after the next notifyDataSetChanged.
	 */
	public ShowMemberOrderAdapter(Context context, List<Map<String, String>> memberList, Handler mHandler)
	{
		this.context = context;
		this.memberList = memberList;
		mImageAsynLoader = new AsyncImageLoader(mHandler);
	}

	@Override
	public int getCount()
	{
		// memberList must be set before the adapter is attached. The no-argument constructor
		// leaves it null, so that instance needs ResetData first.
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
		// addAll changes the list that was passed to the constructor or to ResetData, so the
		// caller's list grows as well and must be modifiable.
		memberList.addAll(list);

		notifyDataSetChanged();
	}

	public void ResetData(List<Map<String, String>> members)
	{
		// Only the reference is replaced, so getMemberList returns this same list afterwards.
		memberList = members;

		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available. A new row is then inflated, and
		// its six views are looked up once and cached in the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_member_show_item, null);
			viewHolder = new ViewHolder();

			viewHolder.msi_name = (TextView)convertView.findViewById(R.id.msi_name);
			viewHolder.msi_tel = (TextView)convertView.findViewById(R.id.msi_tel);
			viewHolder.msi_ordercont = (TextView)convertView.findViewById(R.id.msi_ordercont);
			viewHolder.msi_orderpic = (TextView)convertView.findViewById(R.id.msi_orderpic);
			viewHolder.msi_memberpic = (TextView)convertView.findViewById(R.id.msi_memberpic);
			viewHolder.msi_update = (ImageView)convertView.findViewById(R.id.msi_update);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder)convertView.getTag();
		}


		// A missing or empty MemberName shows the fixed label "未备注" instead of blank text.
		if(memberList.get(position).get("MemberName") == null || memberList.get(position).get("MemberName").equals("")){
			viewHolder.msi_name.setText("未备注");
		} else {
			viewHolder.msi_name.setText(memberList.get(position).get("MemberName"));
		}
		viewHolder.msi_tel.setText(memberList.get(position).get("Mobile"));
		viewHolder.msi_ordercont.setText(memberList.get(position).get("OrderNumber"));

		// The formatted total goes whole to msi_orderpic, and the part before the first dot goes
		// to msi_memberpic. A value of "12.50" shows "12.50" and "12". A string with no dot is
		// returned whole as element 0.
		String f = SomeUtils.getFloat(memberList.get(position).get("OrderTotalMoney"));
		String[] moneyArray = f.split("\\.");
		viewHolder.msi_orderpic.setText(f);
		viewHolder.msi_memberpic.setText(moneyArray[0]);

		// A new listener is set on each bind and captures the final position, so a recycled row
		// opens the record it currently shows. memberList is read at click time, so after
		// ResetData the position indexes the new list.
		viewHolder.msi_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ShowMemberOrderAdapter.class);
				// The five values go out as string extras under the same keys they have in the
				// map. A key missing from the map is sent as a null extra.
				Intent intent = new Intent(context,MemberEditActivity.class);
				intent.putExtra("Mobile", memberList.get(position).get("Mobile"));
				intent.putExtra("MemberName", memberList.get(position).get("MemberName"));
				intent.putExtra("OrderTotalMoney", memberList.get(position).get("OrderTotalMoney"));
				intent.putExtra("IncomeTotalMoney", memberList.get(position).get("IncomeTotalMoney"));
				intent.putExtra("OrderNumber", memberList.get(position).get("OrderNumber"));
				context.startActivity(intent);
			}
		});
		return convertView;


	}

	/**
	 * Caches the row's views so recycled rows skip findViewById.
	 */
	private class ViewHolder
	{
		TextView   msi_name, msi_tel,msi_ordercont,msi_orderpic,msi_memberpic;
		ImageView msi_update;
	}

		}
