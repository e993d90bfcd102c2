/*
 * Holds one product's details and works out the price shown to the current user. getUserBuyPrice
 * reads the selected shop, the responsible shop, the responsible origin and the customer level
 * from stored preferences on every call, then picks the retail price or one of three VIP prices,
 * writing the result into UserBuyPrice before returning it. The remaining methods only get or set
 * fields.
 */
package com.platform.cjzx.bs_bean;

import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.SharedPreferencesHelper;

public class GoodsDetailBean {
    private String Name;
    private String Brand;
    private String Barcode;
    private String FmcgID;
    private double RetailPrice;
    private int SalesVolume;
    private String EnterpriseName;
    private String Intro;
    private String ShelfLife;
    private String Thumbnail;
    private int StockAmount;
    private String ProviderName;
    private String Smalll;
    /**
     * The three VIP prices start at 0, so if the selected shop is the responsible one but the
     * matching VIP field was never set, getUserBuyPrice returns 0.
     */
    private double VipPrice = 0;
    private double Vip2Price = 0;
    private double Vip3Price = 0;
    private double UserBuyPrice = 0.00;
    private int RatingCount;

    private double RatingLevel;

    /**
     * Retail price unless the selected shop is the responsible shop; then a VIP price
     * chosen by responsible origin and customer level.
     */
    public double getUserBuyPrice() {
        // The "shop_by_id" value has equals called on it, so it must not be null; the other stored
        // values are compared with the literal first, so a null there just fails the match.
        String shop_id = SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "shop_by_id");
        String shop_active_id = SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "ResponsibleShopID");
        String customerLevel;
        if (shop_id.equals(shop_active_id)) {
            // Origin "3" takes VipPrice regardless of customer level.
            if ("3".equals(SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "ResponsibleOrigin"))) {
                UserBuyPrice = getVipPrice();
            } else {
                // Level "1" gives VipPrice, "2" Vip2Price and "3" Vip3Price; any other value, null
                // included, falls back to VipPrice. Example: level "2" with Vip2Price 8.5 returns
                // 8.5.
                customerLevel = SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "customer_level");
                if ("1".equals(customerLevel)) {
                    UserBuyPrice = getVipPrice();
                } else if ("2".equals(customerLevel)) {
                    UserBuyPrice = getVip2Price();
                } else if ("3".equals(customerLevel)) {
                    UserBuyPrice = getVip3Price();
                } else {
                    UserBuyPrice = getVipPrice();
                }
            }
        } else {
            // Any shop other than the responsible one gets RetailPrice, whatever the level.
            UserBuyPrice = getRetailPrice();
        }
        // The getter overwrites the field before returning it, so a value given to setUserBuyPrice
        // is replaced on the next call and never returned as is.
        return UserBuyPrice;
    }

    public  void setUserBuyPrice(double userBuyPrice) {
        UserBuyPrice = userBuyPrice;
    }

    public double getVip2Price() {
        return Vip2Price;
    }

    public void setVip2Price(double vip2Price) {
        Vip2Price = vip2Price;
    }

    public double getVip3Price() {
        return Vip3Price;
    }

    public void setVip3Price(double vip3Price) {
        Vip3Price = vip3Price;
    }

    /**
     * Two overloads exist; an int argument selects setRatingLevel(int), which widens to double, so
     * setRatingLevel(4) and setRatingLevel(4.0) both store 4.0.
     */
    public void setRatingLevel(double ratingLevel) {
        RatingLevel = ratingLevel;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public int getRatingCount() {
        return RatingCount;
    }

    public void setRatingCount(int ratingCount) {
        RatingCount = ratingCount;
    }

    public String getSmalll() {
        return Smalll;
    }

    public void setSmalll(String smalll) {
        Smalll = smalll;
    }

    public double getRatingLevel() {
        return RatingLevel;
    }

    public void setRatingLevel(int ratingLevel) {
        RatingLevel = ratingLevel;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getFmcgID() {
        return FmcgID;
    }

    public void setFmcgID(String fmcgID) {
        FmcgID = fmcgID;
    }

    public double getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        RetailPrice = retailPrice;
    }

    public int getSalesVolume() {
        return SalesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        SalesVolume = salesVolume;
    }

    public String getEnterpriseName() {
        return EnterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        EnterpriseName = enterpriseName;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getShelfLife() {
        return ShelfLife;
    }

    public void setShelfLife(String shelfLife) {
        ShelfLife = shelfLife;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }


    public int getStockAmount() {
        return StockAmount;
    }

    public void setStockAmount(int stockAmount) {
        StockAmount = stockAmount;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public void setProviderName(String providerName) {
        ProviderName = providerName;
    }

    public double getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
