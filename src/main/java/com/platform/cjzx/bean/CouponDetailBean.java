/*
 * Records one use of a coupon card against an order as plain string fields with getters and
 * setters. The amount stays as text, so summing several uses needs parsing by the caller.
 */
package com.platform.cjzx.bean;

public class CouponDetailBean {
    private String CardID;  //用户卡ID
    private String CouponType;  //卡券类型
    private String CouponName;  //卡券名称
    private String OrderID; //交易单号
    /**
     * No sign or currency check is made, and whatever string is set is returned unchanged.
     */
    private String Money;  //使用金额
    private String Remark;   //备注
    /**
     * The time is kept as text, so sorting uses by it as strings is only correct when all values
     * share one fixed-width format.
     */
    private String CreateTime;  //使用时间

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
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

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
