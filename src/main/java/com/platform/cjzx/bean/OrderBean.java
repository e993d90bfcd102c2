/*
 * Holds one order. It carries order number and type, shop number, ID and name, logistics money,
 * mall coin used and its cash value, ZFMoney, YSMoney, state, total, creation and server times,
 * receiving type, a MaxTime text and a list of DetailsBean lines. Each accessor only stores or
 * returns its field, so no total is computed from the lines. MaxTime starts as the text "0", and
 * every other reference field starts null.
 */
package com.platform.cjzx.bean;

import java.util.List;

public class OrderBean {

    private double OrderLogisticsMoney;

    private String OrderNO;

    private String OrderType;

    /**
     * A long here, while GoodsReviewsBean keeps ShopNO as a String, so passing one to the other
     * needs conversion.
     */
    private long ShopNO;

    private String ShopID;

    private double UseMallCoin;

    private double UseMallCoinToCash;

    private String ShopName;

    /**
     * ZFMoney and YSMoney are separate doubles. Nothing here checks either one against TotalAmount
     * or the detail lines.
     */
    private double ZFMoney;

    /**
     * An int code whose allowed values are not defined in this class.
     */
    private int OrderState;

    private double TotalAmount;

    private String CreateTime;

    /**
     * CreateTime and ServerTime are both text, so any time difference between them needs both
     * parsed first.
     */
    private String ServerTime;

    private String ReceivingType;

    /**
     * Starts as "0", so getMaxTime returns that text rather than null when no setter has run.
     */
    private String MaxTime = "0";

    /**
     * Null until setDetails runs; the list reference is stored as given.
     */
    private List<DetailsBean> Details;

    private double YSMoney;

    public double getOrderLogisticsMoney() {
        return OrderLogisticsMoney;
    }

    public void setOrderLogisticsMoney(double orderLogisticsMoney) {
        OrderLogisticsMoney = orderLogisticsMoney;
    }

    public long getShopNO() {
        return ShopNO;
    }

    public void setShopNO(long shopNo) {
        ShopNO = shopNo;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public double getUseMallCoin() {
        return UseMallCoin;
    }

    public void setUseMallCoin(double useMallCoin) {
        UseMallCoin = useMallCoin;
    }

    public double getUseMallCoinToCash() {
        return UseMallCoinToCash;
    }

    public void setUseMallCoinToCash(double useMallCoinToCash) {
        UseMallCoinToCash = useMallCoinToCash;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public double getZFMoney() {
        return ZFMoney;
    }

    public void setZFMoney(double zfMoney) {
        ZFMoney = zfMoney;
    }

    public double getYSMoney() {
        return YSMoney;
    }

    public void setYSMoney(double ysMoney) {
        YSMoney = ysMoney;
    }

    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int orderState) {
        OrderState = orderState;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public String getReceivingType() {
        return ReceivingType;
    }

    public void setReceivingType(String receivingType) {
        ReceivingType = receivingType;
    }

    public String getMaxTime() {
        return MaxTime;
    }

    public void setMaxTime(String maxTime) {
        MaxTime = maxTime;
    }

    public List<DetailsBean> getDetails() {
        return Details;
    }

    public void setDetails(List<DetailsBean> Details) {
        this.Details = Details;
    }

    /**
     * A static nested class, so a DetailsBean can be created without an OrderBean, unlike the
     * inner ImageText of GoodsBean. Each one holds a line's name, plus its amount and YSMoney as
     * doubles.
     */
    public static class DetailsBean {

        private String FmcgName;

        private double BuyAmount;

        private double YSMoney;

        public String getFmcgName() {
            return FmcgName;
        }

        public void setFmcgName(String fmcgName) {
            FmcgName = fmcgName;
        }

        public double getBuyAmount() {
            return BuyAmount;
        }

        public void setBuyAmount(double buyAmount) {
            BuyAmount = buyAmount;
        }

        public double getYSMoney() {
            return YSMoney;
        }

        public void setYSMoney(double ysMoney) {
            YSMoney = ysMoney;
        }

    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

}
