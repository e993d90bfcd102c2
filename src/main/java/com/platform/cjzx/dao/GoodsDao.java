/*
 * Queries goods data from the server. Each method puts its arguments into a JSONObject, turns it
 * into request parameters with StringUtils, sends it through SetParamDao.getSuccResult under a
 * call name, and parses the reply into maps. Category lists get their platform keys renamed by
 * changeToShopType. The condition search also sends the user's CardID as an extra parameter. The
 * rating and search calls read MySettings.HeadquartersID as shared static state.
 */
package com.platform.cjzx.dao;

import android.content.Context;
import android.util.Log;

import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品查询
 *
 */
public class GoodsDao {

	public static List<Map<String, String>> getPlatformProductType(String parentId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("PlatformParentTypeID", parentId);
		} catch (JSONException e) {
			e.printStackTrace(); 
		} 
		String url = "GetPlatformProductType";
		String returnResult = SetParamDao.getSuccResult(StringUtils.getParams(jsonobj),url);
		// Only a null reply is skipped; with a null reply, an empty list goes through
		// changeToShopType and an empty list is returned.
		if (returnResult != null) {
			list = SetParamDao.resolveData(returnResult);
		} 
		return changeToShopType(list);
	}
	 
	/**
	 * 获取 商品评论列表
	 * 
	 */
	public static List<Map<String, String>> getRatingList(int pageNum, int pageSize, String GoodsID, String ShopID, int Condition) {
		// Stays null when the reply is null or empty, so callers must check for null, unlike with
		// getPlatformProductType.
		List<Map<String, String>> list = null;
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("Pagesize", pageSize);
			jsonobj.put("Pageindex", pageNum);
			jsonobj.put("HeadquartersID", MySettings.HeadquartersID);
			jsonobj.put("ShopID", ShopID);
			jsonobj.put("GoodsID", GoodsID);
			jsonobj.put("Condition", Condition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "GetRatingList";
		String returnResult = SetParamDao.getSuccResult(StringUtils.getParams(jsonobj),url);
		if (returnResult != null && !"".equals(returnResult)) {
			list = SetParamDao.resolveData(returnResult);
		}
		return list;
	}

	/**
	 * 获取 商品评论次数 / 单个商品评论数量
	 * 
	 * 
	 */
	public static Map<String, String> getProductRatingNum(String GoodsID, String ShopID) {
		// Stays null unless the reply is non-empty.
		Map<String, String> Rnum = null;
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("HeadquartersID", MySettings.HeadquartersID);
			jsonobj.put("ShopID", ShopID);
			jsonobj.put("GoodsID", GoodsID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "GetProductRatingNum";
		String returnResult = SetParamDao.getSuccResult(StringUtils.getParams(jsonobj),
				url);
		if (returnResult != null && !"".equals(returnResult)) {
			Rnum = SetParamDao.getJsonMap(returnResult);
		}
		return Rnum;
	}

	public static List<Map<String, String>> getProductByCondition(String GoodsContent, int pageNum, int pageSize,
		   String ShopID, String GoodsName, String GoodsTypeID, String TypeIsParent, int OrderBy, boolean ByGoodsName,
		   Context ctx) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("Pagesize", pageSize);
			jsonobj.put("Pageindex", pageNum);
			jsonobj.put("HeadquartersID", MySettings.HeadquartersID);
			jsonobj.put("GoodsContents", GoodsContent);
			jsonobj.put("ShopID", ShopID);
			jsonobj.put("GoodsName", GoodsName);
			jsonobj.put("GoodsTypeID", GoodsTypeID);
			jsonobj.put("TypeIsParent", TypeIsParent);
			jsonobj.put("OrderBy", OrderBy);
			// The flag is sent as 1 or 0, not as a JSON boolean.
			jsonobj.put("ByGoodsName", ByGoodsName ? 1 : 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("info", "" + StringUtils.getParams(jsonobj));
		String url = "GetProductByConditionNPlatform";

		// One name/value row is passed beside the JSON parameters; ctx's application must be a
		// DemoApplication, or the cast throws ClassCastException.
		String[][] cardIDArr = new String[1][2];// 用户标识
		cardIDArr[0][0] = "CardID";
		cardIDArr[0][1] = ((DemoApplication) ctx.getApplicationContext()).user_id;
		String returnResult = SetParamDao.getSuccResult(
				StringUtils.getParamsOthers(jsonobj, cardIDArr), url);
		if (returnResult != null && !"".equals(returnResult)) {
			list = SetParamDao.resolveData(returnResult);
		}
		return list;
	}

	/**
	 * 
	 * 商品分类
	 * **/
	private static List<Map<String, String>> changeToShopType(List<Map<String, String>> list) {
		// Keeps only two keys, under new names, e.g. {PlatformTypeID=5, PlatformTypeName=Fruit,
		// Sort=1} becomes {TypeID=5, TypeName=Fruit}; a missing key gives a null value, and a null
		// input list throws NullPointerException.
		List<Map<String, String>> newlist = new ArrayList<Map<String, String>>();
		for (Map<String, String> map : list) {
			Map<String, String> stemp = new HashMap<String, String>();
			stemp.put("TypeID", map.get("PlatformTypeID"));
			stemp.put("TypeName", map.get("PlatformTypeName"));
			newlist.add(stemp);
		}
		return newlist;

	}
}
