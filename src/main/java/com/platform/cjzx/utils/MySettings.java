/*
 * Process-wide configuration kept in mutable public static fields. Every class reads them
 * directly, and a value written at runtime is seen by all later reads in the same process. The
 * fields go back to these initial values each time the process starts. URL fields are joined by
 * plain string concatenation, so trailing slashes and query prefixes such as companyID= must stay
 * as they are.
 */
package com.platform.cjzx.utils;

/**
 * 运行配置（可改的静态字段）。HeadquartersID 启动时由 DemoApplication 从设置读入，
 * APP_OLD_VERSION 由 UserSetting 写入当前版本号。
 */
public class MySettings {

    /** Interactive.asmx 表单接口前缀：接口名直接接在后面。 */
    public static String REQUESTURI = "http://api.erp.mall.example:30010/Interactive.asmx/";
    /** 总店 ID */
    public static String HeadquartersID = "";
    /** 已安装的版本号 */
    public static int APP_OLD_VERSION = 0;

    /** 招商合作页面 */
    public static String CooperationUrl = "http://h5.mall.example/cooperation.html";
    /** "敬请期待"页面 */
    public static String AwaitUrl = "http://h5.mall.example/await.html";
    /** 推荐注册二维码的域名（拼成 http://h5.{InvoteAddress}:30040/…） */
    public static String InvoteAddress = "mall.example";
    /** 支付宝异步通知地址 */
    public static String NOTIFY_URL = "http://api.erp.mall.example:30010/Interactive.asmx/AlipayNotify";
    /** 地图页标题中的门店名 */
    public static String shopName = "";

    /** 银联支付 */
    public static String baseURL_lianhang = "http://h5.mall.example/unionpay/pay";
    public static String dealReturn = "http://h5.mall.example/unionpay/return";
    /** 后面接公司 ID */
    public static String dealNotify = "http://api.erp.mall.example:30010/Interactive.asmx/UnionPayNotify?companyID=";
    public static String merId = "YOUR_UNIONPAY_MER_ID";
    public static String correspondentkey = "YOUR_UNIONPAY_KEY";
}
