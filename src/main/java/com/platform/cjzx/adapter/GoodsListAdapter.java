/*
 * Shows a list of goods, each a map of string fields, as recycled rows with photo, name, price and
 * stock. Tapping a row opens the details screen for that item. The list reference is held, not
 * copied: addMoreData appends to it in place, while ResetData swaps in another list, and both then
 * refresh the view. Rows are inflated once and their child views are cached in a ViewHolder stored
 * as the row tag, so getView only rebinds data on later calls.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.GoodsDetailsActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.AsyncImageLoader;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.StringUtils;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class GoodsListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each map must hold the keys that getView reads. StockAmount and JointRate are parsed
     * directly from it.
     */
    private List<Map<String, String>> goodsList;
    private AsyncImageLoader mImageAsynLoader;
	private FinalBitmap fb;

    public GoodsListAdapter() {
        super();
    }

    public GoodsListAdapter(Context context, List<Map<String, String>> goodsList, Handler imageHandler) {
        this.context = context;
        this.goodsList = goodsList;
        this.mImageAsynLoader = new AsyncImageLoader(imageHandler);

        this.fb = FinalBitmap.create(context);
        this.fb.configLoadingImage(R.drawable.shop_logo_default);
    }

    @Override
    public int getCount() {
        return goodsList.size() > 0 ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return goodsList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    //更新数据
    public void addMoreData(List<Map<String, String>> data) {
        // Appends to the held list object itself, so a list that the caller passed in grows as
        // well.
        goodsList.addAll(data);
        notifyDataSetChanged();
    }

    //重置数据
    public void ResetData(List<Map<String, String>> data) {
        // From here on the adapter reads the caller's new list directly, and later addMoreData
        // calls append to that list.
        goodsList = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Inflation and the view lookups below run only for a new row. Recycled rows reuse the
            // holder taken from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);
            vh = new ViewHolder();
            vh.image = (ImageView) convertView.findViewById(R.id.goods_photo);
            vh.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            vh.price = (TextView) convertView.findViewById(R.id.goods_price);
            vh.goodsStock = (TextView) convertView.findViewById(R.id.goods_stock);
            vh.layout = (LinearLayout) convertView.findViewById(R.id.bottom_stock_layout);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The photo URL comes from GoodsSmallPhotoUrl and is loaded at 100 dp square, converted to
        // pixels for the current screen.
        ImageDownload.initialize().imgDown(this.context, vh.image, goodsList.get(position).get("GoodsSmallPhotoUrl"), DpChangePx.dip2px(context,100),DpChangePx.dip2px(context,100));
        vh.goodsName.setText(goodsList.get(position).get("GoodsName"));
        vh.goodsName.setTag(goodsList.get(position).get("GoodsID"));
        // Promotion goods ("1") show StandardPrice and regular goods ("0") show MobilePrice. Any
        // other value leaves whatever price text the recycled row already held.
        if ("1".equals(goodsList.get(position).get("IsPromotionGoods"))) {
            vh.price.setText(StringUtils.getRightMoneyFormat(Double.valueOf(goodsList.get(position).get("StandardPrice"))));
        } else if ("0".equals(goodsList.get(position).get("IsPromotionGoods"))) {
            vh.price.setText(StringUtils.getRightMoneyFormat(Double.valueOf(goodsList.get(position).get("MobilePrice"))));
        }
        String stockAmount = goodsList.get(position).get("StockAmount");
        // Keeps only the part before the first dot, so a StockAmount of "12.000" shows as "12".
        vh.goodsStock.setText(stockAmount.substring(0, stockAmount.indexOf(".")));
        // A positive JointRate hides the bottom stock layout. Zero or a negative value shows it
        // again, which a recycled row needs after being hidden.
        if (Double.parseDouble(goodsList.get(position).get("JointRate")) > 0) {
            vh.layout.setVisibility(View.GONE);
        } else {
            vh.layout.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind so that it captures this call's position rather
        // than one from an earlier use of the recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, GoodsListAdapter.class);
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("GoodsID", goodsList.get(position).get("GoodsID"));
                intent.putExtra("ShopID", goodsList.get(position).get("ShopID"));
                context.startActivity(intent);
                // After starting the details screen, the click asks the VM to run garbage
                // collection.
                System.gc();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView goodsName;
        TextView price;
        TextView goodsStock;
        LinearLayout layout;
    }
}
