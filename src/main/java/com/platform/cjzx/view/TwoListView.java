/*
 * Two side-by-side lists of equal weight whose rows are maps: "TypeName" is shown and "TypeID" is
 * stored as the row's tag. The left list picks a category and the right list shows its entries.
 * leftData and rightData belong to the view and are shared by reference with their adapters, so
 * the setters clear and refill them in place and then notify. rightDatas caches one right list per
 * left row: a left click shows that row's cache if it has entries, and otherwise asks the
 * OnLeftListViewClickListener, whose caller can answer with setRightListViewData.
 * setLeftListViewData has to run before setRightListViewData, because it creates rightDatas.
 */
package com.platform.cjzx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoListView extends LinearLayout {
    private ListView leftListView, rightListView;
    private List<Map<String, String>> leftData, rightData;
    /**
     * One list per left row, in the same order as leftData; an empty list means no right data has
     * been supplied for that row yet. This stays null until setLeftListViewData runs.
     */
    private List<List<Map<String, String>>> rightDatas;
    private Context context;
    private LeftListViewAdapter leftAdapter;
    private RightListAdapter rightAdapter;
    private OnLeftListViewClickListener leftListener;
    private OnAllClickListener allListener;
    private OnRightListViewClickListener rightListener;
    /**
     * selectedLeftIndex chooses which rightDatas entry left clicks read and setRightListViewData
     * fills.
     */
    private int selectedLeftIndex, selectedRightIndex;


    public TwoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TwoListView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The left list is added first, so it sits on the left of the horizontal layout.
        addLeftListView();
        addRightListView();
    }

    public interface OnLeftListViewClickListener {
        void onItemClicked(int position, List<Map<String, String>> data);
    }

    public interface OnAllClickListener {
        void onItemClicked(int position, List<Map<String, String>> data);
    }

    public interface OnRightListViewClickListener {
        void onItemClicked(int position, List<Map<String, String>> data);
    }

    private void addRightListView() {
        rightListView = new ListView(this.context);
        rightListView.setBackgroundColor(Color.WHITE);
        // Both lists use weight 1 with WRAP_CONTENT width, so they split the available width
        // evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        rightListView.setLayoutParams(params);
        rightListView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        // Rows draw their own one-pixel line (see RightListAdapter), so the list divider is
        // removed.
        rightListView.setDivider(null);
        rightData = new ArrayList<>();
        // Seeds a single loading placeholder row so the list is not blank before the first
        // setRightListViewData.
        for (int i = 0; i < 1; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("TypeID", "type" + i);
            map.put("TypeName", "正在加载...");
            rightData.add(map);
        }
        rightAdapter = new RightListAdapter(rightData);
        rightListView.setAdapter(rightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int i, long id) {
                CrashTrail.getInstance().onItemClickEnter(v, i, TwoListView.class);
                // Only the highlight moves here; the listener receives the whole current right
                // list and can look up position i in it.
                rightAdapter.selectedIndex = i;
                rightAdapter.notifyDataSetChanged();
                if (rightListener != null) {
                    rightListener.onItemClicked(i, rightData);
                }
            }
        });
        addView(rightListView);
    }

    private void addLeftListView() {
        leftListView = new ListView(this.context);
        leftListView.setBackgroundColor(Color.rgb(240, 240, 240));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        leftListView.setLayoutParams(params);
        leftListView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        leftListView.setDivider(null);
        leftData = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("TypeID", "type" + i);
            map.put("TypeName", "正在加载...");
            leftData.add(map);
        }

        leftAdapter = new LeftListViewAdapter(leftData);
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int i, long id) {
                CrashTrail.getInstance().onItemClickEnter(v, i, TwoListView.class);
                leftAdapter.selectIndex = i;
                leftAdapter.notifyDataSetChanged();
                selectedLeftIndex = i;
                // A row with cached entries is shown directly and leftListener is not called; with
                // no cache yet, or before setLeftListViewData while rightDatas is null, the
                // listener is asked instead.
                if (rightDatas != null && !rightDatas.get(selectedLeftIndex).isEmpty()) {
                    setRightListViewData(rightDatas.get(i));
                } else {
                    if (leftListener != null) {
                        leftListener.onItemClicked(i, leftData);
                    }
                }

                // Row 0 also notifies allListener, whichever branch ran above; for example,
                // clicking row 0 with no cache calls leftListener and then allListener.
                if (i == 0) {
                    if (allListener != null) {
                        allListener.onItemClicked(i, leftData);
                    }
                }
            }
        });
        addView(leftListView);
    }

    /**
     * Sets both indexes without notifying the adapter, so the highlight appears at the adapter's
     * next refresh, for example from setLeftListViewData.
     */
    public void setLeftSelectedIndex(int i) {
        leftAdapter.selectIndex = i;
        selectedLeftIndex = i;
    }

    /**
     * Replaces the rows in place and discards every cached right list, even when the new rows
     * equal the old ones.
     */
    public void setLeftListViewData(List<Map<String, String>> data) {
        leftData.clear();
        leftData.addAll(data);
        rightDatas = new ArrayList<>();
        for (int i = 0; i < leftData.size(); i++) {
            rightDatas.add(new ArrayList<Map<String, String>>());
        }
        // Keeps the selection while it is still in range; with 5 rows and selectedLeftIndex 7, the
        // selection falls back to row 0.
        if (selectedLeftIndex >= leftData.size()) {
            selectedLeftIndex = 0;
            leftAdapter.selectIndex = 0;
        }
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
    }

    public void setLeftListener(OnLeftListViewClickListener listener) {
        leftListener = listener;
    }

    public void setAllListener(OnAllClickListener listener) {
        allListener = listener;
    }

    public void setRightListener(OnRightListViewClickListener listener) {
        rightListener = listener;
    }

    /**
     * Shows data on the right and caches it for the selected left row, but only while that cache
     * is empty, so the first list supplied for a row is the one reused on later clicks. An empty
     * data list leaves the cache empty, so the next click on that row asks leftListener again.
     */
    public void setRightListViewData(List<Map<String, String>> data) {
        rightData.clear();
        rightData.addAll(data);
        if (rightDatas.get(selectedLeftIndex).isEmpty()) {
            rightDatas.get(selectedLeftIndex).clear();
            rightDatas.get(selectedLeftIndex).addAll(data);
        }
        if (rightAdapter != null) {
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each left row is a vertical LinearLayout holding one TextView; getView builds it only when
     * no recycled view is passed in, then rebinds text, tag and color.
     */
    private class LeftListViewAdapter extends BaseAdapter {
        private List<Map<String, String>> data;
        public int selectIndex;

        public LeftListViewAdapter(List<Map<String, String>> data) {
            this.data = data;
            if (this.data == null)
                this.data = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        /**
         * Returns the position itself rather than the row map.
         */
        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int i, View v, ViewGroup parent) {
            if (v == null) {
                v = new LinearLayout(context);
                ((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
                v.setPadding(0, 20, 0, 20);
                TextView text = new TextView(context);
                text.setPadding(20, 0, 20, 0);
                ((LinearLayout) v).addView(text);
                text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                text.setGravity(Gravity.LEFT);
                text.setTextSize(18);
                text.setTextColor(context.getResources().getColor(R.color.dark_grey));
            }
            ((TextView) ((LinearLayout) v).getChildAt(0)).setText(data.get(i).get("TypeName"));
            v.setTag(data.get(i).get("TypeID"));
            // The selected row turns white like the right list's background, and every other row
            // is reset to the left list's grey, since a recycled view may still be white.
            if (i == selectIndex) {
                v.setBackgroundColor(Color.WHITE);
            } else {
                v.setBackgroundColor(Color.rgb(240, 240, 240));
            }

            return v;
        }
    }

    /**
     * Each right row has the centred TextView as child 0 and a 1px line indented 20px as child 1,
     * and getView relies on that order when rebinding a recycled view.
     */
    private class RightListAdapter extends BaseAdapter {
        private List<Map<String, String>> data;
        public int selectedIndex;

        public RightListAdapter(List<Map<String, String>> data) {
            this.data = data;
            if (this.data == null)
                this.data = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int i, View v, ViewGroup parent) {
            if (v == null) {
                v = new LinearLayout(context);
                ((LinearLayout) v).setOrientation(LinearLayout.VERTICAL);
                TextView text = new TextView(context);
                ((LinearLayout) v).addView(text);
                text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                text.setGravity(Gravity.CENTER);
                text.setTextSize(18);
                text.setPadding(0, 20, 0, 20);
                text.setTextColor(context.getResources().getColor(R.color.dark_grey));

                View line = new View(context);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 1);
                param.leftMargin = 20;
                line.setLayoutParams(param);
                line.setBackgroundColor(Color.rgb(204, 204, 204));
                ((LinearLayout) v).addView(line);
            }

            TextView txt = (TextView) ((LinearLayout) v).getChildAt(0);
            View line = ((LinearLayout) v).getChildAt(1);
            txt.setText(data.get(i).get("TypeName"));
            v.setTag(data.get(i).get("TypeID"));
            // The selected row gets red text and a red line; the else branch resets both colors,
            // because recycled views may still carry red from an earlier row.
            if (i == selectedIndex) {
                txt.setTextColor(Color.RED);
                line.setBackgroundColor(Color.RED);
            } else {
                txt.setTextColor(context.getResources().getColor(R.color.dark_grey));
                line.setBackgroundColor(Color.rgb(204, 204, 204));
            }

            return v;
        }
    }

    public int getLeftSelectIndex() {
        return selectedLeftIndex;
    }
}
