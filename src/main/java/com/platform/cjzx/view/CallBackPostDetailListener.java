/*
 * Lets a click hand the clicked View back to a listener.
 */
package com.platform.cjzx.view;

import android.view.View;

/**
 * 传递View的一个回调函数
 */
public interface CallBackPostDetailListener {
	public void onclick(View view);
}
