/*
 * Holds one home-page module: identifying strings, a picture link and a target link, plus the list
 * of ItemscBean goods it shows. The values are plain fields that are set and read through the
 * accessors, and nothing here checks or derives them.
 */
package com.platform.cjzx.bs_bean;

import java.util.List;

public class HomePageFmcgsBean {

    String ModuleNO;
    /**
     * Starts as an empty string, unlike the other fields of this class, which stay null until set.
     */
    String TypeNO="";
    String ModuleName;
    String PicUri;
    String Url;
    /**
     * The fields have package access, so code in the same package can read them without the
     * getters.
     */
    List<ItemscBean> Items;

    public String getModuleNO() {
        return ModuleNO;
    }

    public void setModuleNO(String moduleNO) {
        ModuleNO = moduleNO;
    }

    public String getTypeNO() {
        return TypeNO;
    }

    public void setTypeNO(String typeNO) {
        TypeNO = typeNO;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public String getPicUri() {
        return PicUri;
    }

    public void setPicUri(String picUri) {
        PicUri = picUri;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public List<ItemscBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemscBean> items) {
        Items = items;
    }

    @Override
    public String toString() {
        // Items is printed by the list's own toString, which renders each ItemscBean through its
        // toString; a null list prints as "null".
        return "HomePageFmcgsBean{" +
                "ModuleNO='" + ModuleNO + '\'' +
                ", TypeNO='" + TypeNO + '\'' +
                ", ModuleName='" + ModuleName + '\'' +
                ", PicUri='" + PicUri + '\'' +
                ", Url='" + Url + '\'' +
                ", Items=" + Items +
                '}';
    }
}
