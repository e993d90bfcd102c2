/*
 * Holds a customer's profile data: level and level name, origin and responsible shop, nickname and
 * name, consumption and benefit figures, points, a child value and a picture link. Values are only
 * stored and returned, and no field is checked or converted here.
 */
package com.platform.cjzx.bs_bean;

public class MineBean {

    private String CustomerLevelName;
    /**
     * Defaults to an empty string, so getOrigin returns "" rather than null when no origin was
     * supplied; the other String fields stay null until set.
     */
    private String Origin = "";	//  该用户拥有产品的途径；1-平台自己 ，2-代理商-客户 ，3-商家
    /**
     * The pricing getters in ItemscBean and PromotionFmcgDetailsBean compare a preference stored
     * under the key "ResponsibleShopID". This class only holds its own value and writes no
     * preferences itself.
     */
    private String ResponsibleShopID;	// 该客户的商家ID
    private String ResponsibleShopName;	//该客户的商家名称
    private String NickName;
    /**
     * Consumption is kept as a string, while the benefit is a float and points an int, so each
     * needs its own conversion when they are combined.
     */
    private String  Customerconsumption;
    private float CustomerBenefit;
    private String Name;
    private int Points;
    /**
     * Stored as a string. The pricing getters elsewhere compare a preference named customer_level
     * against "1", "2" and "3".
     */
    private String CustomerLevel;
    private String CustomerChild;
    private String PicUrl;

    public String getCustomerLevelName() {
        return CustomerLevelName;
    }

    public void setCustomerLevelName(String customerLevelName) {
        CustomerLevelName = customerLevelName;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getResponsibleShopID() {
        return ResponsibleShopID;
    }

    public void setResponsibleShopID(String responsibleShopID) {
        ResponsibleShopID = responsibleShopID;
    }

    public String getResponsibleShopName() {
        return ResponsibleShopName;
    }

    public void setResponsibleShopName(String responsibleShopName) {
        ResponsibleShopName = responsibleShopName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getCustomerconsumption() {
        return Customerconsumption;
    }

    public void setCustomerconsumption(String customerconsumption) {
        Customerconsumption = customerconsumption;
    }

    public float getCustomerBenefit() {
        return CustomerBenefit;
    }

    public void setCustomerBenefit(float customerBenefit) {
        CustomerBenefit = customerBenefit;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

    public String getCustomerLevel() {
        return CustomerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        CustomerLevel = customerLevel;
    }

    public String getCustomerChild() {
        return CustomerChild;
    }

    public void setCustomerChild(String customerChild) {
        CustomerChild = customerChild;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }
}
