/*
 * Lists errand-service express records in a RecyclerView and lets the user call the contact number
 * on each row. A row shows the delivery number, phone, time and shop name, with "代收" or "代发"
 * appended according to the status given to the constructor. Tapping the phone opens a full-width
 * dialog showing the number. Its call button opens the dialer with the number filled in, and its
 * other button closes the dialog.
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
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.ExpressMessage;

import java.util.List;

/**
 * 小猫跑腿  界面列表适配器
 */
public class ExpressServiceAdapter extends RecyclerView.Adapter<ExpressServiceAdapter.ViewHolder> {

    private List<ExpressMessage> data = null;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * "0" means 代收 for every row; any other value means 代发.
     */
    private String status;
    private String number;
    /**
     * Shared by all binds and written on each bind just before it is used; status never changes,
     * so every row gets the same suffix.
     */
    String text;

    public ExpressServiceAdapter(Context context, List<ExpressMessage> data, String status) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        this.status = status;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_tv;
        public TextView time_tv;
        public TextView phone_tv;
        public TextView address_tv;

        public ViewHolder(View v) {
            super(v);
            name_tv = v.findViewById(R.id.title_name);
            time_tv = v.findViewById(R.id.time_text);
            phone_tv = v.findViewById(R.id.phone_text);
            address_tv = v.findViewById(R.id.address_text);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.name_tv.setText(data.get(position).getExpressDeliveryNum());
        viewHolder.phone_tv.setText(data.get(position).getTel());
        // Turns a "yyyy-MM-ddTHH:mm:ss" time into one with a space separator; nothing is cut off,
        // so any fraction or zone suffix stays.
        viewHolder.time_tv.setText(data.get(position).getCreateDate().replace("T", " "));

        if (status.equals("0")) {
            text = "代收";
        } else {
            text = "代发";
        }

        // The suffix follows the shop name directly, with no separator.
        viewHolder.address_tv.setText(data.get(position).getShopName() + text);
        // Replaced on each bind; when clicked, the listener reads the phone number for the bound
        // position.
        viewHolder.phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ExpressServiceAdapter.class);
                // 拨打电话
                showTelephoneNumber(data.get(position).getTel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_express_detial, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 拨打电话
     */
    private void showTelephoneNumber(final String telephone) {

        LayoutInflater inflaterDl = LayoutInflater.from(context);

        // Inflated without a parent, then set below as the dialog's whole content.
        View layout = inflaterDl.inflate(R.layout.dialog_show_telephone_number, null);

        final Dialog dialog = new Dialog(context, R.style.mDialog);

        final TextView btn_telephone = layout.findViewById(R.id.btn_telephone);

        btn_telephone.setText("电话: " + telephone);

        final TextView btn_dismiss = layout.findViewById(R.id.btn_dismiss);

        // Must be called before setContentView, because window features can't be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        // Needs context to be an Activity; the cast fails for any other Context.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高用  
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值  
        // Only the width changes, so the dialog spans the screen width and keeps its own height.
        p.width = d.getWidth(); // 宽度设置为屏幕  
        dialog.getWindow().setAttributes(p);     // 设置生效  

        btn_telephone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ExpressServiceAdapter.class);
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + telephone));
                context.startActivity(intent);
            }
        });

        btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ExpressServiceAdapter.class);
                // The call button does not dismiss the dialog, so it stays open behind the dialer
                // until this button or an outside touch closes it.
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
