/*
 * Wraps order and payment calls. Order calls build NameValuePair lists and send them through
 * SetParamDao under a call name, then return parsed maps, the raw reply, or a boolean taken from
 * the reply text or the WebResult code. The two payment-signing methods and MaiMaiJin share one
 * path. They append parameters in list order, join them as &name=value, and URL-encode the whole
 * string in UTF-8. They then compute HMACSHA1.hmac_sha1 over it, add the result as parameter s,
 * and post the list with WebUtils.postHttpDataJson. HmacSHA1Encrypt is a standalone helper that
 * returns raw HMAC-SHA1 bytes through javax.crypto.
 */
package com.platform.cjzx.dao;

import android.content.Context;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bean.WebResult;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.HMACSHA1;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.utils.WebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class OrderDao {

    public static String code = "200"; // 请求状态
    public static String msg = ""; // 请求返回信息

    /**
     * 获取订单列表
     */
    public static List<Map<String, String>> getOrderListN(int pageNum, int pageSize,
                                                          String MHeadquartersID, String CardID, String otype) {
        // An empty list, not null, is returned when the reply is null or empty.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Page numbers travel as decimal strings, e.g. 2 becomes "2".
        params.add(new NameValuePair("Pageindex", "" + pageNum));
        params.add(new NameValuePair("Pagesize", "" + pageSize));
        params.add(new NameValuePair("HeadquartersID", MHeadquartersID));
        params.add(new NameValuePair("CardID", CardID));
        params.add(new NameValuePair("type", otype));
        String result = SetParamDao.SetJsonString(params, "GetOrderListN");
        if (result != null && !result.equals("")) {
            list = SetParamDao.resolveData(result);
        }
        return list;
    }

    /**
     * 支付宝支付签名
     */
    public static String signRsa(String type, String payMoney, String orderId, String shopID,
                                 Context mContext) {
        // The list order becomes the order of the signed string, so inserting, removing or moving
        // a parameter changes what is signed; the names here run in ascending order.
        List<NameValuePair> mmjData = new ArrayList<NameValuePair>();
        mmjData.add(new NameValuePair("api", "pay/appAlipay"));
        mmjData.add(new NameValuePair("appid", "YOUR_APP_ID"));
        mmjData.add(new NameValuePair("databaseName", "appmysql"));
        mmjData.add(new NameValuePair("orderNumber", orderId));
        // type must not be null: equals on it throws before the null-tolerant check below is
        // reached.
        if (type.equals("充值")) {
            String partner_login_id = "";
            // A recharge carries a partner id from saved preferences: origin "3" gives ERPCS plus
            // the UserName, anything else gives bs plus the long UserID, e.g. UserID 42 gives
            // bs42.
            if (SharedPreferencesHelper.getStringValue(mContext, "ResponsibleOrigin").equals("3")) {
                partner_login_id =
                        "ERPCS" + SharedPreferencesHelper.getStringValue(mContext, "UserName");
                mmjData.add(new NameValuePair("partner_login_id", partner_login_id));
            } else {
                partner_login_id = "bs" + SharedPreferencesHelper.getLongValue(mContext, "UserID");
                mmjData.add(new NameValuePair("partner_login_id", partner_login_id));
            }
        }
        mmjData.add(new NameValuePair("shopID", shopID));
        String subject = "";
        // The subject names the shop and the order; recharges use ResponsibleShopName, other
        // payments use shop_name.
        if ("充值".equals(type)) {
            subject =
                    "充值 " + SharedPreferencesHelper.getStringValue(mContext, "ResponsibleShopName")
                            + " " + orderId;
        } else {
            subject =
                    "消费 " + SharedPreferencesHelper.getStringValue(mContext, "shop_name") + " "
                            + orderId;
        }
        mmjData.add(new NameValuePair("subject", subject));
        // t is the current time in epoch milliseconds, so the signed string changes from one call
        // to the next.
        String t = "" + new Date().getTime();
        mmjData.add(new NameValuePair("t", t));
        mmjData.add(new NameValuePair("token", ""));
        mmjData.add(new NameValuePair("total_amount", payMoney));
        // Recharges and other payments are told apart by tradeCode, 3033 versus 3027.
        if (type.equals("充值")) {
            mmjData.add(new NameValuePair("tradeCode", "3033"));
        } else {
            mmjData.add(new NameValuePair("tradeCode", "3027"));
        }
        mmjData.add(new NameValuePair("uid", ""));
        // Each pair is prefixed with &, so the text starts with one: the pairs api=pay/appAlipay
        // and appid=X give &api=pay/appAlipay&appid=X. Values are not encoded one by one before
        // joining.
        StringBuffer rawBuffer = new StringBuffer();
        for (int i = 0; i < mmjData.size(); i++) {
            rawBuffer.append("&" + mmjData.get(i).getName() + "=" + mmjData.get(i).getValue());
        }
        String sss = "";
        try {
            MyLog.e("aaa", "示例支付原串" + rawBuffer.toString());
            // Encoding the whole string turns & into %26, = into %3D and / into %2F, so the
            // signature covers the encoded form, not the raw one.
            sss = URLEncoder.encode(rawBuffer.toString(), "utf-8");
            MyLog.e("aaa", "示例支付url原串" + sss);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The HMAC is taken over sss, the encoded text, and its output becomes parameter s.
        String sha1 = HMACSHA1.hmac_sha1("YOUR_PAYMENT_SECRET&", sss);
        MyLog.e("aaa", "示例支付sha1原串" + sha1);
        String url = "http://universal.openapi.payment.example";
        MyLog.e("aaa", url);
        // s is appended after signing, so it is not part of the signed text; it is the last
        // parameter posted.
        mmjData.add(new NameValuePair("s", sha1));
        // The raw reply string is returned to the caller without parsing.
        String result = WebUtils.postHttpDataJson(url, mmjData);
        MyLog.e("aaa", "示例支付返回" + result);
        return result;
    }

    /**
     * 微信支付
     * 获取微信签名
     *
     * @param total_fee 订单金额
     * @param order_id  订单id
     * @param store_id  所属门店id
     * @param type      消费充值标识
     */
    public static String weixinSign(String total_fee, String order_id, String store_id,
                                    String type, Context mContext) {
        // Uses the same signing path as signRsa, but with different names: body, dbname, order_id,
        // store_id, system_type and total_fee. Here too the list order is the signed order.
        List<NameValuePair> mmjData = new ArrayList<NameValuePair>();
        mmjData.add(new NameValuePair("api", "wechat/wechatAppPayment"));
        mmjData.add(new NameValuePair("appid", "YOUR_APP_ID"));
        String body = "";
        // body names the shop and the order exactly as subject does in signRsa.
        if ("充值".equals(type)) {
            body =
                    "充值 " + SharedPreferencesHelper.getStringValue(mContext, "ResponsibleShopName")
                            + " " + order_id;
        } else {
            body =
                    "消费 " + SharedPreferencesHelper.getStringValue(mContext, "shop_name") + " "
                            + order_id;
        }
        mmjData.add(new NameValuePair("body", body));
        mmjData.add(new NameValuePair("dbname", "appmysql"));
        mmjData.add(new NameValuePair("order_id", order_id));
        // Uses the same partner id rule as signRsa, and here too type must not be null.
        if (type.equals("充值")) {
            String partner_login_id = "";
            if (SharedPreferencesHelper.getStringValue(mContext, "ResponsibleOrigin").equals("3")) {
                partner_login_id =
                        "ERPCS" + SharedPreferencesHelper.getStringValue(mContext, "UserName");
                mmjData.add(new NameValuePair("partner_login_id", partner_login_id));
            } else {
                partner_login_id = "bs" + SharedPreferencesHelper.getLongValue(mContext, "UserID");
                mmjData.add(new NameValuePair("partner_login_id", partner_login_id));
            }
        }
        // store_id and system_type cs are sent for both recharges and other payments.
        mmjData.add(new NameValuePair("store_id", store_id));
        mmjData.add(new NameValuePair("system_type", "cs"));
        String t = "" + new Date().getTime();
        mmjData.add(new NameValuePair("t", t));
        mmjData.add(new NameValuePair("token", ""));
        mmjData.add(new NameValuePair("total_fee", total_fee));
        // Only recharges send trade_code (3049); for other payments the field is absent from both
        // the signed text and the post.
        if (type.equals("充值")) {
            mmjData.add(new NameValuePair("trade_code", "3049"));
        }
        mmjData.add(new NameValuePair("uid", ""));
        StringBuffer rawBuffer = new StringBuffer();
        for (int i = 0; i < mmjData.size(); i++) {
            rawBuffer.append("&" + mmjData.get(i).getName() + "=" + mmjData.get(i).getValue());
        }
        String sss = "";
        try {
            MyLog.e("aaa", "示例支付原串" + rawBuffer.toString());
            sss = URLEncoder.encode(rawBuffer.toString(), "utf-8");
            MyLog.e("aaa", "示例支付url原串" + sss);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sha1 = HMACSHA1.hmac_sha1("YOUR_PAYMENT_SECRET&", sss);
        MyLog.e("aaa", "示例支付sha1原串" + sha1);
        String url = "http://universal.openapi.payment.example";
        MyLog.e("aaa", url);
        mmjData.add(new NameValuePair("s", sha1));
        String result = WebUtils.postHttpDataJson(url, mmjData);
        MyLog.e("aaa", "示例支付返回" + result);
        return result;
    }

    /**
     * 支付测试请求
     */
    public static void MaiMaiJin() {
        // Posts a fixed order, shop, subject and an amount of 0.01 through the same signing path
        // with its own key, and only logs the reply; nothing is returned.
        List<NameValuePair> mmjData = new ArrayList<NameValuePair>();
        mmjData.add(new NameValuePair("api", "pay/appAlipay"));
        mmjData.add(new NameValuePair("appid", "YOUR_APP_ID"));
        mmjData.add(new NameValuePair("databaseName", "appmysql"));
        mmjData.add(new NameValuePair("orderNumber", "1234567890"));
        mmjData.add(new NameValuePair("shopID", "188030F6-EAD3-4B11-962E-8A7933E50147"));
        mmjData.add(new NameValuePair("subject", "示例便利店支付"));
        String t = "" + new Date().getTime();
        mmjData.add(new NameValuePair("t", t));
        mmjData.add(new NameValuePair("token", ""));
        mmjData.add(new NameValuePair("total_amount", "0.01"));
        mmjData.add(new NameValuePair("tradeCode", "3027"));
        mmjData.add(new NameValuePair("uid", ""));
        StringBuffer rawBuffer = new StringBuffer();
        for (int i = 0; i < mmjData.size(); i++) {
            rawBuffer.append("&" + mmjData.get(i).getName() + "=" + mmjData.get(i).getValue());
        }
        String sss = "";
        try {
            MyLog.e("aaa", "示例支付原串" + rawBuffer.toString());
            sss = URLEncoder.encode(rawBuffer.toString(), "utf-8");
            MyLog.e("aaa", "示例支付url原串" + sss);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sha1 = HMACSHA1.hmac_sha1("YOUR_TEST_PAYMENT_SECRET&", sss);
        MyLog.e("aaa", "示例支付sha1原串" + sha1);
        String url = "http://universal.openapi.payment.example";
        MyLog.e("aaa", url);
        mmjData.add(new NameValuePair("s", sha1));
        MyLog.e("aaa", "示例支付返回" + WebUtils.postHttpDataJson(url, mmjData));
    }


    /**
     * 确认订单————确认结算
     *
     * @param OrderID
     * @return
     */
    public static boolean confirmOrders(String OrderID) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("OrderID", OrderID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "ConfirmOrders";

        String returnResult = SetParamDao.getSuccResult(StringUtils.getParams(jsonobj), url);
        // Returns true only when the reply is exactly succ; a null or any other reply gives false.
        if (("succ").equals(returnResult)) {
            return true;
        }
        return false;
    }


    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";

    /**
     * HMAC-SHA1加密
     */
    public static byte[] HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        // Both key and text are turned into UTF-8 bytes. The result is the raw 20-byte HMAC-SHA1
        // digest, not hex or Base64, and any crypto or encoding failure is thrown to the caller.
        byte[] data = encryptKey.getBytes(ENCODING);
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称

        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(ENCODING);
        // 完成 Mac 操作
        byte[] digest = mac.doFinal(text);
        return digest;
    }

    /**
     * 取消订单——原子接口
     *
     * @param OrderID            订单ID
     * @param CancelReasonCode   原因编码
     * @return
     */
    public static String CancelOrderN(String OrderID, String CancelReasonCode, Context mContext) {

        // CardID comes from the application's user_id, so mContext's application must be a
        // DemoApplication.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("OrderID", OrderID));
        params.add(new NameValuePair("CardID",
                ((DemoApplication) mContext.getApplicationContext()).user_id));
        params.add(new NameValuePair("CancelReasonCode", CancelReasonCode));
        // The reply string is returned just as SetParamDao gives it, with no check.
        return SetParamDao.getSuccResult(params, "CancelOrderN");
    }

    /**
     * 订单退货——原子接口
     * @param OrderID         订单ID
     * @param ReturnsGoodsCode        退货编码
     * @return
     */
    public static String ReturnGoods(String OrderID, String ReturnsGoodsCode) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("OrderID", OrderID));
        // The headquarters id is read from MySettings, not passed in.
        params.add(new NameValuePair("HeadquartersID", MySettings.HeadquartersID));
        params.add(new NameValuePair("ReturnsGoodsCode", ReturnsGoodsCode));
        return SetParamDao.getSuccResult(params, "ReturnGoods");
    }

    /**
     * 获取取消原因——原子接口
     *
     * @param
     * @return
     */
    public static List<Map<String, String>> getCancelOrderReason(int Type) {
        // Type travels as a decimal string; an empty list comes back when the reply is null or
        // empty.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Type", "" + Type));
        String result = SetParamDao.getSuccResult(params, "GetCancelOrderReason");
        if (result != null && !result.equals("")) {
            list = SetParamDao.resolveData(result);
        }
        return list;
    }

    /**
     * 完成订单——原子接口
     *
     * @param OrderID
     * @return
     */
    public static boolean CompleteOrder(String OrderID, Context mContext, String MHeadquartersID) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("OrderID", OrderID));
        params.add(new NameValuePair("HeadquartersID", MHeadquartersID));
        // Mobile is read from userMobile on the DemoApplication.
        params.add(new NameValuePair("Mobile",
                ((DemoApplication) mContext.getApplicationContext()).userMobile));
        WebResult wr = SetParamDao.getWebResult(params, "CompleteOrder");
        // Success means the WebResult code is exactly "200"; any other code gives false.
        if ("200".equals(wr.getCode())) {
            return true;
        }
        return false;
    }

    /**
     * 确认收货N
     *
     * @param OrderID
     * @param mContext
     * @return
     */
    public static boolean ConfirmReceipt(String OrderID, Context mContext) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("OrderID", OrderID));
        params.add(new NameValuePair("CardID",
                ((DemoApplication) mContext.getApplicationContext()).user_id));
        params.add(new NameValuePair("HeadquartersID", MySettings.HeadquartersID));
        // Uses the same success rule as CompleteOrder: only code "200" returns true.
        WebResult wr = SetParamDao.getWebResult(params, "ConfirmReceipt");
        if ("200".equals(wr.getCode())) {
            return true;
        }
        return false;
    }

    /**
     * 获取企业id
     */
    public static String getCompanyID(String headquartersID) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("headquartersID", headquartersID));
        // GetCompanyID goes through SetJsonString, like getOrderListN, rather than getSuccResult.
        String result = SetParamDao.SetJsonString(params, "GetCompanyID");
        String company = "";
        try {
            // The reply must be a JSON array whose first object holds companyID. A malformed
            // reply, an empty array or a missing key raises JSONException, which is caught, and ""
            // is returned.
            JSONArray ja = JSONArrayInstrumentation.init(result);
            JSONObject job = ja.getJSONObject(0);
            company = job.getString("companyID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return company;
    }
}
