/*
 * Serializable list entry for a product. It holds ID, JointRate, name, small photo, three prices,
 * stock, shop ID, name and status, a promotion flag and an amount sold. CustomerPrice,
 * StandardPrice and StockAmount are doubles, while MobilePrice, SoldAmount and IsPromotionGoods
 * are text, so code that mixes them must parse. Setters only store values, and toString prints
 * every field except SoldAmount.
 */
package com.platform.cjzx.bean;

import java.io.Serializable;

public class ListGoodsBean implements Serializable {

    private String GoodsID;
    /**
     * A double with no range check; GoodsBean carries a JointRate field of the same name and type.
     */
    private double JointRate;
    private String GoodsName;
    private String GoodsSmallPhotoUrl;
    private double CustomerPrice;
    private double StockAmount;
    private double StandardPrice;
    private String ShopID;
    private String ShopName;
    /**
     * ShopStatus is an int code, and this class defines no set of allowed values for it.
     */
    private int ShopStatus;
    /**
     * A String rather than a boolean, so it holds whatever text was set and must be compared as
     * text.
     */
    private String IsPromotionGoods;
    private String MobilePrice;

    public String getSoldAmount() {
        return SoldAmount;
    }

    public void setSoldAmount(String soldAmount) {
        SoldAmount = soldAmount;
    }

    /**
     * Declared after its accessors, and the one field that toString leaves out.
     */
    private String SoldAmount;

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public double getJointRate() {
        return JointRate;
    }

    public void setJointRate(double jointRate) {
        JointRate = jointRate;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }


    public String getGoodsSmallPhotoUrl() {
        return GoodsSmallPhotoUrl;
    }

    public void setGoodsSmallPhotoUrl(String goodsSmallPhotoUrl) {
        GoodsSmallPhotoUrl = goodsSmallPhotoUrl;
    }

    public double getCustomerPrice() {
        return CustomerPrice;
    }

    public void setCustomerPrice(double customerPrice) {
        CustomerPrice = customerPrice;
    }

    public double getStockAmount() {
        return StockAmount;
    }

    public void setStockAmount(double stockAmount) {
        StockAmount = stockAmount;
    }

    public double getStandardPrice() {
        return StandardPrice;
    }

    public void setStandardPrice(double standardPrice) {
        StandardPrice = standardPrice;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public int getShopStatus() {
        return ShopStatus;
    }

    public void setShopStatus(int shopStatus) {
        ShopStatus = shopStatus;
    }

    public String getIsPromotionGoods() {
        return IsPromotionGoods;
    }

    public void setIsPromotionGoods(String isPromotionGoods) {
        IsPromotionGoods = isPromotionGoods;
    }

    public String getMobilePrice() {
        return MobilePrice;
    }

    public void setMobilePrice(String mobilePrice) {
        MobilePrice = mobilePrice;
    }

    /**
     * Doubles print in Java's default form, so a CustomerPrice of 49 shows as 49.0. MobilePrice
     * prints exactly as set, inside quotes.
     */
    @Override
    public String toString() {
        return "ListGoodsBean{" +
                "GoodsID='" + GoodsID + '\'' +
                ", JointRate=" + JointRate +
                ", GoodsName='" + GoodsName + '\'' +
                ", GoodsSmallPhotoUrl='" + GoodsSmallPhotoUrl + '\'' +
                ", CustomerPrice=" + CustomerPrice +
                ", StockAmount=" + StockAmount +
                ", StandardPrice=" + StandardPrice +
                ", ShopID='" + ShopID + '\'' +
                ", ShopName='" + ShopName + '\'' +
                ", ShopStatus=" + ShopStatus +
                ", IsPromotionGoods='" + IsPromotionGoods + '\'' +
                ", MobilePrice='" + MobilePrice + '\'' +
                '}';
    }


}
