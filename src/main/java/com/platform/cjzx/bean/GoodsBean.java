/*
 * Carries the detail record of one product: shop name, photo addresses, several prices,
 * description, stock, rating figures, type, origin, provider, recommended goods, a list of image
 * entries, and more. Every getter and setter only reads or stores its field, with no checks and no
 * derived values. Nulls and any numbers pass through unchanged. The double and int fields stay at
 * zero until a setter runs. Prices are doubles except MobilePrice, which is text, and toString
 * prints only part of the fields.
 */
package com.platform.cjzx.bean;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsBean {
    private String ShopName;
    private String GoodsSmallPhotoUrl;
    private String GoodsBigPhotoUrl;
    /**
     * StandardPrice and CustomerPrice are binary doubles, so 0.1 + 0.2 is held as
     * 0.30000000000000004. Format the value before display if exact cents matter.
     */
    private double StandardPrice;
    private double CustomerPrice;
    private String GoodsName;
    private String OnlineGoodsDescripe;
    /**
     * Stock is a double while BuyAmount further down is a String, so comparing the two needs
     * BuyAmount parsed first.
     */
    private double StockAmount;
    private int RatingNum;
    /**
     * Kept as a whole number; nothing here checks that it stays within 0 to 100.
     */
    private int GoodRatingPercent;
    private String GoodsTypeID;

    private String ProductionAddress;
    private String ProviderName;
    /**
     * The field shares its name with its element type. Java reads the name as the type inside the
     * generic argument and as the field in the accessor bodies, so renaming either one needs care.
     */
    private List<RecommendGoods> RecommendGoods;
    public double getJointRate() {
        return JointRate;
    }

    public void setJointRate(double jointRate) {
        JointRate = jointRate;
    }

    private double JointRate;

    public List<ImageText> getImageText() {
        return ImageText;
    }

    public void setImageText(List<ImageText> imageText) {
        ImageText = imageText;
    }
    public List<RecommendGoods> getRecommendGoods() {
        return RecommendGoods;
    }

    public void setRecommendGoods(List<RecommendGoods> recommendGoods) {
        RecommendGoods = recommendGoods;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public void setProviderName(String providerName) {
        ProviderName = providerName;
    }

    public String getProductionAddress() {
        return ProductionAddress;
    }

    public void setProductionAddress(String productionAddress) {
        ProductionAddress = productionAddress;
    }

    /**
     * Like RecommendGoods, this field has the same name as its element type, the inner ImageText
     * class below.
     */
    private List<ImageText> ImageText;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing GoodsBean. It can
     * only be built through one, as in outer.new ImageText().
     */
    public class ImageText {
        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        private String ImageUrl;
    }




    public String getGoodsCodeID() {
        return GoodsCodeID;
    }

    public void setGoodsCodeID(String goodsCodeID) {
        GoodsCodeID = goodsCodeID;
    }

    private String GoodsCodeID;


    public String getUseingDate() {
        return UseingDate;
    }

    public void setUseingDate(String useingDate) {
        UseingDate = useingDate;
    }

    private String UseingDate;

    public String getUseingDateUnit() {
        return UseingDateUnit;
    }

    public void setUseingDateUnit(String useingDateUnit) {
        UseingDateUnit = useingDateUnit;
    }

    private String UseingDateUnit;


    /**
     * Kept as text, unlike the double prices above, so callers must parse it before any
     * arithmetic. A null or non-numeric value would then fail to parse.
     */
    private String MobilePrice;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getGoodsSmallPhotoUrl() {
        return GoodsSmallPhotoUrl;
    }

    public void setGoodsSmallPhotoUrl(String goodsSmallPhotoUrl) {
        GoodsSmallPhotoUrl = goodsSmallPhotoUrl;
    }

    public String getGoodsBigPhotoUrl() {
        return GoodsBigPhotoUrl;
    }

    public void setGoodsBigPhotoUrl(String goodsBigPhotoUrl) {
        GoodsBigPhotoUrl = goodsBigPhotoUrl;
    }

    public double getStandardPrice() {
        return StandardPrice;
    }

    public void setStandardPrice(double standardPrice) {
        StandardPrice = standardPrice;
    }

    public double getCustomerPrice() {
        return CustomerPrice;
    }

    public void setCustomerPrice(double customerPrice) {
        CustomerPrice = customerPrice;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getOnlineGoodsDescripe() {
        return OnlineGoodsDescripe;
    }

    public void setOnlineGoodsDescripe(String onlineGoodsDescripe) {
        OnlineGoodsDescripe = onlineGoodsDescripe;
    }

    public double getStockAmount() {
        return StockAmount;
    }

    public String getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        BuyAmount = buyAmount;
    }

    private String BuyAmount;
    public void setStockAmount(double stockAmount) {
        StockAmount = stockAmount;
    }

    public int getRatingNum() {
        return RatingNum;
    }

    public void setRatingNum(int ratingNum) {
        RatingNum = ratingNum;
    }

    public int getGoodRatingPercent() {
        return GoodRatingPercent;
    }

    public void setGoodRatingPercent(int goodRatingPercent) {
        GoodRatingPercent = goodRatingPercent;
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
     * Prints shop, photos, prices, name, description, stock, ratings, type and MobilePrice. It
     * leaves out origin, provider, recommended goods, JointRate, images, GoodsCodeID, both usage
     * date fields and BuyAmount.
     */
    @Override
    public String toString() {
        return "GoodsBean{" +
                "ShopName='" + ShopName + '\'' +
                ", GoodsSmallPhotoUrl='" + GoodsSmallPhotoUrl + '\'' +
                ", GoodsBigPhotoUrl='" + GoodsBigPhotoUrl + '\'' +
                ", StandardPrice=" + StandardPrice +
                ", CustomerPrice=" + CustomerPrice +
                ", GoodsName='" + GoodsName + '\'' +
                ", OnlineGoodsDescripe='" + OnlineGoodsDescripe + '\'' +
                ", StockAmount=" + StockAmount +
                ", RatingNum=" + RatingNum +
                ", GoodRatingPercent=" + GoodRatingPercent +
                ", GoodsTypeID='" + GoodsTypeID + '\'' +
                ", MobilePrice='" + MobilePrice + '\'' +
                '}';
    }
}
