/*
 * Models a cart grouped by shop: a shop number and a list of promotion groups, each of which holds
 * a promotion number, a promotion name and its own list of PromotionFmcgDetailsBean entries. The
 * types only nest plain data and contain no logic.
 */
package com.platform.cjzx.bs_bean;

import java.util.List;

public class CartBean {

    private String ShopNO;
    /**
     * There is no initializer, so this list is null until setShopFmcgDetails is called.
     */
    private List<ShopFmcgDetailsBean> ShopFmcgDetails;

    public String getShopNO() {
        return ShopNO;
    }

    public void setShopNO(String shopNO) {
        ShopNO = shopNO;
    }

    public List<ShopFmcgDetailsBean> getShopFmcgDetails() {
        return ShopFmcgDetails;
    }

    public void setShopFmcgDetails(List<ShopFmcgDetailsBean> shopFmcgDetails) {
        ShopFmcgDetails = shopFmcgDetails;
    }

    /**
     * This class is static, so a group can be created without an enclosing CartBean. Its
     * PromotionFmcgDetails list is also null until it is set.
     */
    public static class ShopFmcgDetailsBean {

        private int PromotionNO;
        private String PromotionName;
        private List<PromotionFmcgDetailsBean> PromotionFmcgDetails;

        public int getPromotionNO() {
            return PromotionNO;
        }

        public void setPromotionNO(int promotionNO) {
            PromotionNO = promotionNO;
        }

        public String getPromotionName() {
            return PromotionName;
        }

        public void setPromotionName(String promotionName) {
            PromotionName = promotionName;
        }

        public List<PromotionFmcgDetailsBean> getPromotionFmcgDetails() {
            return PromotionFmcgDetails;
        }

        public void setPromotionFmcgDetails(List<PromotionFmcgDetailsBean> promotionFmcgDetails) {
            PromotionFmcgDetails = promotionFmcgDetails;
        }

    }
}
