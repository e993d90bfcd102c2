/*
 * Records a sign-in for the current user. The CardID from the application's user_id, the given
 * headquarters id and an empty ShopID go as JSON to SaveSignRecords, and the WebResult from
 * getSuccResult1 is returned as is.
 */
package com.platform.cjzx.dao;

import android.content.Context;

import com.platform.cjzx.bean.WebResult;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**  
 * 签到获取积分
 * */
public class QiandaoGetScoreDao {
	
	 
	/**   
	 * 保存签到信息   
	 * */
	public static WebResult saveQiandaoMsg(String HeadquartersID, Context context) {
 
		JSONObject jsonobj = new JSONObject();
 
		WebResult wr = null;
		try {
			jsonobj.put("CardID", ((DemoApplication) context.getApplicationContext()).user_id);
			jsonobj.put("HeadquartersID", HeadquartersID);
			jsonobj.put("ShopID", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "SaveSignRecords";
		wr = SetParamDao.getSuccResult1(StringUtils.getParams(jsonobj), url);

		return wr;
	}
	
 
 
}
