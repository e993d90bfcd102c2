/*
 * Fragment base whose startActivity and startActivityForResult launch the intent only when
 * NetUtil.statusNetWorket returns true for the host activity, and otherwise do nothing.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.platform.cjzx.utils.NetUtil;

public class MyFragment extends Fragment {
	@Override
	public void startActivity(Intent intent) {
		if(NetUtil.statusNetWorket(getActivity())){
			super.startActivity(intent);
		}
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if(NetUtil.statusNetWorket(getActivity())){
			super.startActivityForResult(intent, requestCode);
		}
	}
}
