/*
 * Holds one purchased line, made up of goods ID, name, unit, total price and amount bought. Every
 * value is kept as text exactly as set.
 */
package com.platform.cjzx.bean;

public class GoodsDetailBean {
    /**
     * GoodsID : 2
     * GoodsName : 商品2
     * Unit : 个
     * TotalPrice : 44.98
     * BuyAmount : 6
     */

    private String GoodsID;
    private String GoodsName;
    private String Unit;
    /**
     * TotalPrice and BuyAmount are Strings, so with the sample 44.98 and 6 any arithmetic needs
     * parsing first. Nothing here checks that the total price matches the amount.
     */
    private String TotalPrice;
    private String BuyAmount;

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String GoodsID) {
        this.GoodsID = GoodsID;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public String getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(String BuyAmount) {
        this.BuyAmount = BuyAmount;
    }
}
