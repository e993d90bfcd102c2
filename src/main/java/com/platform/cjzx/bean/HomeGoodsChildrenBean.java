/*
 * Holds one goods card of a home section. Prices, amounts and stock are all kept as text, next to
 * an isvi flag that defaults to true.
 */
package com.platform.cjzx.bean;

public class HomeGoodsChildrenBean {

    /**
     * True through the field initializer, which the no-argument constructor keeps. Only the
     * boolean constructor or setIsvi can change it.
     */
    boolean isvi = true;

    String TypeName;
    String GoodsID;
    String GoodsName;
    String GoodsSmallPhotoUrl;
    String BuyAmount;
    String StockAmount;
    String StandardPrice;
    String CustomerPrice;
    String MobilePrice;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    /**
     * Leaves isvi at true and every String field null.
     */
    public HomeGoodsChildrenBean(){

    }

    /**
     * Sets only isvi, as in new HomeGoodsChildrenBean(false), and leaves every goods field null.
     */
    public HomeGoodsChildrenBean(boolean isvi){
        this.isvi = isvi;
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

    public String getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        BuyAmount = buyAmount;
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

    public String getCustomerPrice() {
        return CustomerPrice;
    }

    public void setCustomerPrice(String customerPrice) {
        CustomerPrice = customerPrice;
    }

    public String getMobilePrice() {
        return MobilePrice;
    }

    public void setMobilePrice(String mobilePrice) {
        MobilePrice = mobilePrice;
    }

    /**
     * The getter is named isvi after the field, while the setter is setIsvi. The pair therefore
     * does not follow the isXxx and setXxx naming pattern.
     */
    public boolean isvi() {
        return isvi;
    }

    public void setIsvi(boolean isvi) {
        this.isvi = isvi;
    }


}
