package com.platform.cjzx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.cjzx.activity.MainActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_bean.ShopListBean;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.List;

/**
 * ShopListActivity's shop rows: name, address, distance and phone. listKind 1 is the nearby list,
 * 2 a name search; the first row's strip names the list and its "重新定位" asks the listener to
 * load the nearby shops again. Tapping a shop makes it the current shop (the same keys
 * MainActivity stores for its first shop) and returns to the home tab.
 */
public class GetSearchShopListAdapter extends ZListAdapter<ShopListBean> {

    private final int listKind;
    private relocationListener relocationListener;

    public GetSearchShopListAdapter(Context context, List<ShopListBean> list, Integer listKind) {
        super(context, list);
        this.listKind = listKind == null ? 1 : listKind;
    }

    public void setRelocationListener(relocationListener relocationListener) {
        this.relocationListener = relocationListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.get_search_shop_list_adapter, parent, false);
            convertView.findViewById(R.id.shop_relocation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (relocationListener != null) {
                        relocationListener.relocation();
                    }
                }
            });
        }
        final ShopListBean shop = mList.get(position);
        convertView.findViewById(R.id.shop_list_head).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.shop_list_kind)).setText(listKind == 2 ? "搜索结果" : "附近门店");
        ((TextView) convertView.findViewById(R.id.shop_name)).setText(shop.getName());
        ((TextView) convertView.findViewById(R.id.shop_address)).setText(shop.getAddress());
        ((TextView) convertView.findViewById(R.id.shop_distance)).setText(distance(shop.getDistance()));
        ((TextView) convertView.findViewById(R.id.shop_tel)).setText(shop.getTel());
        convertView.findViewById(R.id.shop_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectShop(shop);
            }
        });
        return convertView;
    }

    /**
     * Distance comes in metres; shown in km, or as sent when it is not a number.
     */
    private static String distance(String metres) {
        try {
            return String.format("%.2fkm", Double.parseDouble(metres) / 1000d);
        } catch (Exception e) {
            return metres == null ? "" : metres;
        }
    }

    private void selectShop(ShopListBean shop) {
        SharedPreferencesHelper.setShop(context, shop);
        String name = shop.getName() == null ? "" : shop.getName();
        MainActivity.ShopName = name.length() > 6 ? name.substring(0, 6) : name;
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pageIndex", 0);
        context.startActivity(intent);
    }

    public interface relocationListener {
        void relocation();
    }
}
