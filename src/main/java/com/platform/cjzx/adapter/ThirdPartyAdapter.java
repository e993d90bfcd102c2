/*
 * Fills RecyclerView cards for third-party shops with name, phone, address, distance in km and an
 * image. onCreateViewHolder inflates the card and ViewHolder caches its five views.
 * onBindViewHolder fills them from the bean at that position and puts fixed "未知" labels in place
 * of empty fields. Tapping the phone text of a shop that has a number opens a full-width dialog
 * from showTelephoneNumber. There, the number text opens the dialer and the dismiss button closes
 * the dialog. The context must be an Activity, because sizing the dialog casts it to one.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.ThirdServiceChildrenBean;
import com.platform.cjzx.utils.ImageDownload;

import java.util.List;

public class ThirdPartyAdapter extends RecyclerView.Adapter<ThirdPartyAdapter.ViewHolder> {
    private Context context;

    private List<ThirdServiceChildrenBean> data = null;

    private LayoutInflater mInflater;

    public ThirdPartyAdapter(Context context, List<ThirdServiceChildrenBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The else branch writes the same default labels used for missing fields, clears the image
        // through imgDown with an empty URL, and makes the phone text unclickable.
        if (data.size() != 0) {
            final ThirdServiceChildrenBean bean = data.get(position);
            // Each text falls back to its label when the value is null or empty. The address gets
            // the "地址：" prefix either way.
            holder.name_tv.setText(bean.getShopName() != null && !bean.getShopName().isEmpty() ? bean.getShopName() : "商铺名（未知）");
            holder.phone_tv.setText(bean.getTel() != null && !bean.getTel().isEmpty() ? bean.getTel() : "商铺电话（未知）");
            holder.address_tv.setText("地址：" + (bean.getAdress() != null && !bean.getAdress().isEmpty() ? bean.getAdress() : "商铺地址（未知）"));
            // The distance is divided by 1000 and labelled km with two decimals, so "1534" shows
            // "1.53km". An empty string counts as 0. A null or non-numeric value also counts as 0.
            // Formatting follows the default locale, so the separator may be
            // a comma.
            double distance;
            try {
                distance = Double.valueOf("".equals(bean.getDistance()) ? "0" : bean.getDistance());
            } catch (NullPointerException | NumberFormatException e) {
                distance = 0d;
            }
            holder.distance_tv.setText(String.format("%.2f", (distance / 1000d)) + "km");

            // The shop image is requested on each bind, so a recycled card gets the new bean's
            // URL.
            ImageDownload.initialize().loadImage(context, holder.shop_iv, bean.getImgUrl(), 0);
            // The card may be a recycled one that the else branch made unclickable, so
            // clickability is set again here.
            holder.phone_tv.setClickable(true);
            holder.phone_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ThirdPartyAdapter.class);
                    // The phone text stays clickable even when it shows the fallback label, so the
                    // number is checked again. Tapping a shop with no phone does nothing.
                    if (bean.getTel() != null && !bean.getTel().isEmpty()){
                        showTelephoneNumber(bean.getTel());
                    }
                }
            });
        } else {
            holder.name_tv.setText("商铺名（未知）");
            holder.phone_tv.setText("商铺电话（未知）");
            holder.address_tv.setText("地址：商铺地址（未知）");
            holder.distance_tv.setText("0.00km");
            ImageDownload.initialize().imgDown(context, holder.shop_iv, "");
            holder.phone_tv.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_tv;
        public TextView distance_tv;
        public TextView phone_tv;
        public TextView address_tv;
        public ImageView shop_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_text);
            distance_tv = (TextView) itemView.findViewById(R.id.address_length);
            phone_tv = (TextView) itemView.findViewById(R.id.phone_text);
            address_tv = (TextView) itemView.findViewById(R.id.address_text);
            shop_iv = (ImageView) itemView.findViewById(R.id.shop_image);
        }
    }

    @Override
    public ThirdPartyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the
        // card and leaves attaching to RecyclerView.
        View view = mInflater.inflate(R.layout.item_third_detial, parent, false);
        ThirdPartyAdapter.ViewHolder vh = new ThirdPartyAdapter.ViewHolder(view);

        return vh;
    }


    /**
     * Builds and shows a dialog for one number. Each call creates a new Dialog, so repeated taps
     * can stack dialogs.
     */
    private void showTelephoneNumber(final String telephone){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_telephone_number, null);
        final Dialog mdialog = new Dialog(context, R.style.mDialog);
        TextView tv = (TextView)view.findViewById(R.id.btn_telephone);
        tv.setText("电话: " + telephone );
        TextView dismissBtn = (TextView)view.findViewById(R.id.btn_dismiss);

        // The no-title feature has to be requested before setContentView, or Android throws.
        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog also closes it, in addition to the dismiss button.
        mdialog.setCanceledOnTouchOutside(true);
        mdialog.setContentView(view);


        // This cast throws ClassCastException when the adapter was built with a non-Activity
        // context.
        Activity act = (Activity) context;
        Display d =  act.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        WindowManager.LayoutParams p = mdialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Only the width is changed, to the full display width in pixels. The height keeps the
        // dialog's own value.
        p.width = d.getWidth(); //宽度设置为屏幕

        mdialog.getWindow().setAttributes(p); //设置生效

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ThirdPartyAdapter.class);
                Intent myIntentDial = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                myIntentDial.setAction("android.intent.action.DIAL");
                myIntentDial.setData(Uri.parse("tel:" + telephone));
                context.startActivity(myIntentDial);
            }
        });

        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ThirdPartyAdapter.class);
                mdialog.dismiss();
            }
        });

        mdialog.show();

    }
}
