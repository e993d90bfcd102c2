package com.platform.cjzx.utils;

/**
 * 微信支付参数。
 */
public class Const {
    /** 微信开放平台 AppID */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** 微信支付商户号 */
    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    /** 微信支付异步通知地址 */
    public static final String NOTIFY_URL = "http://api.erp.mall.example:30010/Interactive.asmx/WeixinNotify";
    /** 商户 API 密钥（签名时接在 key= 后） */
    public static final String API_KEY = "YOUR_WECHAT_API_KEY";
}
