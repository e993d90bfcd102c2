/*
 * A dropdown that lists history strings under an anchor view, each row with a delete icon. The
 * adapter shows contentList directly, while a private copy of contentAllList is used to rewrite
 * the stored history. Deleting a row writes the remaining full list to SharedPreferences under
 * "key_user_history_keyword", then removes the row from the displayed list and refreshes it.
 * showPopupWindow toggles between showing and dismissing, and setOnItemClick forwards row clicks
 * to the caller.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserPopupWindow extends PopupWindow {

    private View conentView;
    private ListView lvContent;
    private List<String> listAll;
    private Activity context;


    /**
     * More than three entries get a fixed height of 45 * 3 = 135 passed through DpChangePx.dip2px,
     * so the list scrolls inside it; three or fewer wrap their content. width is applied as given.
     */
    public UserPopupWindow(final Activity context, List<String> contentList, List<String> contentAllList, int width) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.user_popup_window, null);

        lvContent = (ListView) conentView.findViewById(R.id.lv_toptitle_user);

        this.context = context;

        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 如果超过3行就展示3行
        this.setHeight(contentList.size() > 3 ? DpChangePx.dip2px(context, 45 * 3) : ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A private copy. delOneData reverses it in place, restores it, and drops deleted entries.
        this.listAll = new ArrayList<String>(contentAllList);
        // The adapter keeps contentList itself, so deleting a row also removes it from the list
        // the caller passed in.
        MyAdapter myAdapter = new MyAdapter(context, contentList);
        lvContent.setAdapter(myAdapter);

    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        this.lvContent.setOnItemClickListener(listener);
    }


    class MyAdapter extends BaseAdapter {

        private List<String> list;
        private LayoutInflater inflater;

        public MyAdapter(Context context, List<String> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.user_popup_window_item, null);
                holder = new Holder();
                holder.ivItem = (ImageView) convertView.findViewById(R.id.iv_del_item);
                holder.tvItem = (TextView) convertView.findViewById(R.id.tv_user_item);

                convertView.setTag(holder);


            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.tvItem.setText(list.get(position));

            // A new listener is set on every bind, so the captured position always matches the row
            // this recycled view currently shows.
            holder.ivItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, UserPopupWindow.class);

                    // Persists the history before removing the item from the displayed list.
                    // The caller's full list (contentAllList) is not modified.
                    delOneData(list.get(position));
                    list.remove(position);
                    notifyDataSetChanged();

                }
            });
            return convertView;
        }

        class Holder {
            ImageView ivItem;
            TextView tvItem;
        }
    }

    /**
     * A second call while the popup is open dismisses it instead of showing it again.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {

            this.showAsDropDown(parent);

        } else {
            this.dismiss();
        }
    }


    /**
     * Example: with listAll [a, b, c] and del_str b, the reversed list is [c, b, a], and
     * prepending each kept item gives "c," and then "a,c,". The stored text therefore keeps the
     * original order with a trailing comma. Every entry equal to del_str is skipped, and an empty
     * listAll stores an empty string.
     */
    private void delOneData(String del_str) {
        String newText = "";
        Collections.reverse(listAll);
        Log.d("oldText", "delOneDataSize: " + listAll.size());
        for (int i = 0; i < listAll.size(); i++) {
            if (!del_str.equals(listAll.get(i))) {
                newText = listAll.get(i) + "," + newText;
            }
        }
        Log.d("oldText", "delOneData: " + newText);

        SharedPreferencesHelper.setString(context, "key_user_history_keyword", newText);

        // Restores the original order.
        Collections.reverse(listAll);
        // Removes every copy of del_str, matching the entries skipped above, so later deletions
        // start from what was just stored.
        listAll.removeAll(Collections.singleton(del_str));
    }
}
