/*
 * Upgrade settings: the external-storage folder and file path for the downloaded APK, and a
 * default update interval in days.
 */
package com.platform.cjzx.uptutil;

import android.os.Environment;

/**
 * 静态字段
 * 
 */
public final class Const {


	/**
	 * ApkUpgrade配置
	 */
	public final static String apkCheckUpdateUrl = "";//可扩展当前url为直接地址。
	/**
	 * Ends with a slash so that saveFileName can append the file name directly.
	 */
	public final static String apkSavepath      = Environment.getExternalStorageDirectory() + "/XunMall/";
	public final static String saveFileName     = apkSavepath + "XunMall_bs.apk";
	public static final int defaultMinUpdateDay = 50;//默认的版本更新间隔（天数）

}
