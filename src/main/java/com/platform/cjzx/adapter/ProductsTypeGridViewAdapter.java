/*
 * Fills a grid of goods types from string maps. Each cell shows an image, the "TypeName" and the
 * "TypeIDDescripe". When "GoodsTypeImg" is missing or empty, a local drawable is shown in place of
 * a downloaded image. The constructor also sets up FinalBitmap with the default shop logo as its
 * load-failure image.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.ImageDownload;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class ProductsTypeGridViewAdapter extends BaseAdapter {
  private Context context;
  private List<Map<String, String>> typeList;
  private FinalBitmap fb;

  public ProductsTypeGridViewAdapter(Context context, List<Map<String, String>> typeList, Handler handler) {
    super();
    this.typeList = typeList;
    this.context = context;
    fb = FinalBitmap.create(context);
    fb.configLoadfailImage(R.drawable.shop_logo_default);
  }

  @Override
  public int getCount() {
    return typeList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself rather than the map for that cell.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new holder is stored in the view's tag, so both paths then read it back from the tag
    // below.
    ViewHolder vh = null;
    if (convertView == null) {
      // The context must be an Activity, since it is cast to reach the layout inflater.
      convertView = ((Activity) context).getLayoutInflater().inflate(
          R.layout.main_tab_home_type_item, null);
      vh = new ViewHolder();
      vh.img = (ImageView) convertView.findViewById(R.id.main_tab_home_type_item_img);
      vh.name = (TextView) convertView.findViewById(R.id.main_tab_home_type_item_name);
      vh.remark = (TextView) convertView.findViewById(R.id.main_tab_home_type_item_remark);
      convertView.setTag(vh);
    }
    vh = (ViewHolder) convertView.getTag();

    // Both a null and an empty URL skip the download.
    if (typeList.get(position).get("GoodsTypeImg") != null && !"".equals(typeList.get(position).get("GoodsTypeImg"))) {
      ImageDownload.initialize().imgDown(context,vh.img,typeList.get(position).get("GoodsTypeImg"));

    } else {
      // Setting the fallback here also replaces any image left on a recycled cell.
      vh.img.setImageResource(R.drawable.main_tab_search);
    }

    vh.name.setText(typeList.get(position).get("TypeName"));
    vh.remark.setText(typeList.get(position).get("TypeIDDescripe"));
    return convertView;
  }

  private class ViewHolder {
    ImageView img;
    TextView name;
    TextView remark;
  }
}
