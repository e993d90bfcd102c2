/*
 * Lists help topics by their question text in a RecyclerView. A tap reports the item's question
 * and answer to one optional listener, registered through setOnRecyclerViewItem. The data list is
 * held by reference and read directly both by getItemCount and by binding.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.ProblemBean;

import java.util.List;

public class HelpOrFeedbackAdapter extends RecyclerView.Adapter<HelpOrFeedbackAdapter.ViewHolder> {
    private List<ProblemBean> Dates;
    private LayoutInflater Inflater;
    private OnRecyclerViewItemClickListener listener;

    public HelpOrFeedbackAdapter(Context mContext, List<ProblemBean> mDates) {
        super();
        this.Inflater = LayoutInflater.from(mContext);
        this.Dates = mDates;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text= (TextView) itemView.findViewById(R.id.problem_name);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * The listener receives the tapped row view together with the question and answer strings
         * of the item bound to it.
         */
        void onItemClick(View view, String questions,String answer);
    }

    @Override
    public HelpOrFeedbackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= Inflater.inflate(R.layout.item_help_feedback,parent,false);
        // One click listener is created per holder, only when the holder is created. It finds out
        // which item it shows from the position tag set in onBindViewHolder, so it stays correct
        // after the holder is rebound to another item.
        final ViewHolder viewHolder=new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HelpOrFeedbackAdapter.class);
                // When no listener has been set, taps are ignored.
                if (listener != null) {
                  listener.onItemClick(v,Dates.get((int) viewHolder.text.getTag()).getQuestions(),Dates.get((int) viewHolder.text.getTag()).getAnswer());
                }
            }
        });
        return  viewHolder;
    }
    //自定义的item点击事件
    public void setOnRecyclerViewItem(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HelpOrFeedbackAdapter.ViewHolder holder, int pos) {
        holder.text.setText(Dates.get(pos).getQuestions());
        // Stores the bound position as an Integer tag. The click handler unboxes it to index Dates
        // for both the question and the answer.
        holder.text.setTag(pos);
    }

    @Override
    public int getItemCount() {
        return Dates.size();
    }
}
