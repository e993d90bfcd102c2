/*
 * Holds one product as listed in a shop, with product, price, stock and shop fields as strings
 * plus an int Sl. Three setters, setTest, setSize and setShopName, return this so they can be
 * chained; the rest return void and end a chain. Fields are package-private, so classes in this
 * package can read them without accessors.
 */
package com.platform.cjzx.bean;

public class Shop {
    /**
     * Prices, stock and MonthNum are text and need parsing before arithmetic; IsPromotionGoods is
     * a string, not a boolean, so compare it as text.
     */
    String PlatformTypeID, GoodsID, GoodsName, GoodsSmallPhotoUrl, CustomerPrice, StockAmount, StandardPrice, ShopID, ShopName, ShopStatus, IsPromotionGoods,size,MonthNum;
    /**
     * Primitive int, so it reads 0 until setSl is called.
     */
    int Sl ;
    String mobilePrice,test;

    public String getTest() {
        return test;
    }

    /**
     * Returns this, so a call like new Shop().setTest(a).setSize(b).setShopName(c) sets all three
     * on one object.
     */
    public Shop setTest(String test) {
        this.test = test;
        return this;
    }

    public String getMonthNum() {
        return MonthNum;
    }

    public void setMonthNum(String monthNum) {
        MonthNum = monthNum;
    }

    public int getSl() {
        return Sl;
    }

    public void setSl(int sl) {
        Sl = sl;
    }

    public String getMobilePrice() {
        return mobilePrice;
    }

    public String getSize() {
        return size;
    }

    public Shop setSize(String size) {
        this.size = size;
        return this;
    }

    public String getPlatformTypeID() {
        return PlatformTypeID;
    }

    public void setPlatformTypeID(String platformTypeID) {
        PlatformTypeID = platformTypeID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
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

    public String getCustomerPrice() {
        return CustomerPrice;
    }

    public void setCustomerPrice(String customerPrice) {
        CustomerPrice = customerPrice;
    }

    public String getStockAmount() {
        return StockAmount;
    }

    public void setStockAmount(String stockAmount) {
        StockAmount = stockAmount;
    }

    public String getStandardPrice() {
        return StandardPrice;
    }

    public void setStandardPrice(String standardPrice) {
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

    /**
     * Returns this, unlike setShopID and setShopStatus, so a name can be set as one step of a
     * chain.
     */
    public Shop setShopName(String shopName) {
        ShopName = shopName;
        return this;

    }

    public String getShopStatus() {
        return ShopStatus;
    }

    public void setShopStatus(String shopStatus) {
        ShopStatus = shopStatus;
    }

    public String getIsPromotionGoods() {
        return IsPromotionGoods;
    }

    public void setIsPromotionGoods(String isPromotionGoods) {
        IsPromotionGoods = isPromotionGoods;
    }

    // The passed value is ignored.
    public void setMobilePrice(String mobileprice) {



    }
}
