/*
 * Holds one shopping-cart line: buyer card, shop, product, quantity, prices and stock as strings,
 * plus two selection flags. Lines order by shop name through compareTo, so sorting a list of them
 * brings lines of the same shop together. Both flags start true, so a newly created line counts as
 * selected until cleared.
 */
package com.platform.cjzx.bean;

public class Shopping_cart implements Comparable<Shopping_cart> {
    /**
     * Quantity, prices and stock are text; parse BuyAmount and a price before multiplying them
     * into a line total.
     */
    String CardID, HeadquartersID, ShopID,ShopName, BuyAmount, StandardPrice, CustomerPrice, GoodsName, GoodsID, GoodsSmallPhotoUrl, StockAmount, GoodsTypeID,MobilePrice;
    boolean isChecked = true;
    /**
     * Separate from isChecked; the class keeps the two flags independent and nothing here changes
     * one when the other is set.
     */
    boolean isChiefChecked = true;

    public boolean isChiefChecked() {
        return isChiefChecked;
    }

    public void setChiefChecked(boolean chiefChecked) {
        isChiefChecked = chiefChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
    }

    public String getHeadquartersID() {
        return HeadquartersID;
    }

    public void setHeadquartersID(String headquartersID) {
        HeadquartersID = headquartersID;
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

    public String getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        BuyAmount = buyAmount;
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

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getGoodsSmallPhotoUrl() {
        return GoodsSmallPhotoUrl;
    }

    public void setGoodsSmallPhotoUrl(String goodsSmallPhotoUrl) {
        GoodsSmallPhotoUrl = goodsSmallPhotoUrl;
    }

    public String getStockAmount() {
        return StockAmount;
    }

    public void setStockAmount(String stockAmount) {
        StockAmount = stockAmount;
    }

    public String getGoodsTypeID() {
        return GoodsTypeID;
    }

    public void setGoodsTypeID(String goodsTypeID) {
        GoodsTypeID = goodsTypeID;
    }

    public String getMobilePrice() {
        return MobilePrice;
    }

    public void setMobilePrice(String mobilePrice) {
        MobilePrice = mobilePrice;
    }


    /**
     * Prints every string field but not the two selection flags, so selection state does not
     * appear in this output.
     */
    @Override
    public String toString() {
        return "Shopping_cart{" +
                "CardID='" + CardID + '\'' +
                ", HeadquartersID='" + HeadquartersID + '\'' +
                ", ShopID='" + ShopID + '\'' +
                ", ShopName='" + ShopName + '\'' +
                ", BuyAmount='" + BuyAmount + '\'' +
                ", StandardPrice='" + StandardPrice + '\'' +
                ", CustomerPrice='" + CustomerPrice + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", GoodsID='" + GoodsID + '\'' +
                ", GoodsSmallPhotoUrl='" + GoodsSmallPhotoUrl + '\'' +
                ", StockAmount='" + StockAmount + '\'' +
                ", GoodsTypeID='" + GoodsTypeID + '\'' +
                ", MobilePrice='" + MobilePrice + '\'' +
                '}';
    }

    /**
     * Compares ShopName with String.compareTo, by UTF-16 code units, so "B" sorts before "a". This
     * ShopName must be non-null, and a null argument or a null ShopName in the argument throws
     * NullPointerException. Lines of the same shop compare as 0: a stable sort such as
     * Collections.sort keeps their earlier order, while a TreeSet or TreeMap keyed by these
     * objects keeps only one line per shop name.
     */
    @Override
    public int compareTo(Shopping_cart shopping_cart) {
        return ShopName.compareTo(shopping_cart.getShopName());
    }
}
