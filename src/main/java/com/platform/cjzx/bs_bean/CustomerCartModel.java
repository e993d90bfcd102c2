/*
 * Represents one cart line for a customer: the shop, goods identifiers and name, a thumbnail,
 * prices held as strings, a quantity, an add flag and two selection flags. Most fields are public
 * and also have getters and setters, so they can be read or changed either way; only ID and ShopNO
 * are private and must go through their accessors.
 */
package com.platform.cjzx.bs_bean;

public class CustomerCartModel {
    private String ID;
    public String FmcgNO;
    public String Thumbnail;
    /**
     * VipPrice and RetailPrice are strings, so any arithmetic on them has to parse the text first.
     */
    public String VipPrice;
    public String RetailPrice;
    /**
     * Both selection flags start out false, because field initializers run before the constructor
     * body, so a new line is unselected.
     */
    public boolean ChiefChecked = false;
    public boolean Checked = false;

    /**
     * ShopNO is private while CustomerNO is public; shop numbers can be read only through
     * getShopNO.
     */
    private int ShopNO;
    public String ShopName;
    public int CustomerNO;
    public String FmcgID;
    public String GoodsName;
    public int BuyAmount;
    public boolean IsAdd;

    /**
     * The constructor leaves ID, FmcgNO, Thumbnail and both prices at null until their setters are
     * called.
     */
    public CustomerCartModel(int shopNO, String shopName, int customerNO, String fmcgID, String goodsName, int buyAmount, boolean isAdd) {
        ShopNO = shopNO;
        ShopName = shopName;
        CustomerNO = customerNO;
        FmcgID = fmcgID;
        GoodsName = goodsName;
        BuyAmount = buyAmount;
        IsAdd = isAdd;
    }


    public String getFmcgNO() {
        return FmcgNO;
    }

    public void setFmcgNO(String fmcgNO) {
        FmcgNO = fmcgNO;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(String vipPrice) {
        VipPrice = vipPrice;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public boolean isChiefChecked() {
        return ChiefChecked;
    }

    public void setChiefChecked(boolean chiefChecked) {
        ChiefChecked = chiefChecked;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    public int getShopNO() {
        return ShopNO;
    }

    public void setShopNO(int shopNO) {
        ShopNO = shopNO;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public int getCustomerNO() {
        return CustomerNO;
    }

    public void setCustomerNO(int customerNO) {
        CustomerNO = customerNO;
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

    public int getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(int buyAmount) {
        BuyAmount = buyAmount;
    }

    /**
     * The accessors are named isAdd and setAdd, so bean tools see a property called "add" rather
     * than "IsAdd".
     */
    public boolean isAdd() {
        return IsAdd;
    }

    public void setAdd(boolean add) {
        IsAdd = add;
    }
}
