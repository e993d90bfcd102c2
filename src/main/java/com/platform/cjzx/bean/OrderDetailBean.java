/*
 * Holds one order's detail as plain strings plus its list of goods, filled and read only through
 * paired getters and setters with no validation or conversion. Amounts, dates, status and payment
 * codes all stay text, so any arithmetic or comparison needs the caller to parse them first. Every
 * field starts as null except PayType, which starts as an empty string.
 */
package com.platform.cjzx.bean;

import java.util.List;

public class OrderDetailBean {
	/**
	 * Money values such as Freightage, UseMallCoinToCash, Discount and ZFMoney are strings, so
	 * "10.5" and "10.50" stay distinct text; parse them before summing or comparing.
	 */
	private String PingLun, ReceivingName, ReceivingTel, Freightage, OrderID,HeadquartersID,ShopID,ShopName,OrderStatus,OrderDate,OrderAddress,DispatchingType,UseMallCoin,UseMallCoinToCash,PaymentType,
			Discount,ZFMoney;
	/**
	 * The setter stores the caller's list reference, so later changes to that list are seen
	 * through getGoodsList; null stays null.
	 */
	private List<GoodsDetailBean> GoodsList;
	/**
	 * Starts as "" so getPayType returns an empty string, not null, until setPayType is called;
	 * passing null to the setter brings null back.
	 */
	String PayType = "";
	/**
	 * Package-private like PayType, so classes in this package can read or write it without the
	 * accessors.
	 */
	String SysTime;

	public String getSysTime() {
		return SysTime;
	}

	public void setSysTime(String sysTime) {
		SysTime = sysTime;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public String getPingLun() {
		return PingLun;
	}

	public void setPingLun(String pingLun) {
		PingLun = pingLun;
	}

	public String getReceivingName() {
		return ReceivingName;
	}

	public void setReceivingName(String receivingName) {
		ReceivingName = receivingName;
	}

	public String getReceivingTel() {
		return ReceivingTel;
	}

	public void setReceivingTel(String receivingTel) {
		ReceivingTel = receivingTel;
	}

	public String getFreightage() {
		return Freightage;
	}

	public void setFreightage(String freightage) {
		Freightage = freightage;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getHeadquartersID() {
		return HeadquartersID;
	}

	public void setHeadquartersID(String headquartersID) {
		HeadquartersID = headquartersID;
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

	public String getOrderDate() {
		return OrderDate;
	}

	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}

	public String getOrderAddress() {
		return OrderAddress;
	}

	public void setOrderAddress(String orderAddress) {
		OrderAddress = orderAddress;
	}

	public String getDispatchingType() {
		return DispatchingType;
	}

	public void setDispatchingType(String dispatchingType) {
		DispatchingType = dispatchingType;
	}

	public String getUseMallCoin() {
		return UseMallCoin;
	}

	public void setUseMallCoin(String useMallCoin) {
		UseMallCoin = useMallCoin;
	}

	public String getUseMallCoinToCash() {
		return UseMallCoinToCash;
	}

	public void setUseMallCoinToCash(String useMallCoinToCash) {
		UseMallCoinToCash = useMallCoinToCash;
	}

	public String getPaymentType() {
		return PaymentType;
	}

	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getZFMoney() {
		return ZFMoney;
	}

	public void setZFMoney(String zFMoney) {
		ZFMoney = zFMoney;
	}

	public List<GoodsDetailBean> getGoodsList() {
		return GoodsList;
	}

	public void setGoodsList(List<GoodsDetailBean> goodsList) {
		GoodsList = goodsList;
	}
	

}
