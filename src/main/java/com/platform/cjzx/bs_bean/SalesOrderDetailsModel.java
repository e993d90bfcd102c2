/*
 * Holds one line item of a sales order, with the goods, the quantity and the price figures for
 * that line. It is filled through the ten-argument constructor or the setters and read back
 * through getters. Implementing Serializable lets instances go through Java object serialization
 * with all their non-transient fields.
 */
package com.platform.cjzx.bs_bean;

import java.io.Serializable;

/**
 * Description:订单明细
 */
public class SalesOrderDetailsModel implements Serializable {
    private String CustomerCartID;                // 客户购物车ID
    private int OrderNO; // 订单号
    private String FmcgID; // 商品代码
    private String GoodsName; // 商品名称
    /**
     * A whole-unit int count; nothing here keeps it positive.
     */
    private int BuyAmount;// 购买数量
    private double StandardPrice;// 原价
    /**
     * Stored exactly as given: nothing in this class computes TotalPrice, DiscountPrice or YSMoney
     * from StandardPrice, BuyAmount and Discount, so whoever fills the object must keep these
     * figures consistent.
     */
    private double TotalPrice; // 总金额
    private double Discount; // 折扣
    private double DiscountPrice;// 折后价
    private double YSMoney; // 优惠金额

    /**
     * The no-argument form leaves strings null and counts and prices at 0, for callers that fill
     * fields through setters.
     */
    public SalesOrderDetailsModel() {
    }

    /**
     * Arguments map one to one onto the fields in declaration order, and the ysMoney argument goes
     * into YSMoney.
     */
    public SalesOrderDetailsModel(String customerCartID, int orderNO, String fmcgID, String goodsName, int buyAmount, double standardPrice,
                                  double totalPrice, double discount, double discountPrice, double ysMoney) {
        CustomerCartID = customerCartID;
        OrderNO = orderNO;
        FmcgID = fmcgID;
        GoodsName = goodsName;
        BuyAmount = buyAmount;
        StandardPrice = standardPrice;
        TotalPrice = totalPrice;
        Discount = discount;
        DiscountPrice = discountPrice;
        YSMoney = ysMoney;
    }

    public int getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(int orderNO) {
        OrderNO = orderNO;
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

    public double getStandardPrice() {
        return StandardPrice;
    }

    public void setStandardPrice(double standardPrice) {
        StandardPrice = standardPrice;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        DiscountPrice = discountPrice;
    }

    public double getYSMoney() {
        return YSMoney;
    }

    public void setYSMoney(double ysMoney) {
        YSMoney = ysMoney;
    }


}
