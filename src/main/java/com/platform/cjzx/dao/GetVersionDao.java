/*
 * Fetches update info from the GET/SM/Updater call, sending an empty JSON body, and returns it as
 * a string map; a null or empty reply leaves the returned map empty.
 */
package com.platform.cjzx.dao;

import com.platform.cjzx.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetVersionDao {
	private static Map<String,String> mData;
	private SetParamDao mydao=new SetParamDao();
	
	public Map<String,String> GetVersion() {
		mData = new HashMap<String, String>();
		mData.clear();
		getdata();
		return mData;
	}

	private void getdata() {

		JSONObject jsonobj = new JSONObject();

		String returnResult = "";
		String result = "";
		returnResult = SetParamDao.getSuccResult(StringUtils.getParams(jsonobj),"GET/SM/Updater");

		if (returnResult != null && !"".equals(returnResult)) {
			// The reply is wrapped in [ ] before being handed to getJsonMap.
			result = "[" + returnResult + "]";
			mData = SetParamDao.getJsonMap(result);
		}
	}
}
