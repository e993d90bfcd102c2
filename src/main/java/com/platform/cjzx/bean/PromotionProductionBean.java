/*
 * Holds a shop's promotion price and sum price as strings, each starting as an empty string so the
 * getters return "" rather than null until set.
 */
package com.platform.cjzx.bean;

public class PromotionProductionBean {

	private String ShopID="";// 单位id
	private String PromotionPrice="";
	private String SumPrice="";
	
	public String getSumPrice() {
		return SumPrice;
	}

	public void setSumPrice(String sumPrice) {
		SumPrice = sumPrice;
	}

	public String getShopID() {
		return ShopID;
	}

	public void setShopID(String shopID) {
		ShopID = shopID;
	}

	public String getPromotionPrice() {
		return PromotionPrice;
	}

	public void setPromotionPrice(String promotionPrice) {
		PromotionPrice = promotionPrice;
	}

}
