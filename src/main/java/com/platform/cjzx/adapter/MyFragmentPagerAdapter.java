/*
 * A pager adapter that serves fragments and tab titles from two parallel lists, so titles must
 * have an entry at every fragment index.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;


public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * getCount uses the fragment list size, not this constant.
	 */
	public final int COUNT = 5;
	private List<Fragment> pageFragment;
	private List<String> titles;
	private Context context;

	public MyFragmentPagerAdapter(FragmentManager supportFragmentManager, Context context,
			List<Fragment> pageFragment, List<String> titles) {
		super(supportFragmentManager);
		this.context = context;
		this.pageFragment = pageFragment;
		this.titles = titles;
	}


	@Override
	public Fragment getItem(int position) {
		return pageFragment.get(position);
	}

	@Override
	public int getCount() {
		return pageFragment.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	/**
	 * Leaving this empty overrides FragmentPagerAdapter's detach, so pages scrolled out of range
	 * stay attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

}
