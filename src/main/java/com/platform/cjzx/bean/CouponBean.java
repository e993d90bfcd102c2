/*
 * Holds one coupon record as text fields covering identity, shop, use state, money amounts and
 * validity dates, each behind a plain getter and setter. Amounts and dates are strings, so any
 * arithmetic or date comparison needs parsing by the caller. Nothing here checks that the used and
 * remaining amounts agree with the face value.
 */
package com.platform.cjzx.bean;

public class CouponBean {
    private String CardID;
    private String CouponType;
    private String CouponName;
    private String ShopName;
    private String UseState;

    /**
     * The use-state accessors sit above the remaining field declarations, but they work like every
     * other pair.
     */
    public String getUseState() {
        return UseState;
    }

    public void setUseState(String useState) {
        UseState = useState;
    }

    private String FaceValue;
    /**
     * Money values are kept exactly as set, with no sign, range or format check.
     */
    private String UsedAmount;
    private String RemainAmount;
    /**
     * The validity dates are plain strings, and this class does not enforce that the start comes
     * before the end.
     */
    private String StartDate;
    private String EndDate;
    private String Remark;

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

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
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

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
