/*
 * Gathers payment settings for one shop: remaining and used amounts, coupon type, name and face
 * value, the wx merchant fields, the Ali account fields and an ERP shop number. All are strings
 * with no access modifier, and the class has no logic beyond getters and setters.
 */
package com.platform.cjzx.bean;

public class WZPaybean {
    //支付金额
    String RemainAmount;//剩余金额
    /**
     * RemainAmount and UsedAmount are both Strings, so any sum or comparison between them needs
     * parsing by the caller. Nothing here keeps them consistent with FaceValue or with each other.
     */
    String UsedAmount;//已用金额
//    卡劵基础设置
    String CouponType;//卡设置类型
    String CouponName;//卡设置名
    String FaceValue;//卡设置面值
    //  微信
    String wxAppld;//微信商户账号
    /**
     * The wx fields hold account identifiers and key values as plain Strings, and the getters hand
     * them back unchanged to any caller.
     */
    String wxMCHID;//微信商户号
    String wxPaykey;//商户密钥
    String wxSSLCERTPASSWORD;// 商户P12证书密码
//    支付宝
    String AlipayAccount;//支付宝收款账号
    String AlipubKey;//	商户支付宝公钥
    String AliAppId;//商户支付宝应用ID
    String ERPShopID;//ERP门店号

    public String getERPShopID() {
        return ERPShopID;
    }

    public void setERPShopID(String ERPShopID) {
        // The setter writes through this. because its parameter has the same name as the field and
        // would otherwise shadow it.
        this.ERPShopID = ERPShopID;
    }

    public String getCouponType() {
        return CouponType;
    }

    public void setCouponType(String couponType) {
        CouponType = couponType;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public String getFaceValue() {
        return FaceValue;
    }

    public void setFaceValue(String faceValue) {
        FaceValue = faceValue;
    }

    public String getUsedAmount() {
        return UsedAmount;
    }

    public void setUsedAmount(String usedAmount) {
        UsedAmount = usedAmount;
    }

    public String getRemainAmount() {
        return RemainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        RemainAmount = remainAmount;
    }

    public String getWxAppld() {
        return wxAppld;
    }

    public void setWxAppld(String wxAppld) {
        this.wxAppld = wxAppld;
    }

    public String getWxMCHID() {
        return wxMCHID;
    }

    public void setWxMCHID(String wxMCHID) {
        this.wxMCHID = wxMCHID;
    }

    public String getWxPaykey() {
        return wxPaykey;
    }

    public void setWxPaykey(String wxPaykey) {
        this.wxPaykey = wxPaykey;
    }

    public String getWxSSLCERTPASSWORD() {
        return wxSSLCERTPASSWORD;
    }

    public void setWxSSLCERTPASSWORD(String wxSSLCERTPASSWORD) {
        this.wxSSLCERTPASSWORD = wxSSLCERTPASSWORD;
    }

    public String getAliAppId() {
        return AliAppId;
    }

    public void setAliAppId(String aliAppId) {
        AliAppId = aliAppId;
    }

    public String getAlipayAccount() {
        return AlipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        AlipayAccount = alipayAccount;
    }

    public String getAlipubKey() {
        return AlipubKey;
    }

    public void setAlipubKey(String alipubKey) {
        AlipubKey = alipubKey;
    }
}
