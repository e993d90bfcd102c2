/*
 * Reports the version code and version name installed for the fixed package
 * com.platform.cjzx.activity, returning -1 or "" when that package is not found, and also returns
 * the device's Android release string.
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class GetVersion {
	private static final String TAG = "Version";

	/**
	 * 获取版本号
	 */
	public static int getVerCode(Context context) {
		int verCode = -1;
		try {
			// The package name is fixed rather than taken from context, so this reads that
			// package's version whichever app calls it.
			verCode = context.getPackageManager().getPackageInfo("com.platform.cjzx.activity", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return verCode;
	}

	/**
	 * 获取版本号名称
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo("com.platform.cjzx.activity", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return verName;
	}

	public static String GetSystemVersion() {
		// 获取android当前版本号
		return Build.VERSION.RELEASE;
	}

}
