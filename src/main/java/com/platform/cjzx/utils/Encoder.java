package com.platform.cjzx.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Encoder {
	
	/**
	 * 转换URL乱码
	 */
	
	public static String encode(String url){
		if(url==null||"".equals(url)){
			return "";
		}
		String scheme = url.startsWith("https://") ? "https" : "http";
		String str = url.replaceFirst(scheme + "://", "");
		String strs[] = str.split("/");
		String ur = scheme + ":/";
		for(String s : strs){
			try {
				ur+="/"+URLEncoder.encode(s, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return ur;
	}

}
