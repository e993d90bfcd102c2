/*
 * Carries one product rating. It ties an order number, a shop number and a goods ID to the rating
 * text and the rating level, and it keeps every value as a string.
 */
package com.platform.cjzx.bs_bean;

public class CommentBean {
    private String OrderNO;
    private String ShopNO;
    private String FmcgID;
    private String RatingContent;
    /**
     * The rating level is a String, so any numeric comparison has to parse it first.
     */
    private String RatingLevel;

    /**
     * This is the only constructor, and there is no no-argument form, so each instance starts with
     * exactly the five values passed in, nulls included.
     */
    public CommentBean(String orderNO, String shopNO, String fmcgID, String ratingContent, String ratingLevel) {
        OrderNO = orderNO;
        ShopNO = shopNO;
        FmcgID = fmcgID;
        RatingContent = ratingContent;
        RatingLevel = ratingLevel;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public String getShopNO() {
        return ShopNO;
    }

    public void setShopNO(String shopNO) {
        ShopNO = shopNO;
    }

    public String getFmcgID() {
        return FmcgID;
    }

    public void setFmcgID(String fmcgID) {
        FmcgID = fmcgID;
    }

    public String getRatingContent() {
        return RatingContent;
    }

    public void setRatingContent(String ratingContent) {
        RatingContent = ratingContent;
    }

    public String getRatingLevel() {
        return RatingLevel;
    }

    public void setRatingLevel(String ratingLevel) {
        RatingLevel = ratingLevel;
    }
}
