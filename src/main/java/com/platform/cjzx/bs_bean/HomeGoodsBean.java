/*
 * Holds one home-page product entry as plain data that can be written with Java serialization;
 * VipPrice is an int, so it holds whole numbers only, and unset numbers read 0.
 */
package com.platform.cjzx.bs_bean;

import java.io.Serializable;

public class HomeGoodsBean implements Serializable{
    private int Priority;
    private String Name;
    private int SalesVolume;
    private int FmcgNO;
    /**
     * Typed as Object, so serializing the bean throws NotSerializableException if the stored
     * thumbnail does not implement Serializable.
     */
    private Object Thumbnail;
    private int VipPrice;

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public int getSalesVolume() {
        return SalesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        SalesVolume = salesVolume;
    }

    public int getFmcgNO() {
        return FmcgNO;
    }

    public void setFmcgNO(int fmcgNO) {
        FmcgNO = fmcgNO;
    }

    public Object getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(Object thumbnail) {
        Thumbnail = thumbnail;
    }

    public int getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(int vipPrice) {
        VipPrice = vipPrice;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
