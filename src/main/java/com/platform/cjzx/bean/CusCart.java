/*
 * Describes one shopping-cart line: the goods and shop it belongs to, its prices and stock, the
 * buy quantity and the promotions attached to that goods item. Every value is a string except the
 * quantity, which is an int, so any price or stock comparison needs parsing by the caller.
 * PromotionBean is a static nested holder for each promotion's rule fields, and all of them start
 * as empty strings. The outer class, by contrast, leaves most fields null until they are set.
 */
package com.platform.cjzx.bean;

import java.util.List;

public class CusCart {

    /**
     * This field starts non-null, unlike the other prices, so reading it before any setter runs
     * does not return null.
     */
    private String MobilePrice="";
    public String getMobilePrice() {
        return MobilePrice;
    }

    public void setMobilePrice(String mobilePrice) {
        MobilePrice = mobilePrice;
    }
    private String GoodsTypeID;


    public String getGoodsTypeID() {
        return GoodsTypeID;
    }

    public void setGoodsTypeID(String goodsTypeID) {
        GoodsTypeID = goodsTypeID;
    }

    private String ShopName;
    /**
     * The two price fields are kept side by side. This class does not choose between them, so the
     * caller decides which one to charge or display.
     */
    private String StandardPrice;//标准售价
    private String CustomerPrice;//用户售价
    private String GoodsName;
    private String GoodsSmallPhotoUrl;
    /**
     * Stock is text while BuyAmount is an int, so checking a quantity against stock means parsing
     * this value first, and nothing here does that check.
     */
    private String StockAmount;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getStandardPrice() {
        return StandardPrice;
    }

    public void setStandardPrice(String standardPrice) {
        StandardPrice = standardPrice;
    }

    public String getCustomerPrice() {
        return CustomerPrice;
    }

    public void setCustomerPrice(String customerPrice) {
        CustomerPrice = customerPrice;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsSmallPhotoUrl() {
        return GoodsSmallPhotoUrl;
    }

    public void setGoodsSmallPhotoUrl(String goodsSmallPhotoUrl) {
        GoodsSmallPhotoUrl = goodsSmallPhotoUrl;
    }

    public String getStockAmount() {
        return StockAmount;
    }

    public void setStockAmount(String stockAmount) {
        StockAmount = stockAmount;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * ID is declared after its accessors, and the setter needs this.ID because the parameter has
     * the same name.
     */
    private String ID;


    private String HeadquartersID;
    private String CardID;
    private String GoodsID;
     /**
      * This is the only numeric field. It is 0 when never set, and the setter accepts zero or
      * negative values without complaint.
      */
     private int BuyAmount;
     private String AddCartDate;
     /**
      * The list is null until set, not an empty list, so callers iterating it must check for null
      * first. The setter keeps the given list itself, so later changes to that list show through
      * here.
      */
     private List<PromotionBean> lstPromotionDetails;
    private String ShopID;

    public String getHeadquartersID() {
        return HeadquartersID;
    }

    public void setHeadquartersID(String headquartersID) {
        HeadquartersID = headquartersID;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public int getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(int buyAmount) {
        BuyAmount = buyAmount;
    }

    public String getAddCartDate() {
        return AddCartDate;
    }

    public void setAddCartDate(String addCartDate) {
        AddCartDate = addCartDate;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public List<PromotionBean> getLstPromotionDetails() {
        return lstPromotionDetails;
    }

    public void setLstPromotionDetails(List<PromotionBean> lstPromotionDetails) {
        this.lstPromotionDetails = lstPromotionDetails;
    }

    /**
     * The class is static, so promotions can be built and held without a cart line. Each field
     * starts as an empty string, so its getter returns non-null unless a setter stored null.
     */
    public static class PromotionBean {
        private String PromotionID ="";
        private String PromotionName ="";
        private String GoodsID ="";
        private String GoodsType ="";
        /**
         * These thresholds, like the discounts and amounts below, are text, and any promotion
         * arithmetic must parse them first.
         */
        private String FullMoney ="";
        private String FullNumber ="";
        private String Discount ="";
        /**
         * The special-price window dates are plain strings, and nothing here checks that the start
         * precedes the end.
         */
        private String SpStartDate ="";
        private String SpEndDate ="";
        private String SpecialPrice ="";
        private String PurchaseMoney ="";
        private String ReduceMoney ="";
        private String AddMoney ="";
        private String MostBuyAmount ="";
        private String DoubleSend ="";
        private String PromotionType ="";
        /**
         * The underscore carries into the accessor names getRow_id and setRow_id, so callers must
         * use those exact spellings.
         */
        private String Row_id ="";
        /**
         * A gift item's ID and count are two separate strings, and the count is neither parsed nor
         * validated here.
         */
        private String SendGoodsID ="";
        private String SendGoodsNum ="";

        public String getPromotionID() {
            return PromotionID;
        }

        public void setPromotionID(String promotionID) {
            PromotionID = promotionID;
        }

        public String getPromotionName() {
            return PromotionName;
        }

        public void setPromotionName(String promotionName) {
            PromotionName = promotionName;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(String goodsID) {
            GoodsID = goodsID;
        }

        public String getGoodsType() {
            return GoodsType;
        }

        public void setGoodsType(String goodsType) {
            GoodsType = goodsType;
        }

        public String getFullMoney() {
            return FullMoney;
        }

        public void setFullMoney(String fullMoney) {
            FullMoney = fullMoney;
        }

        public String getFullNumber() {
            return FullNumber;
        }

        public void setFullNumber(String fullNumber) {
            FullNumber = fullNumber;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String discount) {
            Discount = discount;
        }

        public String getSpStartDate() {
            return SpStartDate;
        }

        public void setSpStartDate(String spStartDate) {
            SpStartDate = spStartDate;
        }

        public String getSpEndDate() {
            return SpEndDate;
        }

        public void setSpEndDate(String spEndDate) {
            SpEndDate = spEndDate;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public void setSpecialPrice(String specialPrice) {
            SpecialPrice = specialPrice;
        }

        public String getPurchaseMoney() {
            return PurchaseMoney;
        }

        public void setPurchaseMoney(String purchaseMoney) {
            PurchaseMoney = purchaseMoney;
        }

        public String getReduceMoney() {
            return ReduceMoney;
        }

        public void setReduceMoney(String reduceMoney) {
            ReduceMoney = reduceMoney;
        }

        public String getAddMoney() {
            return AddMoney;
        }

        public void setAddMoney(String addMoney) {
            AddMoney = addMoney;
        }

        public String getMostBuyAmount() {
            return MostBuyAmount;
        }

        public void setMostBuyAmount(String mostBuyAmount) {
            MostBuyAmount = mostBuyAmount;
        }

        public String getDoubleSend() {
            return DoubleSend;
        }

        public void setDoubleSend(String doubleSend) {
            DoubleSend = doubleSend;
        }

        public String getPromotionType() {
            return PromotionType;
        }

        public void setPromotionType(String promotionType) {
            PromotionType = promotionType;
        }

        public String getRow_id() {
            return Row_id;
        }

        public void setRow_id(String row_id) {
            Row_id = row_id;
        }

        public String getSendGoodsID() {
            return SendGoodsID;
        }

        public void setSendGoodsID(String sendGoodsID) {
            SendGoodsID = sendGoodsID;
        }

        public String getSendGoodsNum() {
            return SendGoodsNum;
        }

        public void setSendGoodsNum(String sendGoodsNum) {
            SendGoodsNum = sendGoodsNum;
        }
    }
}
