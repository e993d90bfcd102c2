/*
 * Holds a goods listing for one category: an int id, a text field and a list of ChildrenBean
 * entries. Each child carries names, identifiers, a thumbnail, sales volume, a count field and
 * four prices. getUserBuyPrice picks which price applies by reading values from SharedPreferences
 * through the application context on every call. The choice depends on whether the current shop
 * matches the responsible shop, then on the origin value, then on the customer level.
 */
package com.platform.cjzx.bs_bean;

import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class GetFmcgs_ByCategoryBean {
    private int classLast_id;
    private String test;
    /**
     * The children list starts empty rather than null, so getChildren returns a list unless
     * setChildren(null) is called.
     */
    private List<ChildrenBean> children = new ArrayList<>();

    public int getClassLast_id() {
        return classLast_id;
    }

    public void setClassLast_id(int classLast_id) {
        this.classLast_id = classLast_id;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean {

        private String size;
        /**
         * These strings default to "" so their getters return empty text instead of null; size has
         * no default and starts as null.
         */
        private String CategoryName = "";
        private String Name = "";
        private String FmcgID = "";
        private int FmcgNO;
        private double VipPrice;
        private String Thumbnail = "";
        private double RetailPrice;
        private int SalesVolume;
        private int sl = 0;
        private double Vip2Price;
        private double Vip3Price;
        /**
         * This field starts at 0.0, but getUserBuyPrice overwrites it on every call, so a value
         * given to setUserBuyPrice is replaced the next time the price is read.
         */
        private double UserBuyPrice = 0.0;
        /**
         * Computes the buyer's price on each call and stores it before returning it. It reads up
         * to four preference values, so the application instance must already be available.
         */
        public double getUserBuyPrice() {
            // The first stored value is the receiver of equals, so it must not be null here. When
            // the two shop values differ, the retail price is used.
            if (SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(),"shop_by_id").equals(SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(),"ResponsibleShopID"))){
                // Putting the literal first makes this test null-safe: a missing origin just falls
                // through to the level checks.
                if ("3".equals(SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(),"ResponsibleOrigin"))){
                    // origin "3" always buys at the VIP price
                    UserBuyPrice = getVipPrice();
                    return UserBuyPrice;
                }else {
                    // The level picks the price tier. For example, level "2" with VipPrice 10.0
                    // and Vip2Price 9.5 returns 9.5.
                    String level = SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(),"customer_level");
                    if ("1".equals(level)){
                        UserBuyPrice = getVipPrice();
                    }else if ("2".equals(level)){
                        UserBuyPrice = getVip2Price();
                    }else if ("3".equals(level)){
                        UserBuyPrice = getVip3Price();
                    }else {
                        // Levels "1", null and any other text all fall back to the base VIP price.
                        UserBuyPrice = getVipPrice();
                    }
                    return UserBuyPrice;
                }
            }else {
                // A shop other than the responsible one always pays the retail price, whatever the
                // customer's level or origin.
                UserBuyPrice =  getRetailPrice();
                return UserBuyPrice;
            }
        }
        public void setUserBuyPrice(double userBuyPrice) {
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

        public double getRetailPrice() {
            return RetailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            RetailPrice = retailPrice;
        }


        public int getSl() {
            return sl;
        }

        public void setSl(int sl) {
            this.sl = sl;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        /**
         * Unlike most setters here, this one and setSize return this, so the two calls can be
         * chained on a single ChildrenBean.
         */
        public ChildrenBean setCategoryName(String categoryName) {
            CategoryName = categoryName;
            return this;
        }

        public String getSize() {
            return size;
        }

        public ChildrenBean setSize(String size) {
            this.size = size;
            return this;
        }
        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getFmcgID() {
            return FmcgID;
        }

        public void setFmcgID(String fmcgID) {
            FmcgID = fmcgID;
        }

        public int getFmcgNO() {
            return FmcgNO;
        }

        public void setFmcgNO(int fmcgNO) {
            FmcgNO = fmcgNO;
        }

        public double getVipPrice() {
            return VipPrice;
        }

        public void setVipPrice(double vipPrice) {
            VipPrice = vipPrice;
        }

        public int getSalesVolume() {
            return SalesVolume;
        }

        public void setSalesVolume(int salesVolume) {
            SalesVolume = salesVolume;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }

    }
}
