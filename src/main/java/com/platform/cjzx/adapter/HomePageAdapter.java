/*
 * Shows at most ten home-page module tiles, each with a name and an image, and passes a tapped
 * tile's url, name, action type and module number to a callback set through setOnClick. Each
 * tile's click handler reads its fields from the list at tap time using the position it was bound
 * with.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_bean.HomePageBean;
import com.platform.cjzx.utils.ImageDownload;

import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.MyViewHolder> {
    private Context context;
    private OnClick onClick;
    private List<HomePageBean.ExtBean> list;

    public HomePageAdapter(Context context, List<HomePageBean.ExtBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the row keeps the layout parameters
        // from its XML root.
        View view = LayoutInflater.from(context).inflate(R.layout.home_page_adater_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textView.setText(list.get(position).getModuleName());
        ImageDownload.initialize().imgDown(context, holder.imageView, list.get(position).getPicUri());
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HomePageAdapter.class);
                String url = list.get(position).getUrl();
                String moduleName = list.get(position).getModuleName();
                int actionType = list.get(position).getActionType();
                int moduleNO = list.get(position).getModuleNO();
                // A null module name is passed on as "", so the callback never gets a null name;
                // url is passed as it is.
                if (moduleName == null)
                    moduleName = "";
                onClick.OnItemClickListener(url, moduleName, actionType, moduleNO);
            }
        });
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }


    @Override
    public int getItemCount() {
        // Caps the tiles at ten: 14 modules show 10, and 6 show 6; the list must be non-null.
        return list.size() > 10 ? 10 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        RelativeLayout relativeLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_show);
            textView = itemView.findViewById(R.id.text_show);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

    public interface OnClick {
        void OnItemClickListener(String url, String name, int ActionType, int ModuleNO);
    }
}
