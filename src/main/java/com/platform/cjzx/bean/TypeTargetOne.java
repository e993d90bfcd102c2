/*
 * Holds one platform type entry with its ID, name, image, contents text, shop ID and an on/off
 * status, read and written only through getters and setters with no checks or derived values.
 */
package com.platform.cjzx.bean;

public class TypeTargetOne {

    private String PlatformTypeID;
    private String PlatformTypeName;
    private String GoodsTypeImg;
    private String GoodsContents;
    private String shopID;
    /**
     * Status is a primitive boolean, so an object whose setStatus was never called reports false
     * from isStatus rather than null.
     */
    private boolean Status;

    public String getPlatformTypeID() {
        return PlatformTypeID;
    }

    public void setPlatformTypeID(String platformTypeID) {
        PlatformTypeID = platformTypeID;
    }

    public String getPlatformTypeName() {
        return PlatformTypeName;
    }

    public void setPlatformTypeName(String platformTypeName) {
        PlatformTypeName = platformTypeName;
    }

    public String getGoodsTypeImg() {
        return GoodsTypeImg;
    }

    public void setGoodsTypeImg(String goodsTypeImg) {
        GoodsTypeImg = goodsTypeImg;
    }

    public String getGoodsContents() {
        return GoodsContents;
    }

    public void setGoodsContents(String goodsContents) {
        GoodsContents = goodsContents;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }
}
