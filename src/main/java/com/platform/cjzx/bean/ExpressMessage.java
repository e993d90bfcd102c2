/*
 * Holds one express delivery entry tied to a shop, together with contact and creation details, as
 * plain strings behind getters and setters. Two fields are declared after the accessors that use
 * them, which Java allows within a class body.
 */
package com.platform.cjzx.bean;

public class ExpressMessage {
    private String ShopID;
    /**
     * The delivery number is kept as text, so any leading zeros are preserved.
     */
    private String ExpressDeliveryNum;

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getExpressDeliveryNum() {
        return ExpressDeliveryNum;
    }

    public void setExpressDeliveryNum(String expressDeliveryNum) {
        ExpressDeliveryNum = expressDeliveryNum;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    private String Tel;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    private String ShopName;
    private String CreateDate;
}
