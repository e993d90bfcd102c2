/*
 * Lists search history strings, each with a tap target that reports the chosen entry and a delete
 * button that removes the entry through SearchHistoryDao. Listeners set through setOnSelected and
 * setOnDelete are optional. The data list is the one passed in and is refilled in place by
 * reSetData.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.dao.SearchHistoryDao;

import java.util.ArrayList;

/**
 * 搜索历史记录适配器
 */
public class MainTabSearchHistoryAdapter extends BaseAdapter {

    private OnDelete mListener;
    private OnSelectedTxt selectedListener;
    /**
     * The same list object the caller passed; reSetData refills it rather than replacing it.
     */
    public ArrayList<String> data = null;
    private Activity context;

    public MainTabSearchHistoryAdapter(Activity context, ArrayList<String> data) {
        this.data = data;
        this.context = context;
    }

    public void setOnDelete(OnDelete mListener) {
        this.mListener = mListener;
    }

    /**
     * Copies the new entries into the existing list without redrawing; the caller must call
     * notifyDataSetChanged.
     */
    public void reSetData(ArrayList<String> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void setOnSelected(OnSelectedTxt selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the history string.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A row view is inflated only when there is no recycled one; the holder is kept in its tag
        // so the view lookups run once per view.
        if (convertView == null) {
            holder = new Holder();
            convertView = context.getLayoutInflater().inflate(R.layout.main_tab_search_history_listview_item, null);
            holder.txtHistory = (TextView) convertView.findViewById(R.id.history_txt);
            holder.btnDelete = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txtHistory.setText(data.get(position));
        // Listeners are set again on every bind so the captured position matches the row now
        // shown.
        holder.txtHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainTabSearchHistoryAdapter.class);
                if (selectedListener != null) {
                    selectedListener.onSelected(position, data.get(position));
                }
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainTabSearchHistoryAdapter.class);
                // 删除数据库中的
                SearchHistoryDao dao = new SearchHistoryDao(context);
                dao.delete(data.get(position));
                if (mListener != null) {
                    mListener.afterDelete(position, data.get(position));
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * View holder stored in each row's tag.
     */
    private class Holder {
        Button btnDelete;
        TextView txtHistory;
    }

    public interface OnSelectedTxt {
        public void onSelected(int position, String value);
    }

    public interface OnDelete {
        public void afterDelete(int position, String value);
    }
}
