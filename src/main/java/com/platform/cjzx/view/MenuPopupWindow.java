/*
 * Shows a list of icon-and-text rows in a popup anchored under a view. The constructor inflates
 * the popup layout, sizes it and binds the caller's list through an inline adapter. setOnItemClick
 * wraps the caller's listener so that the popup is dismissed before that listener runs.
 * showPopupWindow toggles the popup open or closed. The adapter reads the caller's list on each
 * call instead of keeping its own rows.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.MenuPopwindowBean;

import java.util.List;

/**
 * Drop-down menu of icon + text rows under the title bar's menu button (the shape of
 * UserPopupWindow). A tap closes the menu and then reaches the item listener.
 */
public class MenuPopupWindow extends PopupWindow {

    private final ListView lvContent;

    public MenuPopupWindow(final Activity context, final List<MenuPopwindowBean> list) {
        super(context);
        View conentView = context.getLayoutInflater().inflate(R.layout.menu_popup_window, null);
        lvContent = (ListView) conentView.findViewById(R.id.menu_popup_list);
        setContentView(conentView);
        // Width is 130 density-independent pixels converted to pixels; at density 2.0 that is 260
        // px.
        setWidth((int) (130 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // With a background set, a touch outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        lvContent.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list shows an empty menu; with zero rows, getItem and getView are never
                // asked for a position.
                return list == null ? 0 : list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a new row is inflated only when no old one is offered. Both
                // icon and text are set every time, so a reused row never keeps an earlier item's
                // content.
                if (convertView == null) {
                    convertView = context.getLayoutInflater().inflate(R.layout.menu_popup_window_item, parent, false);
                }
                ((ImageView) convertView.findViewById(R.id.menu_item_icon)).setImageResource(list.get(position).getIcon());
                ((TextView) convertView.findViewById(R.id.menu_item_text)).setText(list.get(position).getText());
                return convertView;
            }
        });
    }

    public void setOnItemClick(final AdapterView.OnItemClickListener listener) {
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu is already closed when the caller's listener runs.
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * Toggles: shows the menu below parent, or closes it if it is showing.
     */
    public void showPopupWindow(View parent) {
        // A call while the menu is shown closes it, so one button both opens and closes the menu.
        if (!isShowing()) {
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }
}
