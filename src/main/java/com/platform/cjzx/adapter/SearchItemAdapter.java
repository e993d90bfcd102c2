package com.platform.cjzx.adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The search history adapter under the name SearchListActivity uses.
 */
public class SearchItemAdapter extends MainTabSearchHistoryAdapter {

    public SearchItemAdapter(Activity context, ArrayList<String> data) {
        super(context, data);
    }
}
