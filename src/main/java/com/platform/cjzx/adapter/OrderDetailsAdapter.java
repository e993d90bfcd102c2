/*
 * Supplies a view pager with fragments from one list and tab titles from another, matched by
 * position. The page count comes from the titles, so the fragment list needs at least as many
 * entries. The one-argument constructor leaves both lists null.
 */
package com.platform.cjzx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OrderDetailsAdapter extends FragmentPagerAdapter {

	private List<Fragment> list_fragment;
	private List<String> list_Title;

	public OrderDetailsAdapter(FragmentManager fm, List<Fragment> list_fragment,
							   List<String> list_Title) {
		super(fm);
		this.list_fragment = list_fragment;
		this.list_Title = list_Title;
	}

	public OrderDetailsAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return list_fragment.get(position);
	}

	@Override
	public int getCount() {
		return list_Title.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return list_Title.get(position % list_Title.size());
	}
}
