/*
 * Fragment that inflates the order_details_fragment layout and finds its list view. Once the host
 * activity is created, it builds a list of five placeholder strings.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.platform.cjzx.adapter.OrderGoodsAdapter;
import com.platform.cjzx.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsFragment  extends Fragment {

    private View view;
    private ListViewForScrollView listview;
    private OrderGoodsAdapter orderGoodsAdapter;
    private List<String> data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads view, which onCreateView has already set because it runs before
        // onActivityCreated.
        initView();
        initData();
    }

    private void initData() {
        data = new ArrayList<>();
        // Adds the same placeholder text five times.
        for (int i =0;i < 5;i++){
            data.add("aaa");
        }

    }

    private void initView() {
        listview = (ListViewForScrollView) view.findViewById(R.id.list_view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against
        // the container.
        view = inflater.inflate(R.layout.order_details_fragment,null);
        return view;
    }
}
