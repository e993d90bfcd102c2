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
		String str = url.replaceFirst("http://", "");
		String strs[] = str.split("/");
		String ur = "http:/";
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
