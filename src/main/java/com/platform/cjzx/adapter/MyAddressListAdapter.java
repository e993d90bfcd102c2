package com.platform.cjzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.MyAddressEditActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_bean.AddressModel;

import java.io.Serializable;
import java.util.List;

public class MyAddressListAdapter extends BaseAdapter {
	private Context context;
	private List<AddressModel> addressList;

	public MyAddressListAdapter() {
	};

	public MyAddressListAdapter(Context context,
			List<AddressModel> addressList) {
		this.context = context;
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		// The list must not be null; the no-argument constructor leaves it unset.
		return addressList.size() > 0 ? addressList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<AddressModel> getAddressList() {
		return addressList;
	}

	/**
	 * Unlike ResetData, this swaps the list without notifyDataSetChanged, so the caller must
	 * trigger a redraw.
	 */
	public void setAddressList(List<AddressModel> blList) {
		this.addressList = blList;
	}

	public void addMoreData(List<AddressModel> data) {
		addressList.addAll(data);
		notifyDataSetChanged();
	}
	
	public void ResetData(List<AddressModel> data) {
		this.addressList= data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_address_manage_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.phone = (TextView) convertView.findViewById(R.id.txt_phone);
			holder.address = (TextView) convertView.findViewById(R.id.txt_address);
			holder.edit = (ImageView) convertView.findViewById(R.id.img_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Colours are set on every bind, so a recycled row always gets the same styling.
		holder.name.setTextColor(ContextCompat.getColor(context, R.color.text_title));
		holder.phone.setTextColor(ContextCompat.getColor(context, R.color.text_title));
		holder.address.setTextColor(ContextCompat.getColor(context, R.color.back_color));

		// The parts are joined with no separator between them.
		holder.address.setText("收货地址:" + addressList.get(position).getProvince() + addressList.get(position).getCity()
				+ addressList.get(position).getDistrict() + addressList.get(position).getRoad()
				+ addressList.get(position).getAddressLine1());
		holder.name.setTag(addressList.get(position).getID());
		holder.phone.setText((addressList.get(position).getMobile()));
		holder.name.setText((addressList.get(position).getName()));
		
		// The listener is replaced on every bind so it captures the position this view now shows.
		holder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, MyAddressListAdapter.class);
				Intent intent=new Intent(context, MyAddressEditActivity.class);
				// The model must be Serializable and the context must be an Activity, or these
				// casts throw at runtime.
				intent.putExtra("addressModel", (Serializable) addressList.get(position));
				((Activity) context).startActivityForResult(intent, 0);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView name, address;
		TextView phone;
		ImageView edit;
	}
}
