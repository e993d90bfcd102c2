package com.platform.cjzx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.cjzx.activity.R;

/**
 * MainActivity's bottom bar: 首页, 分类, 地图, 购物车, 我的 (positions 0-4). A tap highlights the
 * tab and reports it; the cart tab carries a red count badge.
 */
public class MainPageTab extends LinearLayout implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_class, R.id.tab_map, R.id.tab_cart, R.id.tab_user};
    private final TextView[] tabs = new TextView[TAB_IDS.length];
    private TextView redView;
    private TabSelected listener;

    public MainPageTab(Context context) {
        this(context, null);
    }

    public MainPageTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.main_page_tab, this, true);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        redView = (TextView) findViewById(R.id.tab_cart_num);
        show(0);
    }

    /**
     * Highlights the tab at position and greys the others; it does not call the listener.
     */
    public void show(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(i == position ? Color.parseColor("#fa5c42") : Color.parseColor("#666666"));
        }
    }

    /**
     * Shows the cart badge with count, or hides it.
     */
    public void isShowRedView(boolean show, String count) {
        redView.setText(count);
        redView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnTabSelectListener(TabSelected listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        show(position);
        if (listener != null) {
            listener.onTabSelected(v, position);
        }
    }

    public interface TabSelected {
        void onTabSelected(View view, int position);
    }
}
