/*
 * Shows contacts as name and phone rows in a ListView, from maps keyed "name" and "phoneNumber".
 * addMoreData appends to the current list and ResetData swaps in a new one. Both then call
 * notifyDataSetChanged so the list redraws.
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

/**
 *简介：通讯录列表适配器
 */
public class ContactsListAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String,String>> contactsList;
	
	public ContactsListAdapter(){
		
		
	} 
	
	public ContactsListAdapter(Context context,List<Map<String,String>> contactsList){
		this.context=context;
		this.contactsList=contactsList;
		
	}

	@Override
	public int getCount() {
		// An empty list gives 0.
		return contactsList.size()>0?contactsList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return contactsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * 加载更多数据
	 * @param data
	 */
	public void addMoreData(List<Map<String,String>> data) {
		// Appends into the list object held here; after ResetData that is the caller's own list,
		// so the caller sees the added items too.
		contactsList.addAll(data);
		notifyDataSetChanged();
	}
	
	/**
	 * 重新渲染数据
	 * @param data
	 */
	public void ResetData(List<Map<String,String>> data) {
		// Keeps the caller's list by reference rather than copying it.
		contactsList=data;
		notifyDataSetChanged();
	}
		 
    public class ViewHolder {
    	 public TextView contactName;
         public TextView contactPhone;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		  // Every call inflates a fresh row and ignores convertView, so the holder set as the tag
		  // is never read back here.
		  View view = LayoutInflater.from(context).inflate(R.layout.contacts_list_item, null);
	      ViewHolder mHolder = new ViewHolder();
	       mHolder.contactName = (TextView) view.findViewById(R.id.txt_name);
	       mHolder.contactPhone= (TextView) view.findViewById(R.id.txt_phone);
	       view.setTag(mHolder);
	       
	      //设置列表的数据
	       mHolder.contactName.setText(contactsList.get(position).get("name"));
	       mHolder.contactPhone.setText(contactsList.get(position).get("phoneNumber"));
	       
	        return view;
	}
	
	

}
