/*
 * Holds one row of an order list, with string fields for the order, its shop, payment and dates
 * plus an ArrayList of goods lines. It implements Serializable and its goods list holds
 * OrdersListGoods, which is also Serializable, so a whole row can be written with Java
 * serialization. Every field is package-private and starts null except PayType, which starts as
 * "".
 */
package com.platform.cjzx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrdersListBean implements Serializable{
    /**
     * All values stay text; amounts such as ZFMoney and Freightage need parsing before arithmetic.
     * row_id and sysTime keep lowercase names, with accessors getRow_id and getSysTime.
     */
    String OrderID, ZFMoney, ShopID, ShopName, OrderStatus, PaymentType, DispatchingType, OrderDate,row_id,sysTime,HeadquartersID,Freightage,PingLun,MidAutumnAct;

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * Declared after its accessors; null until setMaxTime is called.
     */
    String maxTime;

    /**
     * Starts as "" so getPayType returns an empty string rather than null for rows that never set
     * it.
     */
    String PayType = "";

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getFreightage() {
        return Freightage;
    }

    public void setFreightage(String freightage) {
        Freightage = freightage;
    }

    public String getHeadquartersID() {
        return HeadquartersID;
    }

    public void setHeadquartersID(String headquartersID) {
        HeadquartersID = headquartersID;
    }

    public String getPingLun() {
        return PingLun;
    }

    public void setPingLun(String pingLun) {
        PingLun = pingLun;
    }

    public String getMidAutumnAct() {
        return MidAutumnAct;
    }

    public void setMidAutumnAct(String midAutumnAct) {
        MidAutumnAct = midAutumnAct;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getZFMoney() {
        return ZFMoney;
    }

    public void setZFMoney(String zFMoney) {
        ZFMoney = zFMoney;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getDispatchingType() {
        return DispatchingType;
    }

    public void setDispatchingType(String dispatchingType) {
        DispatchingType = dispatchingType;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public ArrayList<OrdersListGoods> getGoodsIDList() {
        return GoodsIDList;
    }

    /**
     * Stores the caller's ArrayList reference itself, so edits made through either reference show
     * in both.
     */
    public void setGoodsIDList(ArrayList<OrdersListGoods> goodsIDList) {
        GoodsIDList = goodsIDList;
    }

    /**
     * Serialization also writes this list's elements.
     */
    ArrayList<OrdersListGoods> GoodsIDList;

    /**
     * Lists order, shop, status, payment, dispatch, date, row_id, sysTime and goods, but leaves
     * out HeadquartersID, Freightage, PingLun, MidAutumnAct, PayType and maxTime. Goods print
     * through ArrayList.toString, and since OrdersListGoods does not override toString, each
     * element shows as its class name and hash code.
     */
    @Override
    public String toString() {
        return "OrdersListBean{" +
                "OrderID='" + OrderID + '\'' +
                ", ZFMoney='" + ZFMoney + '\'' +
                ", ShopID='" + ShopID + '\'' +
                ", ShopName='" + ShopName + '\'' +
                ", OrderStatus='" + OrderStatus + '\'' +
                ", PaymentType='" + PaymentType + '\'' +
                ", DispatchingType='" + DispatchingType + '\'' +
                ", OrderDate='" + OrderDate + '\'' +
                ", row_id='" + row_id + '\'' +
                ", sysTime='" + sysTime + '\'' +
                ", GoodsIDList=" + GoodsIDList +
                '}';
    }
}
