/*
 * Holds one classification entry, with an ID, a display name and an image address, all kept as
 * strings behind plain accessors. The adapter shows the name on each row and passes the ID and
 * name to its click callback.
 */
package com.platform.cjzx.bean;

public class CalssifyBean {
    private String PlatformTypeID;
    private String PlatformTypeName;
    private String  GoodsTypeImg;

    public String getPlatformTypeID() {
        return PlatformTypeID;
    }

    public void setPlatformTypeID(String platformTypeID) {
        PlatformTypeID = platformTypeID;
    }

    public String getPlatformTypeName() {
        return PlatformTypeName;
    }

    public String getGoodsTypeImg() {
        return GoodsTypeImg;
    }

    public void setGoodsTypeImg(String goodsTypeImg) {
        GoodsTypeImg = goodsTypeImg;
    }

    public void setPlatformTypeName(String platformTypeName) {
        PlatformTypeName = platformTypeName;
    }
}
