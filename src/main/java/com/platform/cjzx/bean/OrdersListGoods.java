/*
 * Holds one goods line of an order-list row as three strings for quantity, name and unit; being
 * Serializable lets it travel inside a serialized OrdersListBean.
 */
package com.platform.cjzx.bean;

import java.io.Serializable;

public class OrdersListGoods implements Serializable {
    String BuyAmount,GoodsName,Unit;

    public String getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        BuyAmount = buyAmount;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }
}
