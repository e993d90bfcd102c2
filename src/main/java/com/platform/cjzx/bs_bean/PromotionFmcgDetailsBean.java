/*
 * Holds one goods line of a promotion, with a buy amount, a selection flag and several price
 * strings. As in ItemscBean, getUserBuyPrice chooses a VIP tier or the retail price from
 * SharedPreferencesHelper keys, parses it with Double.valueOf and stores it in UserBuyPrice.
 */
package com.platform.cjzx.bs_bean;

import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.SharedPreferencesHelper;

public class PromotionFmcgDetailsBean {

    private String VipPrice = "0";
    private String Vip2Price = "0";
    private String Vip3Price = "0";
    private String FmcgNO;
    private int BuyAmount;
    /**
     * Has no default, unlike the three VIP prices, so it is null until set. getUserBuyPrice passes
     * it to Double.valueOf whenever the two shop keys differ, and that call throws for null.
     */
    private String RetailPrice;
    private String FmcgID;
    private String Thumbnail;
    private String IsJoint;
    private String GoodsName;
    /**
     * Public as well as exposed through isChecked and setChecked, so it can be changed directly;
     * it starts as false.
     */
    public boolean Checked = false;
    private double UserBuyPrice = 0;

    /**
     * 获取用户对应等级的价格
     * @return 价格
     */
    public double getUserBuyPrice() {
        // Follows the same branch order as ItemscBean. Matching shop keys use the tiered prices,
        // and merchant origin "3" takes VipPrice. Otherwise level "2" or "3" picks Vip2Price or
        // Vip3Price, and any other level takes VipPrice.
        if (SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "shop_by_id")
                .equals(SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "ResponsibleShopID"))) {
            if ("3".equals(SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "ResponsibleOrigin"))) {  // 用户为商家用户
                this.UserBuyPrice = Double.valueOf(getVipPrice());
            } else{
                String customer_level = SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "customer_level");
                if ("1".equals(customer_level)) {  // 0普通用户，1 VIP(1星)，2 VIP(2星) ，3 VIP(3星)
                    this.UserBuyPrice = Double.valueOf(getVipPrice());
                } else if ("2".equals(customer_level)) {
                    this.UserBuyPrice = Double.valueOf(getVip2Price());
                } else if ("3".equals(customer_level)) {
                    this.UserBuyPrice = Double.valueOf(getVip3Price());
                } else{
                    this.UserBuyPrice = Double.valueOf(getVipPrice());
                }
            }
        } else {
            // Example: a RetailPrice of "19.9" with differing shop keys returns 19.9. The class
            // has no setter for UserBuyPrice, so this getter is its only writer.
            this.UserBuyPrice = Double.valueOf(getRetailPrice());
        }

        return UserBuyPrice;
    }

    public String getVip2Price() {
        return Vip2Price;
    }

    public void setVip2Price(String vip2Price) {
        Vip2Price = vip2Price;
    }

    public String getVip3Price() {
        return Vip3Price;
    }

    public void setVip3Price(String vip3Price) {
        Vip3Price = vip3Price;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    public String getFmcgID() {
        return FmcgID;
    }

    public void setFmcgID(String fmcgID) {
        FmcgID = fmcgID;
    }

    public String getFmcgNO() {
        return FmcgNO;
    }

    public void setFmcgNO(String fmcgNO) {
        FmcgNO = fmcgNO;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    /**
     * BuyAmount is an int and starts at 0 on a new instance.
     */
    public int getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(int buyAmount) {
        BuyAmount = buyAmount;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(String vipPrice) {
        VipPrice = vipPrice;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getIsJoint() {
        return IsJoint;
    }

    public void setIsJoint(String isJoint) {
        IsJoint = isJoint;
    }
}
