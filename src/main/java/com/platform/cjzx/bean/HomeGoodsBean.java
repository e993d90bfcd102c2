/*
 * Describes one home page goods section. It holds a platform type ID and name, a shop ID, a status
 * flag, a time window text, a return type, a section image and the child goods list.
 */
package com.platform.cjzx.bean;

import java.util.List;

public class HomeGoodsBean {

    /**
     * PlatformTypeID : 11
     * PlatformTypeName : 为每种商品创建一个专用商品
     * ShopID : 2343
     * Status : false
     * spikeTime : 10:00:00 - 17:40:00
     */

    String PlatformTypeID;
    String PlatformTypeName;
    String ShopID;
    /**
     * Read through isStatus, the boolean accessor form, and false until set.
     */
    boolean Status;
    /**
     * Held as a single string, like the sample 10:00:00 - 17:40:00. Nothing here splits it into a
     * start and an end.
     */
    String spikeTime;
    String ReturnType;
    String GoodsTypeImg;

    public String getGoodsTypeImg() {
        return GoodsTypeImg;
    }

    public void setGoodsTypeImg(String goodsTypeImg) {
        GoodsTypeImg = goodsTypeImg;
    }

    public String getReturnType() {
        return ReturnType;
    }

    public void setReturnType(String returnType) {
        ReturnType = returnType;
    }

    /**
     * Null until setChildren runs. The setter stores the caller's list itself, so later changes
     * the caller makes to that list show up here.
     */
    List<HomeGoodsChildrenBean> Children;

    public String getPlatformTypeID() {
        return PlatformTypeID;
    }

    public void setPlatformTypeID(String PlatformTypeID) {
        this.PlatformTypeID = PlatformTypeID;
    }

    public String getPlatformTypeName() {
        return PlatformTypeName;
    }

    public void setPlatformTypeName(String PlatformTypeName) {
        this.PlatformTypeName = PlatformTypeName;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String ShopID) {
        this.ShopID = ShopID;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public String getSpikeTime() {
        return spikeTime;
    }

    public void setSpikeTime(String spikeTime) {
        this.spikeTime = spikeTime;
    }

    public List<HomeGoodsChildrenBean> getChildren() {
        return Children;
    }

    public void setChildren(List<HomeGoodsChildrenBean> Children) {
        this.Children = Children;
    }


}
