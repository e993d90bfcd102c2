/*
 * Wraps the app's user, address, shared-group, payment, wallet and feedback service calls as
 * stateless static methods. Each method builds a list of NameValuePair parameters, either directly
 * or by flattening a JSONObject through StringUtils. It then hands that list and a fixed service
 * name to a SetParamDao helper. Many methods take the signed-in card ID from the DemoApplication's
 * user_id and the head-office ID from MySettings, so they need a Context whose application is a
 * DemoApplication. Depending on the method, the helper's reply is returned unchanged, reduced to a
 * boolean by checking for the code "200", or its Result text is parsed into maps or beans.
 */
package com.platform.cjzx.dao;

import android.content.Context;
import android.util.Log;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.platform.cjzx.bean.CusCart;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bean.WebResult;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MD5Util;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户操作相关数据层
 */
@Instrumented
public class UsersDao {

    /**
     * 获取登录接口
     *
     * @param apiName  接口名称
     * @param customer_id
     * @return Map<String,String>
     */
    public static Map<String, String> getLoginInfor(String apiName,
                                                    String customer_id) {
        // The service name is used twice: once as the apiname parameter and again as the name
        // passed to SetJsonString.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("apiname", apiName));
        params.add(new NameValuePair("customer_id", customer_id));
        String data = SetParamDao.SetJsonString(params, apiName);
        // A null reply and an empty reply both return null; any other text is parsed into a flat
        // map by getJsonMap.
        if (data != null && !data.equals("")) {
            return SetParamDao.getJsonMap(data);
        } else
            return null;
    }

    /**
     * 登陆
     *
     * @param HeadquartersID
     * @param CardID
     * @param CustomerPwd
     * @return Map<String,String>
     */
    public static Map<String, String> doLogin(String HeadquartersID, String CardID, String CustomerPwd) {
        // The password is sent exactly as the caller gives it, whereas updatePwd runs its
        // passwords through MD5Util first.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID", HeadquartersID));
        params.add(new NameValuePair("CardID", CardID));
        params.add(new NameValuePair("CustomerPwd", CustomerPwd));

        // Whatever map getResultCode builds for UserLogin is returned to the caller unchanged.
        return SetParamDao.getResultCode(params, "UserLogin");
    }

    /**
     * 手机验证码登陆
     *
     * @param mobile
     * @param code
     * @param shopId
     * @param HeadquartersID
     * @return Map<String,String>
     */
    public static Map<String, String> loginByPhone(String mobile, String code, String shopId, String HeadquartersID) {
        // The shop ID goes out under the key "ShopID", capitalised differently from the Java
        // parameter name.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("mobile", mobile));
        params.add(new NameValuePair("code", code));
        params.add(new NameValuePair("ShopID", shopId));
        params.add(new NameValuePair("HeadquartersID", HeadquartersID));

        return SetParamDao.getResultCode(params, "LoginByMobileVerificationCodeNN");
    }

    /**
     * 获取验证码
     *
     * @param HeadquartersID
     * @param CardID
     * @param Mobile
     * @param type
     * @return Map<String,String>
     */
    public static Map<String, String> getRegistCode(String HeadquartersID,
                                                    String CardID, String Mobile, int type) {
        // Type is sent as decimal text via int + "", so 2 becomes "2". This overload calls
        // GetMsgCode, while the three-argument overload calls GetMsgCodeMoblie and sends no Type.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID", HeadquartersID));
        params.add(new NameValuePair("CardID", CardID));
        params.add(new NameValuePair("Mobile", Mobile));
        params.add(new NameValuePair("Type", type + ""));

        // The head-office ID, card ID and mobile are written to the info log under the tag "info"
        // before the request is sent.
        Log.i("info", "head:" + HeadquartersID + ",cardID:" + CardID
                + ",mobile:" + Mobile);
        return SetParamDao.getResultCode(params, "GetMsgCode");
    }

    /**
     * 获取验证码
     *
     * @param HeadquartersID
     * @param CardID
     * @param Mobile
     * @return Map<String,String>
     */
    public static Map<String, String> getRegistCode(String HeadquartersID,
                                                    String CardID, String Mobile) {
        // The same three fields as the overload above, but without Type and aimed at a different
        // service name.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID", HeadquartersID));
        params.add(new NameValuePair("CardID", CardID));
        params.add(new NameValuePair("Mobile", Mobile));

        Log.i("info", "head:" + HeadquartersID + ",cardID:" + CardID
                + ",mobile:" + Mobile);
        return SetParamDao.getResultCode(params, "GetMsgCodeMoblie");
    }

    /**
     * 注册
     *
     * @param HeadquartersID
     * @param CardID
     * @param Mobile
     * @param CustomerPwd
     * @param IdentifyCode
     * @param shopId
     * @return Map<String,String>
     */
    public static Map<String, String> userRegister(String HeadquartersID,
                                                   String CardID, String Mobile, String CustomerPwd,
                                                   String IdentifyCode, String shopId) {
        // The six fields go out in this order, with the password as given and the verification
        // code under IdentifyCode.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID", HeadquartersID));
        params.add(new NameValuePair("CardID", CardID));
        params.add(new NameValuePair("Mobile", Mobile));
        params.add(new NameValuePair("CustomerPwd", CustomerPwd));
        params.add(new NameValuePair("IdentifyCode", IdentifyCode));
        params.add(new NameValuePair("ShopID", shopId));

        return SetParamDao.getResultCode(params, "SynRegisterCustomerN");
    }

    /**
     * 忘记密码，重置密码
     *
     * @param HeadquartersID
     * @param Mobile
     * @param CustomerPwd
     * @return Map<String,String>
     */
    public static Map<String, String> newPassword(String HeadquartersID,
                                                  String Mobile, String CustomerPwd) {
        // No CardID is sent here, so the account is picked by head-office ID plus mobile.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID", HeadquartersID));
        params.add(new NameValuePair("Mobile", Mobile));
        params.add(new NameValuePair("CustomerPwd", CustomerPwd));

        return SetParamDao.getResultCode(params, "UpdateCustomerPwd");

    }

    /**
     * 修改密码
     *
     * @param CustomerPwd
     * @param NewCustomerPwd
     * @param context
     * @return boolean
     */
    public static boolean updatePwd(String CustomerPwd, String NewCustomerPwd, Context context) {

        // The card ID is read through a cast to DemoApplication, so any other Application class
        // makes this line throw ClassCastException.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID",
                MySettings.HeadquartersID));
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        // Both the current and the new password pass through MD5Util.string2MD5 before sending, so
        // the caller supplies the plain text.
        params.add(new NameValuePair("CustomerPwd", MD5Util
                .string2MD5(CustomerPwd)));
        params.add(new NameValuePair("NewCustomerPwd", MD5Util
                .string2MD5(NewCustomerPwd)));

        WebResult webResult = SetParamDao
                .getWebResult(params, "SynUpdateCustomerPwd");
        // The result is true only when a WebResult came back and its code is exactly the string
        // "200". A null result, a null code or a code such as "500" all give false.
        if (webResult != null && webResult.getCode() != null
                && "200".equals(webResult.getCode())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 修改手机号
     *
     * @param MobileO
     * @param MobileN
     * @param CheckCode
     * @param context
     * @return WebResult
     */
    public static WebResult updatePhone(String MobileO, String MobileN, String CheckCode, Context context) {

        // The card and head-office IDs are added from app state; the caller supplies the old
        // number, the new number and the check code.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID",
                MySettings.HeadquartersID));
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        params.add(new NameValuePair("MobileO", MobileO));
        params.add(new NameValuePair("MobileN", MobileN));
        params.add(new NameValuePair("CheckCode", CheckCode));

        // The WebResult is returned as is, so the caller must check both null and the code itself.
        WebResult webResult = SetParamDao.getWebResult(params,
                "SysUpdateCustomerMobileN");
        return webResult;

    }

    /**
     * 用户评价接口
     *
     * @param HeadquartersID  总店ID
     * @param apiname         接口名称
     * @param OrdersDetailsID 订单编号
     * @param CardID          卡号（顾客ID）
     * @param RatingContent   评价内容
     * @param RatingLevel     评价等级
     * @return boolean
     */
    public static boolean userRating(String HeadquartersID, String apiname,
                                     String OrdersDetailsID, String CardID, String RatingContent,
                                     String RatingLevel) {
        // The service name comes from the apiname argument rather than a fixed string, and it is
        // not also sent as a parameter.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID", HeadquartersID));
        params.add(new NameValuePair("OrdersDetailsID", OrdersDetailsID));
        params.add(new NameValuePair("CardID", CardID));
        params.add(new NameValuePair("RatingContent", RatingContent));
        params.add(new NameValuePair("RatingLevel", RatingLevel));

        WebResult webResult = SetParamDao.getWebResult(params, apiname);
        // The result is true only for the code "200"; a null code or any other code returns false.
        if (webResult.getCode() != null && "200".equals(webResult.getCode())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 余额支付
     *
     * @param OrderMoney
     * @param orderID
     * @param CustomerPwd
     * @param context
     * @return Map<String,String>
     */
    public static Map<String, String> balancePay(String OrderMoney,
                                                 String orderID, String CustomerPwd, Context context) {
        // The amount and password are sent as text exactly as passed; no hashing is done here.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID",
                MySettings.HeadquartersID));
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        params.add(new NameValuePair("OrderID", orderID));
        params.add(new NameValuePair("OrderMoney", OrderMoney));
        params.add(new NameValuePair("CustomerPwd", CustomerPwd));
        // The BalancePay reply map is returned unchanged for the caller to inspect.
        return SetParamDao.getResultCode(params, "BalancePay");

    }

    /**
     * 优惠劵支付
     *
     * @param OrderID
     * @param CouponCode
     * @return Map<String,String>
     */
    public static Map<String, String> couponPay(String OrderID,
                                                String CouponCode) {
        // Only the order ID and coupon code are sent; no card or head-office ID is included.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("OrderID", OrderID));
        params.add(new NameValuePair("CouponCode", CouponCode));

        return SetParamDao.getResultCode(params, "CouponPay");

    }

    /**
     * @param OrderID
     * @return Map<String,String>
     */
    public static Map<String, String> isCoupon(String OrderID) {
        JSONArray jsonArray = new JSONArray();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // Only the order ID is sent, and the IsCoupon reply map is returned unchanged.
        params.add(new NameValuePair("OrderID", OrderID));

        return SetParamDao.getResultCode(params, "IsCoupon");

    }

    /**
     * 团购更新昵称
     * @param MemberName
     * @param Mobile
     * @param context
     * @return
     */
    public static Map<String, String> UpdateGroupMemberInfo(String MemberName, String Mobile, Context context) {

        // Uses getWebServiceCode, not getResultCode, so the shape of the returned map follows that
        // helper.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("MemberName", MemberName));
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        params.add(new NameValuePair("Mobile", Mobile));
        return SetParamDao.getWebServiceCode(params, "UpdateGroupMemberInfo");
    }

    /**
     * 根据门店获取顾客的收货地址
     *
     * @param ShopID(选传)   门店ID
     * @param PageIndex 页码
     * @param PageSize  条数
     * @param context
     * @return
     */
    public static Map<String, List<Map<String, String>>> getCusReceivingInfoList(
            String ShopID, int PageIndex, int PageSize, Context context) {
        // The page number and page size go as decimal text, so page 1 with size 10 becomes "1" and
        // "10".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        params.add(new NameValuePair("PageIndex", PageIndex + ""));
        params.add(new NameValuePair("PageSize", PageSize + ""));
        // A null ShopID is sent as an empty string rather than dropped, so all four keys are
        // always present.
        params.add(new NameValuePair("ShopID", ShopID == null ? "" : ShopID));
        // getJsonResultAndCode returns a map whose values are lists of row maps.
        return SetParamDao.getJsonResultAndCode(params, "GetCusReceivingInfoListN");
    }

    /**
     * @param : @param ReceivingName
     * @param : @param ReceivingTel
     * @param : @param ProvinceID
     * @param : @param CityID
     * @param : @param CountyID
     * @param : @param Road
     * @param : @param ReceivingAddress
     * @param : @param PostalCode  邮政编号
     * @param : @param IsDefault   是否设为默认 1是，0否
     * @param : @param id   如果是修改传ID
     * @param : @param ShopID  门店ID ！！
     * @Title: updateCusReceivingInfo
     * @Description: 新增或者修改收货地址（有ID就是修改，否则就是新增）
     */
    public static Map<String, String> updateCusReceivingInfo(String ReceivingName,
                                                             String ReceivingTel, String ProvinceID, String CityID,
                                                             String CountyID, String Road, String ReceivingAddress,
                                                             String PostalCode, String IsDefault, String id, String ShopID, String ReceiveLatitude, String ReceiveLongitude, Context context) {
        // The fields are collected in a JSONObject and then flattened by StringUtils.getParams,
        // rather than being added as pairs directly.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ReceivingName", ReceivingName);
            jsonObject.put("ReceivingTel", ReceivingTel);
            jsonObject.put("ProvinceID", ProvinceID);
            jsonObject.put("CityID", CityID);
            jsonObject.put("CountyID", CountyID);
            jsonObject.put("Road", Road);
            jsonObject.put("ReceivingAddress", ReceivingAddress);
            jsonObject.put("PostalCode", PostalCode);
            jsonObject.put("IsDefault", IsDefault);
            // With org.json, put with a null value removes the key, so a null id leaves ID out of
            // the request entirely.
            jsonObject.put("ID", id);
            jsonObject.put("CardID", ((DemoApplication) context.getApplicationContext()).user_id);
            jsonObject.put("ShopID", ShopID);
            jsonObject.put("ReceiveLatitude", ReceiveLatitude);
            jsonObject.put("ReceiveLongitude", ReceiveLongitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<NameValuePair> params = StringUtils.getParams(jsonObject);
        return SetParamDao.getWebServiceCode(params, "UpdateCusReceivingInfoN");
    }

    /**
     * @param @param  id
     * @return Map<String,String>
     * @Title: deleteCusReceivingInfo
     * @Description: 删除收获地址
     */
    public static Map<String, String> deleteCusReceivingInfo(String id) {
        // Only the address ID is sent, with no card or head-office ID.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("ID", id));
        return SetParamDao.getWebServiceCode(params, "DeleteCusReceivingInfo");
    }

    /**
     * @param : @param ReceivingName
     * @param : @param ReceivingTel
     * @param : @param ProvinceID
     * @param : @param CityID
     * @param : @param CountyID
     * @param : @param Road
     * @param : @param ReceivingAddress
     * @param : @param PostalCode 邮政编码
     * @param : @param IsDefault   是否默认地址 1是，0否
     * @Title: insertCusReceivingInfo
     * @Description: 新增收货地址
     */
    public static Map<String, String> insertCusReceivingInfo(String ReceivingName,
                                                             String ReceivingTel, String ProvinceID, String CityID,
                                                             String CountyID, String Road, String ReceivingAddress,
                                                             String PostalCode, String IsDefault, String ShopID, String ReceiveLatitude, String ReceiveLongitude, Context context) {
        // Unlike updateCusReceivingInfo, this also sends HeadquartersID and never sends ID.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CardID", ((DemoApplication) context.getApplicationContext()).user_id);
            jsonObject.put("HeadquartersID", MySettings.HeadquartersID);
            jsonObject.put("ReceivingName", ReceivingName);
            jsonObject.put("ReceivingTel", ReceivingTel);
            jsonObject.put("ProvinceID", ProvinceID);
            jsonObject.put("CityID", CityID);
            jsonObject.put("CountyID", CountyID);
            jsonObject.put("Road", Road);
            jsonObject.put("ReceivingAddress", ReceivingAddress);
            jsonObject.put("PostalCode", PostalCode);
            jsonObject.put("IsDefault", IsDefault);
            jsonObject.put("ShopID", ShopID);
            jsonObject.put("ReceiveLatitude", ReceiveLatitude);
            jsonObject.put("ReceiveLongitude", ReceiveLongitude);
            // The full parameter object is logged under the tag "aaa" before sending.
            MyLog.e("aaa", "添加参数" + jsonObject);
        } catch (JSONException e) {
            MyLog.e("aaa", "添加参数出现错误啦啦啦啦啦啦");
            e.printStackTrace();
        }
        // Flattening happens after the try block, so a failed put still leads to a request with
        // the keys already added.
        List<NameValuePair> params = StringUtils.getParams(jsonObject);
        return SetParamDao.getWebServiceCode(params, "InsertCusReceivingInfoN");
    }

    // 查询顾客的分享车
    public static List<Object> queryCusCart(Context context) {
        // The array lists names and values alternately. ShopID is read from the shared preferences
        // key "shop_no", and the card ID from the application.
        List<NameValuePair> params = StringUtils.getParamsFromStr(new String[]{
                "HeadquartersID", MySettings.HeadquartersID, "CardID", ((DemoApplication) context.getApplicationContext()).user_id,
                "ShopID", SharedPreferencesHelper.getStringValue(context, "shop_no")});
        WebResult webResult = SetParamDao
                .getWebResult(params, "QueryCusCartN");
        // The code check is written as "200".equals(...), so a null code simply leads to null.
        if (webResult != null && "200".equals(webResult.getCode())) {
            // The Result text is turned into CusCart instances by getListFromJsonArr and returned
            // as a List<Object>.
            return SetParamDao.getListFromJsonArr(webResult.getResult(), CusCart.class);
        } else {
            return null;
        }
    }

    /**
     * 创建共享组
     *
     * @return
     */
    public static Map<String, String> CreateSharedGroup(Context context) {
        // addcode_map starts as null, so if building the object throws, the method returns null
        // without making the call.
        JSONObject jsonObject = new JSONObject();
        Map<String, String> addcode_map = null;
        try {
            jsonObject.put("HeadquartersID", MySettings.HeadquartersID);
            jsonObject.put("CardID", ((DemoApplication) context.getApplicationContext()).user_id);
            List<NameValuePair> params = StringUtils.getParams(jsonObject);
            addcode_map = SetParamDao.getWebServiceCode(params, "AddCusSharedGroup");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addcode_map;
    }

    /**
     * The caller's already-built string is sent as the single value of the key "myparams", without
     * being parsed here.
     */
    public static Map<String, String> insertSharedGroupMemberList(String params) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("myparams", params));
        return SetParamDao.getResultCode(nameValuePairs, "AddSharedGroupMember");
    }

    /**
     * 我的订单
     * @param Pageindex
     * @param Pagesize
     * @param type
     * @param context
     * @return
     */
    public static List<Map<String, String>> GetDealCusInfo(int Pageindex, int Pagesize, int type, Context context) {
        // Paging keys are spelled "Pageindex" and "Pagesize", unlike the "PageIndex" and
        // "PageSize" used in getCusReceivingInfoList; the server expects whichever spelling each
        // call uses.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        params.add(new NameValuePair("Pageindex", Pageindex + ""));
        params.add(new NameValuePair("Pagesize", Pagesize + ""));
        params.add(new NameValuePair("type", type + ""));
        Map<String, String> map = SetParamDao.getResultCode(params, "GetDealCusInfo");
        // The Result text is parsed into a list of row maps only when Code is "200" and Result is
        // non-null and non-empty; in every other case the method returns null.
        if (map.get("Code").equals("200") && (map.get("Result") != null && !"".equals(map.get("Result")))) {
            return SetParamDao.resolveData(map.get("Result"));
        } else
            return null;
    }
    /**
     * 获取成员列表
     * @param Pageindex
     * @param Pagesize
     * @param Type
     * @param context
     * @return
     */
    public static List<Map<String,String>> GetMemberList(int Pageindex,int Pagesize,int Type,Context context){
        // Unlike GetDealCusInfo, this also sends HeadquartersID and uses the capitalised key
        // "Type".
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new NameValuePair("CardID",((DemoApplication)context.getApplicationContext()).user_id));
        params.add(new NameValuePair("HeadquartersID",MySettings.HeadquartersID));
        params.add(new NameValuePair("Pageindex",Pageindex+""));
        params.add(new NameValuePair("Pagesize",Pagesize+""));
        params.add(new NameValuePair("Type",Type+""));
        Map<String,String> map = SetParamDao.getResultCode(params,"GetMemberList");
        // Same rule as GetDealCusInfo: list rows only for code "200" with a non-empty Result,
        // otherwise null.
        if(map.get("Code").equals("200") && ( map.get("Result")!=null && !"".equals(map.get("Result")))){
            return SetParamDao.resolveData(map.get("Result"));
        }else
            return null;
    }

    /**
     * 成员身份获取验证码
     * @param MemberMobile
     * @param context
     * @return
     */
    public static Map<String,String> GetMsgCheckCus(String MemberMobile,Context context) {
        // Sends the current card ID, the head-office ID and the member's mobile; ValidateMember
        // below sends the same three fields plus CheckCode.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        params.add(new NameValuePair("HeadquartersID", MySettings.HeadquartersID));
        params.add(new NameValuePair("MemberMobile", MemberMobile));
        return SetParamDao.getResultCode(params, "GetMsgCheckCus");
    }

    /**
     * Returns the ValidateMember reply map unchanged; the caller reads the code and result from
     * it.
     */
    public static Map<String,String> ValidateMember(String MemberMobile,String CheckCode,Context context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        params.add(new NameValuePair("HeadquartersID", MySettings.HeadquartersID));
        params.add(new NameValuePair("MemberMobile", MemberMobile));
        params.add(new NameValuePair("CheckCode", CheckCode));
        return SetParamDao.getResultCode(params, "ValidateMember");
    }

    /**
     * The same paging fields as GetDealCusInfo plus HeadquartersID, but the raw map is returned
     * without parsing Result.
     */
    public static Map<String, String> GetSharedInfo(int Pageindex,int Pagesize,int type,Context context)
    {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        params.add(new NameValuePair("HeadquartersID", MySettings.HeadquartersID));
        params.add(new NameValuePair("Pageindex", Pageindex + ""));
        params.add(new NameValuePair("Pagesize", Pagesize + ""));
        params.add(new NameValuePair("type", type + ""));
        return SetParamDao.getResultCode(params, "GetSharedInfo");
    }

    /**
     * No Context is needed because the group is looked up by mobile and type only; Result is
     * parsed to row maps under the same "200" rule, and null is returned otherwise.
     */
    public static List<Map<String, String>> GetSharedGroupID(String Mobile, int type) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Mobile", Mobile));
        params.add(new NameValuePair("type", type + ""));
        Map<String, String> map =SetParamDao.getResultCode(params, "GetSharedGroupID");
        if (map.get("Code").equals("200") && ( map.get("Result")!=null && !"".equals(map.get("Result")))) {
            return SetParamDao.resolveData(map.get("Result"));
        } else
            return null;
    }

    /**
     * The card ID comes from the caller rather than from the application, so it can name a card
     * other than the signed-in one.
     */
    public static Map<String, String> ExitSharedGroup(String Mobile, String CardID) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Mobile", Mobile));
        params.add(new NameValuePair("CardID", CardID));
        return SetParamDao.getResultCode(params, "ExitSharedGroup");
    }

    /**
     * Only the shared-info ID is sent, and the reply map is returned unchanged.
     */
    public static Map<String, String> UpdateReadStatus(String SharedInfoID) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("SharedInfoID", SharedInfoID));
        return SetParamDao.getResultCode(params, "UpdateReadStatus");
    }

    /**
     * 分享车给成员
     *
     * @param shop_no  门店id
     * @param goods_no 商品编号
     *                 自购
     * @param products json数据
     * @return
     */
    public static boolean shareToMembers(String shop_no, String goods_no, String products, Context context) {

        // The shop, card and goods IDs go in a JSONObject, and the products text is parsed as a
        // JSON array; StringUtils.getMergeParams then combines both into one parameter list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("HeadquartersID", MySettings.HeadquartersID);
            jsonObject.put("ShopID", shop_no);
            jsonObject.put("CardID", ((DemoApplication) context.getApplicationContext()).user_id);
            jsonObject.put("GoodsID", goods_no);
            // If products is not valid JSON array text, a JSONException is thrown and caught
            // below, and the method returns false.
            JSONArray jsonArray = JSONArrayInstrumentation.init(products);
            List<NameValuePair> params = StringUtils.getMergeParams(
                    jsonObject, jsonArray);
            WebResult webResult = SetParamDao.getWebResult(params,
                    "ProductionShare");
            // The result is true only when a WebResult exists and its code equals "200"; every
            // other case returns false.
            if (webResult != null) {
                if (webResult.getCode().equals("200")) {
                    return true;
                } else
                    return false;
            } else
                return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached only after a JSONException, and reports failure.
        return false;
    }

    //获取贷款状态流程信息
    public static Map<String, String> GetIncomeStepStatusList(Context context)
    {
        // Only the card ID is sent. Result is parsed into one flat map with getJsonMap rather than
        // a list, because the reply holds a single record.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        Map<String, String> map = SetParamDao.getResultCode(params, "GetIncomeStepStatusList");
        // The map is returned only for code "200" with a non-empty Result; otherwise the method
        // returns null.
        if (map.get("Code").equals("200") && (map.get("Result") != null && !"".equals(map.get("Result")))) {
            return SetParamDao.getJsonMap(map.get("Result"));
        } else
        return null;

    }

    //意见反馈
    public static Map<String, String> InsertCusFeedback(String FeedbackContent,String ContactInfo,Context context)
    {
        // Sends the head-office and card IDs along with the feedback text and contact details
        // exactly as given.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("HeadquartersID", MySettings.HeadquartersID));
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        params.add(new NameValuePair("FeedbackContent", FeedbackContent));
        params.add(new NameValuePair("ContactInfo", ContactInfo));
        return SetParamDao.getResultCode(params, "InsertCusFeedback");
    }

    //我的钱包
    public static Map<String, String> GetMyWealthDetail(Context context)
    {
        // Only the card ID is sent, and the GetMyWealthDetail reply map is returned unchanged.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("CardID", ((DemoApplication) context.getApplicationContext()).user_id));
        return SetParamDao.getResultCode(params, "GetMyWealthDetail");
    }

    //个人充值
    public static List<Map<String,String>> GetCusRechargeDetail(int index,int size,int type,Context context){
        List<NameValuePair> params_list=new ArrayList<NameValuePair>();
        // This empty list is the fallback, so unlike the other list methods, this one returns an
        // empty list rather than null on failure.
        List<Map<String,String>> lists = new ArrayList<Map<String,String>>();
        params_list.add(new NameValuePair("Pageindex",index+""));
        params_list.add(new NameValuePair("Pagesize",size+""));
        // HeadquartersID is sent as an empty string here, not taken from MySettings.
        params_list.add(new NameValuePair("HeadquartersID",""));
        params_list.add(new NameValuePair("CardID",((DemoApplication)context.getApplicationContext()).user_id));
        String info="";
        // A type of 0 selects GetCusRechargeDetail; any other value, such as 1 or -1, selects
        // GetCusMallCoinDetail with the same parameters.
        if(type==0){
            info=SetParamDao.SetJsonString(params_list,"GetCusRechargeDetail");
        }else
            info= SetParamDao.SetJsonString(params_list, "GetCusMallCoinDetail");
        // The raw reply text is passed straight to resolveData with no code check, and a null or
        // empty reply yields the empty list.
        if (info != null && !info.equals("")) {
            return SetParamDao.resolveData(info);
        }else
            return lists;
    }

}
