/*
 * Pages a fixed list of ad views; with three or more views it scrolls as an endless loop by
 * reporting a huge count and mapping each page position back onto the list by remainder. The
 * caller creates the views once and they are reused. Because destroyItem leaves views attached,
 * instantiateItem detaches a view from its current parent before adding it again.
 */
package com.platform.cjzx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.platform.cjzx.view.AdViewPager;

import java.util.ArrayList;

/**
 * 简介：广告适配器
 */
public class AdPagerAdapter extends PagerAdapter {


    private ArrayList<View> views;
    /**
     * Three or more views keep this huge count so paging wraps around; one or two views get their
     * exact count, so the pager never needs one view at two neighbouring positions at once.
     */
    private int viewCount = Integer.MAX_VALUE;

    public AdPagerAdapter(ArrayList<View> views) {
        super();
        this.views = views;
        if (views.size() == 2) {
            viewCount = 2;
        } else if (views.size() == 1) {
            viewCount = 1;
        }
    }

    @Override
    public int getCount() {
        return viewCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //Warning：不要在这里调用removeView
    }

    private int getRightPosition(int position) {
        // Maps an unbounded page position onto the list: with 5 views, position 7 gives index 2.
        return position % views.size();
    }

    /**
     * 每次滑动的时候生成的组件
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(getRightPosition(position));
        //防止子View重复添加
        if (v.getParent() != null) {
            // The cast assumes the view's current parent is an AdViewPager.
            AdViewPager parent = (AdViewPager) v.getParent();
            parent.removeView(v);
        }
        container.addView(v, 0);
        return v;
    }
}
