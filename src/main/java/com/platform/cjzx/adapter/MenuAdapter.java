/*
 * A side-menu adapter for plain strings that highlights the row at selectItem. That row gets a
 * white background, theme-coloured text, a theme-coloured marker view and a height of 50dp; every
 * other row is gray at 40dp. setSelectItem does not call notifyDataSetChanged, so callers must
 * trigger the redraw themselves.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.DpChangePx;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	
	private List<String> data;
	private Context context;
	private int selectItem = 0;
	
	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public MenuAdapter(Context context,List<String> data){
		this.context = context;
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every row, so callers read labels from
		// their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled views reuse their holder; because both branches below reset colours and
		// heights, a reused row keeps no trace of an earlier highlight.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_menu, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == selectItem) {
			holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme_color));
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
			// The casts assume both views sit directly in a LinearLayout; dip2px converts the dp
			// height to pixels for the screen density.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.view.getLayoutParams();
			params.height = DpChangePx.dip2px(context, 50);
			holder.view.setLayoutParams(params);
			params = (LinearLayout.LayoutParams) holder.tv_name.getLayoutParams();
			params.height = DpChangePx.dip2px(context, 50);
			holder.tv_name.setLayoutParams(params);
		} else {
			holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.text_bg_gray));
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_gray));
			holder.view.setBackgroundColor(context.getResources().getColor(R.color.text_bg_gray));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.view.getLayoutParams();
			params.height = DpChangePx.dip2px(context, 40);
			holder.view.setLayoutParams(params);
			params = (LinearLayout.LayoutParams) holder.tv_name.getLayoutParams();
			params.height = DpChangePx.dip2px(context, 40);
			holder.tv_name.setLayoutParams(params);
		}
		holder.tv_name.setText(data.get(position));
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_name;
		private View view;
	}
}
