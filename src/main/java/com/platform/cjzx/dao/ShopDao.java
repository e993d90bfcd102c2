/*
 * Builds request parameters for shop and product-type queries, sends them through
 * SetParamDao.getSuccResult, and turns a successful Result into string maps. The four list methods
 * put their fields into a JSONObject that always includes MySettings.HeadquartersID and convert it
 * with StringUtils.getParams. getShopContact instead sends a single ShopID pair. A non-200 reply
 * gives an empty list, or null for getShopContact. Because every method goes through
 * getSuccResult, each call also leaves the outcome in OrderDao's static fields.
 */
package com.platform.cjzx.dao;

import android.util.Log;

import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.service.GetPositionService;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDao {
    //获取平台下一级商品分类
    public static List<Map<String, String>> getProductType(String shopId, String parentTypeId) {
        List<Map<String, String>> productTypeList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("HeadquartersID", MySettings.HeadquartersID);
            // On Android, putting a null value removes the key, so a null shopId or parentTypeId
            // means that field is not sent at all.
            jsonObject.put("ShopID", shopId);
            jsonObject.put("ParentTypeID", parentTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<NameValuePair> params = StringUtils.getParams(jsonObject);
        String result = SetParamDao.getSuccResult(params, "GetProductType");
        // Null means a non-200 code or no data; in that case the empty list created above is
        // returned.
        if (result != null) {
            productTypeList = SetParamDao.resolveData(result);
        }
        return productTypeList;
    }
    /**
     * 正常商家分页数据
     *
     * @param Pageindex         页号
     * @param Pagesize          页面显示的数量
     * @param userLongitude     经度
     * @param userLatitude      纬度
     * @return List<Map<java.lang.String>>
     */
    public static List<Map<String, String>> getShopList(int Pageindex, int Pagesize, double userLongitude, double userLatitude) {
        List<Map<String, String>> ShopList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Pageindex", Pageindex);
            jsonObject.put("Pagesize", Pagesize);
            jsonObject.put("HeadquartersID", MySettings.HeadquartersID);
            // Putting a NaN or infinite double throws JSONException. That skips the keys after it
            // (here only UserLongitude), but the request is still sent.
            jsonObject.put("UserLatitude", userLatitude);
            jsonObject.put("UserLongitude", userLongitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<NameValuePair> params = StringUtils.getParams(jsonObject);
        String result = SetParamDao.getSuccResult(params, "GetShopList");
        if (result != null) {
            ShopList = SetParamDao.resolveData(result);
        }
        return ShopList;
    }

    /**
     * 根据商品名查询商家分页数据
     *
     * @param Pageindex     页号
     * @param Pagesize      页面显示的数量
     * @param userLongitude 用户经度
     * @param userLatitude    用户纬度
     * @param ShopName      查询商家名称
     * @return List<Map<java.lang.String>> shopList
     */
    public static List<Map<String, String>> getShopByName(int Pageindex, int Pagesize, double userLongitude, double userLatitude, String ShopName) {
        List<Map<String, String>> shopList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Pageindex", Pageindex);
            jsonObject.put("Pagesize", Pagesize);
            jsonObject.put("HeadquartersID", MySettings.HeadquartersID);
            jsonObject.put("UserLatitude", userLatitude);
            jsonObject.put("UserLongitude", userLongitude);
            // A null ShopName drops the key, so SearchShopList receives only the paging,
            // headquarters and position fields.
            jsonObject.put("ShopName", ShopName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<NameValuePair> params = StringUtils.getParams(jsonObject);
        String result = SetParamDao.getSuccResult(params, "SearchShopList");
        if (result != null) {
            shopList = SetParamDao.resolveData(result);
        }
        return shopList;
    }

    /**
     * 带条件查询店铺列表
     *
     * @param Pageindex         页号
     * @param Pagesize          页面显示的数量
     * @param condition         查询条件
     * @param distance          默认距离
     * @param district          默认区域
     * @param districtIsParent  默认区域是否为父地区
     * @param platformTypeId    平台类型ID
     * @return List<Map<java.lang.String>>
     */
    public static List<Map<String, String>> getShopListByCondition(int Pageindex, int Pagesize, String condition, String distance, String district,
                                                                   int districtIsParent, String platformTypeId, boolean goods) {
        List<Map<String, String>> shopList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Pageindex", Pageindex);
            jsonObject.put("Pagesize", Pagesize);
            jsonObject.put("HeadquartersID", MySettings.HeadquartersID);
            jsonObject.put("Condition", condition);
            // Position comes from GetPositionService's static fields, not from parameters, so
            // results depend on what those fields hold when the call runs.
            jsonObject.put("UserLatitude", GetPositionService.latitude);
            jsonObject.put("UserLongitude", GetPositionService.longitude);
            jsonObject.put("Distance", distance);
            jsonObject.put("District", district);
            jsonObject.put("DistrictIsParent", districtIsParent);
            jsonObject.put("PlatformTypeID", platformTypeId);
            // The flag is sent as a number; for example, goods = true gives ByGoodsName 1.
            jsonObject.put("ByGoodsName", goods ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<NameValuePair> params = StringUtils.getParams(jsonObject);
        Log.i("info", "getShopListByCondition-params:" + params);
        String result = SetParamDao.getSuccResult(params, "GetShopListByCondition");
        if (result != null) {
            shopList = SetParamDao.resolveData(result);
        }
        return shopList;
    }

    /**
     * 获取商家联系方式
     *
     * @param ShopID 商家ID
     * @return Map<java.lang.String>
     */
    public static Map<String, String> getShopContact(String ShopID) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("ShopID", ShopID));
        String result = SetParamDao.getSuccResult(params, "GetShopContact");
        Map<String, String> map = null;
        // An empty Result is skipped as well as null. getJsonMap reads only the first array
        // element and can itself return null, so callers get null in every failure case.
        if (result != null && !"".equals(result)) {
            map = SetParamDao.getJsonMap(result);
        }

        return map;
    }
}
