/*
 * Fills grid cells for categories with a type name, an image and a second text. Both texts get a
 * color taken from a ten-entry table by position. Because the color depends only on position, a
 * cell keeps the same color each time it is rebound, and neighbouring cells differ. Rows are
 * recycled through a ViewHolder tag.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.CalssifyBean;
import com.platform.cjzx.utils.ImageDownload;

import java.util.List;
import java.util.Random;

public class TypePictureAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CalssifyBean> mList;
    /**
     * Ten packed color values, indexed by position modulo the array length. Their order sets which
     * color each position gets.
     */
    int[] colors = new int[] { -9161799, -2010859, -3908516, -7267380, -11492105, -7936, -6943329, -12352769, -2010859, -9161799 };


    public TypePictureAdapter(Context context, List<CalssifyBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView textView, nextWord;
        ImageView imageView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only a new row is inflated and has its three views looked up. Recycled rows reuse
            // the cached views.
            convertView = inflater.inflate(R.layout.type_picture_gridview_layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView_gridView);
            holder.textView = (TextView) convertView.findViewById(R.id.text_type_name);
            holder.nextWord = (TextView) convertView.findViewById(R.id.text_next_word);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // nextWord's text is never set here, so it keeps whatever the layout gives it; only its
        // color changes.
        holder.textView.setText(mList.get(position).getPlatformTypeName());

        // The image is requested on every bind, so a recycled cell's ImageView is handed the new
        // item's URL.
        ImageDownload.initialize().imgDown(context,holder.imageView, mList.get(position).getGoodsTypeImg());

        Random random = new Random();
        int randomColor = colors[random.nextInt(colors.length)];

        // 文字颜色按位置取自颜色表
        holder.nextWord.setTextColor(colors[position % colors.length]);
        // For example, position 13 uses 13 % 10 = 3, the fourth entry, and both texts in a cell
        // always share that color.
        holder.textView.setTextColor(colors[position % colors.length]);

        return convertView;
    }
}
