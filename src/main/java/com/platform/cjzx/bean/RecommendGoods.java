/*
 * Holds one recommended product as six strings: ID, name, small photo URL and three prices, set
 * and read only through getters and setters.
 */
package com.platform.cjzx.bean;

public class RecommendGoods {
	/**
	 * Prices stay text, so parse CustomerPrice, StandardPrice and MobilePrice before comparing or
	 * adding them; all fields start null.
	 */
	private String GoodsID,GoodsName,GoodsSmallPhotoUrl,CustomerPrice,StandardPrice,MobilePrice;
	public String getGoodsID() {
		return GoodsID;
	}
	public void setGoodsID(String goodsID) {
		GoodsID = goodsID;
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
	public String getCustomerPrice() {
		return CustomerPrice;
	}
	public void setCustomerPrice(String customerPrice) {
		CustomerPrice = customerPrice;
	}
	public String getStandardPrice() {
		return StandardPrice;
	}
	public void setStandardPrice(String standardPrice) {
		StandardPrice = standardPrice;
	}

	public String getMobilePrice() {
		return MobilePrice;
	}

	public void setMobilePrice(String mobilePrice) {
		MobilePrice = mobilePrice;
	}
}
