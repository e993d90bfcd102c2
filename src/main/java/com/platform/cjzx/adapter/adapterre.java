/*
 * Binds a list of category beans into RecyclerView rows inflated from the yuan layout, with one
 * text label per row that shows the type name. A tap on a row's label is first logged to the
 * crash-trail hook. It is then forwarded to the optional OnClick callback with the row's position,
 * type ID and name. Finally it switches the ImageView given to the constructor to the pick_dowm
 * drawable. The list is held by reference, so a caller that changes it must notify the adapter
 * itself.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.CalssifyBean;

import java.util.List;

public class adapterre extends RecyclerView.Adapter<adapterre.MyViewHolder> {
    List<CalssifyBean> mDatas;
    Activity activity;
    private ImageView image;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    private OnClick onClick;

    public interface OnClick {
        /**
         * Receives the tapped row's position together with that bean's ID and name, before the
         * shared image is changed.
         */
        void OnItemClickListener(int position, String id, String name);
    }

    public adapterre(List<CalssifyBean> mDatas, Activity activity, ImageView image) {
        this.mDatas = mDatas;
        this.activity = activity;
        this.image = image;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so layout params resolve, but the view is not attached here because
        // the RecyclerView adds it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.yuan, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.tv.setText(mDatas.get(position).getPlatformTypeName());

        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, adapterre.class);
                // The null check lets the adapter work with no listener set, and the image switch
                // below still runs in that case.
                if (onClick != null)
                    onClick.OnItemClickListener(position, mDatas.get(position).getPlatformTypeID(), mDatas.get(position).getPlatformTypeName());

                // Every row shares this one ImageView, so a tap on any row sets the same drawable.
                image.setImageResource(R.drawable.pick_dowm);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyViewHolder(View itemview) {
            super(itemview);
            tv = (TextView) itemview.findViewById(R.id.id_num);

        }
    }
}
