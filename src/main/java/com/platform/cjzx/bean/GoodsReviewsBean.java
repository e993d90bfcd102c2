/*
 * Holds one product review: its keys and times, status and display flag, the order, shop and goods
 * it belongs to, its text and level, a thumbnail, price and amount bought. The only constructor
 * takes the review text and level, so the class has no no-argument constructor. Every other field
 * is filled afterwards through setters that store values as given. The class is Serializable but
 * declares no serialVersionUID, so the runtime computes one from the class shape, and changing the
 * fields changes it.
 */
package com.platform.cjzx.bean;

import java.io.Serializable;

public class GoodsReviewsBean implements Serializable {
    /**
     * Sets only RatingContent and RatingLevel. Every other field keeps its default until a setter
     * runs: null for references, 0 for Status, DiscountPrice and BuyAmount.
     */
    public GoodsReviewsBean(String RatingContent, String RatingLevel) {
        this.RatingContent = RatingContent;
        this.RatingLevel = RatingLevel;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }



    public String getShopNO() {
        return ShopNO;
    }

    public void setShopNO(String shopNO) {
        ShopNO = shopNO;
    }

    public String getFmcgID() {
        return FmcgID;
    }

    public void setFmcgID(String fmcgID) {
        FmcgID = fmcgID;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getRatingContent() {
        return RatingContent;
    }

    public void setRatingContent(String ratingContent) {
        RatingContent = ratingContent;
    }

    public String getRatingLevel() {
        return RatingLevel;
    }

    public void setRatingLevel(String ratingLevel) {
        RatingLevel = ratingLevel;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        DiscountPrice = discountPrice;
    }

    public double getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(double buyAmount) {
        BuyAmount = buyAmount;
    }

    /**
     * PKID : MD201903221720179421090801
     * ID : MD201903221720179421090801
     * Remark : null
     * CreateTime : 2019-03-22 17:20:17
     * UpdateTime : 2019-03-22 17:20:17
     * Status : 1
     * DisplayStatus : false
     * OrderNO : 1003903121123293786
     * ShopNO : 2
     * FmcgID : 2
     * GoodsName : 良心印系统测试
     * RatingContent : 新增商品评论
     * RatingLevel : 1
     * Thumbnail :
     * DiscountPrice : 49
     * BuyAmount : 1
     */

    public String getPKID() {
        return PKID;
    }

    public void setPKID(String PKID) {
        this.PKID = PKID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Remark is typed Object and starts null, so callers must check its runtime type before using
     * it.
     */
    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
        this.Remark = Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * DisplayStatus is a String, not a boolean, so a value such as "false" must be tested by
     * comparing text.
     */
    public String getDisplayStatus() {
        return DisplayStatus;
    }

    public void setDisplayStatus(String DisplayStatus) {
        this.DisplayStatus = DisplayStatus;
    }



    private String PKID;
    private String ID;
    private Object Remark;
    private String CreateTime;
    private String UpdateTime;
    private int Status;
    private String DisplayStatus;
    private String OrderNO;
    private String ShopNO;
    private String FmcgID;
    private String GoodsName;
    private String RatingContent;
    /**
     * RatingLevel is text; the sample value is 1, and no range is enforced here.
     */
    private String RatingLevel;
    private String Thumbnail;
    private double DiscountPrice;
    /**
     * BuyAmount is a double here but a String in GoodsBean, GoodsDetailBean and
     * HomeGoodsChildrenBean, so values moved between these types need conversion.
     */
    private double BuyAmount;






}
