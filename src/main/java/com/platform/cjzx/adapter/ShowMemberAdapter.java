/*
 * Lists members for a ListView from maps keyed "MemberName" and "Mobile". Each row has an edit
 * button that opens MemberEditActivity and a verify icon that opens Verification_Member, and both
 * pass the member's mobile and name. The verify icon is shown only when the adapter's type is 1.
 * addMoreData appends rows and ResetData replaces the list, and both refresh the view.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.MemberEditActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.activity.Verification_Member;

import java.util.List;
import java.util.Map;

/**
 * 
 *会员的适配器
 */
public class ShowMemberAdapter extends BaseAdapter {

	private List<Map<String, String>> memberList;
	private Context context;
	private int type;//为1时显示验证入口
	
	/**
	 * Leaves the context, list and type unset. Type 0 hides the verify icon, and getCount needs a
	 * list before the adapter is shown.
	 */
	public ShowMemberAdapter() {
		super();
	}

	public ShowMemberAdapter(Context context,
			List<Map<String, String>> memberList,int type) {
		super();
		this.context = context;
		this.memberList = memberList;
		this.type=type;
	}

	@Override
	public int getCount() {
		return memberList.size();
	}

	@Override
	public Object getItem(int position) {
		return memberList.get(position);
	}

	public List<Map<String, String>> getMemberList(){
		return memberList;
	}
	
	/**
	 * Appends into the same list object the adapter holds, which is the list passed in by the
	 * caller, so the caller's list grows too.
	 */
	public void addMoreData(List<Map<String, String>> list) {
		memberList.addAll(list);
		notifyDataSetChanged();
	}

	public void ResetData(List<Map<String, String>> memberList) {
		this.memberList = memberList;
		notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		// The row ID is just its position, so IDs shift when rows are added before others.
		return position;
	}

	private class ViewHolder {
		TextView mmn_name;
		TextView mmn_tel;
		TextView mmn_update;
		ImageView toverify;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call and convertView is not reused, so the holder is
		// always fresh.
		convertView = LayoutInflater.from(context).inflate(R.layout.my_member_nopass_item, null);
		ViewHolder holder = new ViewHolder();
		holder.mmn_name=(TextView)convertView.findViewById(R.id.sma_name);
		holder.mmn_tel=(TextView)convertView.findViewById(R.id.mmn_tel);
		holder.mmn_update=(TextView)convertView.findViewById(R.id.sma_update);
		holder.toverify=(ImageView)convertView.findViewById(R.id.toverify);
		
		convertView.setTag(holder);
		holder.mmn_name.setText(memberList.get(position).get("MemberName"));
		holder.mmn_tel.setText(memberList.get(position).get("Mobile"));
		
		holder.mmn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ShowMemberAdapter.class);
				Intent intent = new Intent(context, MemberEditActivity.class);
				intent.putExtra("Mobile", memberList.get(position).get("Mobile"));
				intent.putExtra("MemberName", memberList.get(position).get("MemberName"));
				context.startActivity(intent);
			}
		});
		holder.toverify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ShowMemberAdapter.class);
				Intent intent = new Intent(context, Verification_Member.class);
				intent.putExtra("Mobile", memberList.get(position).get("Mobile"));
				intent.putExtra("MemberName", memberList.get(position).get("MemberName"));
				context.startActivity(intent);
			}
		});
		
		// Only type 1 shows the verify icon; 2 and every other value hide it.
		if (type == 1) {
			holder.toverify.setVisibility(View.VISIBLE);
		}else if(type==2){
			holder.toverify.setVisibility(View.GONE);
		}else{
			holder.toverify.setVisibility(View.GONE);
		}
		return convertView;
	}
}
