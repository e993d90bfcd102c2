/*
 * Holds an order looked up by its number, with the order's shop, money totals, state and a nested
 * list of purchased lines. Unlike the string-only order beans, money is double and coin, discount
 * and state values are int, so values that are never set read back as 0 rather than null. Field
 * names match the keys in the sample comments, and each DetailsBean mirrors one element of the
 * Details array.
 */
package com.platform.cjzx.bean;

import java.util.List;

public class OrderDetailByNoBean {

    /**
     * OrderNO : ABC242
     * ZFMoney : 9999.9
     * YSMoney : 2424
     * UseMallCoin : -324892
     * UseMallCoinToCash : -21321
     * Discount : 0
     * CreateTime : 2017-10-09 13:00:00
     * ReceivingTypeName : 预约送货
     * OrderState : 10
     * OrderStateName : 待派内送服务
     * Details : [{"FmcgName":"商品一","BuyAmount":10,"YSMoney":99.9},{"FmcgName":"商品二","BuyAmount":30,"YSMoney":30},{"FmcgName":"商品三","BuyAmount":66,"YSMoney":5645}]
     */
    private String ShopName;
    private String ShopID;
    /**
     * Stored as a primitive long while ShopID is a String; an unset value reads 0, which cannot be
     * told apart from a real 0.
     */
    private long ShopNO;
    private String OrderNO;
    /**
     * A double, so amounts carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004; round
     * before showing or comparing.
     */
    private double OrderLogisticsMoney;

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    /**
     * Declared after its accessors; where it sits has no effect on behavior.
     */
    private String OrderType;

    public long getShopNO() {
        return ShopNO;
    }

    public void setShopNO(long shopNO) {
        ShopNO = shopNO;
    }

    public double getOrderLogisticsMoney() {
        return OrderLogisticsMoney;
    }

    public void setOrderLogisticsMoney(double orderLogisticsMoney) {
        OrderLogisticsMoney = orderLogisticsMoney;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }


    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    //实际支付的钱
    private double ZFMoney;
    //应收款
    private double YSMoney;
    //使用积分
    private int UseMallCoin;
    //使用积分折现
    private int UseMallCoinToCash;
    //使用折扣
    private int Discount;
    /**
     * Kept as text in the form shown in the sample; parse it before comparing two orders by time.
     */
    private String CreateTime;
    private String ReceivingTypeName;
    //物流方式ID
    private int ReceivingType;
    /**
     * Primitive int paired with OrderStateName; an unset state reads 0, so a missing state and a
     * state of 0 look the same.
     */
    private int OrderState;
    private String OrderStateName;
    /**
     * A single String, not a list like Details; any structure inside it is left to the caller to
     * read.
     */
    private String ReceiptDetails;
    /**
     * The setter keeps the caller's list reference; null until set, so guard before iterating.
     */
    private List<DetailsBean> Details;

    public double getZFMoney() {
        return ZFMoney;
    }

    public void setZFMoney(double zFMoney) {
        ZFMoney = zFMoney;
    }

    public double getYSMoney() {
        return YSMoney;
    }

    public void setYSMoney(double ysMoney) {
        YSMoney = ysMoney;
    }

    public int getUseMallCoin() {
        return UseMallCoin;
    }

    public void setUseMallCoin(int useMallCoin) {
        UseMallCoin = useMallCoin;
    }

    public int getUseMallCoinToCash() {
        return UseMallCoinToCash;
    }

    public void setUseMallCoinToCash(int useMallCoinToCash) {
        UseMallCoinToCash = useMallCoinToCash;
    }

    public int getDiscount() {
        return Discount;
    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getReceivingType() {
        return ReceivingType;
    }

    public void setReceivingType(int receivingType) {
        ReceivingType = receivingType;
    }

    public String getReceivingTypeName() {
        return ReceivingTypeName;
    }

    public void setReceivingTypeName(String receivingTypeName) {
        ReceivingTypeName = receivingTypeName;
    }

    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int orderState) {
        OrderState = orderState;
    }

    public String getOrderStateName() {
        return OrderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        OrderStateName = orderStateName;
    }

    public String getReceiptDetails() {
        return ReceiptDetails;
    }

    public void setReceiptDetails(String receiptDetails) {
        ReceiptDetails = receiptDetails;
    }

    public List<DetailsBean> getDetails() {
        return Details;
    }

    public void setDetails(List<DetailsBean> details) {
        Details = details;
    }

    /**
     * Static nested, so instances are created without an outer OrderDetailByNoBean; one per
     * purchased line, with quantity as int and line amount as double.
     */
    public static class DetailsBean {
        /**
         * FmcgName : 商品一
         * BuyAmount : 10
         * YSMoney : 99.9
         */

        private String FmcgName;
        private int BuyAmount;
        /**
         * A double, so summing several lines can pick up rounding error; round the sum before
         * matching it against the order's YSMoney.
         */
        private double YSMoney;

        public String getFmcgName() {
            return FmcgName;
        }

        public void setFmcgName(String fmcgName) {
            FmcgName = fmcgName;
        }

        public int getBuyAmount() {
            return BuyAmount;
        }

        public void setBuyAmount(int buyAmount) {
            BuyAmount = buyAmount;
        }

        public double getYSMoney() {
            return YSMoney;
        }

        public void setYSMoney(double ysMoney) {
            YSMoney = ysMoney;
        }
    }
}
