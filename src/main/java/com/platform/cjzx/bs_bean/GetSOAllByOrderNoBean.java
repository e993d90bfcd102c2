/*
 * Holds one sales order as plain data: header fields, a list of DetailsBean lines in Details and a
 * Paydetails list whose element type is left open. Neither class computes, checks or converts
 * anything; each getter returns its field and each setter stores its argument as given, null
 * included. Several names recur in the header and in the lines with different Java types, so code
 * that moves values between the two must convert them itself. Unset object fields read as null,
 * unset numbers as 0 or 0.0, and MaxTime alone starts with a value.
 */
package com.platform.cjzx.bs_bean;

import java.util.List;

public class GetSOAllByOrderNoBean {

	/**
	 * A primitive int, so an order read back before setGroupNO is called reports 0, which cannot
	 * be told apart from a real 0; the same holds for every int and double field in this class.
	 */
	private int GroupNO;
	private String ShopId;
	private String ShopNO;
	private String ShopName;
	private int CashierNO;
	private String CashierName;
	private int CustomerNO;
	/**
	 * OrderMoney and the double fields that follow are stored independently; the bean never
	 * derives one from another, so keeping them consistent is up to whoever fills it.
	 */
	private double OrderMoney;
	private double YSMoney;
	/**
	 * Discount is an int here but a String in DetailsBean, so a line value must be parsed first,
	 * for example with Integer.parseInt, which throws NumberFormatException on text such as "9.5".
	 */
	private int Discount;
	private double SSMoney;
	private double ZFMoney;
	private double ZLMoney;
	private int AddJF;
	/**
	 * Code and display name are separate fields; setSalesStatus does not touch SalesStatusName,
	 * and the same split applies to CheckAccountState, ReceivingType and OrderState with their
	 * Name fields.
	 */
	private String SalesStatus;
	private String SalesStatusName;
	private String GDStatues;
	/**
	 * Dates and times in this class are kept as text with no parsing, so any ordering or
	 * arithmetic needs parsing by the caller; plain string comparison only follows time order when
	 * both values share one fixed-width format.
	 */
	private String GDDate;
	private String CheckAccountState;
	private String CheckAccountStateName;
	private String CheckDate;
	private String PosNO;
	private String SalesType;
	private String StartDateTime;
	private String EndDateTime;
	private String ReceivingType;
	private String ReceivingTypeName;
	private String ReceiptDetails;
	private String OrderAddress;
	private String OrderConsigneeName;
	private String OrderConsigneeTel;
	private String BuyerMessage;
	private String SellerRemark;
	/**
	 * OrderLogisticsMoney, UseMallCoin and UseMallCoinToCash are ints, so they hold whole numbers
	 * only, unlike the double fields above.
	 */
	private int OrderLogisticsMoney;
	private int UseMallCoin;
	private int UseMallCoinToCash;
	private String OrderState;
	private String OrderStateName;
	private String ProviderID;
	private String ProviderName;
	private String FmcgNO;
	private String CreateManName;
	/**
	 * Longitude and Latitude are strings and nothing checks that they hold numbers, so
	 * Double.parseDouble on them throws NumberFormatException for non-numeric text and
	 * NullPointerException when unset.
	 */
	private String Longitude;
	private String Latitude;
	private String OrderType;
	private String ParentNO;
	private String SysTime;
	private String ID;
	private String Remark;
	private String CreateTime;
	private int CreateMan;
	private String UpdateTime;
	private int UpdateMan;
	private int Status;
	private int Flag;
	private String DisplayStatus;
	/**
	 * OrderNO is a String here but a long in DetailsBean; matching a line to its order means
	 * converting one side, for example Long.parseLong(getOrderNO()), which throws on non-digit
	 * text.
	 */
	private String OrderNO;
	/**
	 * Line items of the order; null until setDetails is called, since this class never creates the
	 * list.
	 */
	private List<DetailsBean> Details;
	/**
	 * Element type is left open, so readers must check and cast each element themselves, and
	 * through this wildcard type the compiler accepts no additions except null.
	 */
	private List<?> Paydetails;
	/**
	 * The only field with an initial value: getMaxTime returns "0" until setMaxTime replaces it,
	 * and setMaxTime(null) makes it return null.
	 */
	private String MaxTime = "0";

	public String getMaxTime() {
		return MaxTime;
	}

	public void setMaxTime(String maxTime) {
		MaxTime = maxTime;
	}

	public String getOrderNO() {
		return OrderNO;
	}

	public void setOrderNO(String orderNO) {
		OrderNO = orderNO;
	}

	public int getGroupNO() {
		return GroupNO;
	}

	public void setGroupNO(int groupNO) {
		GroupNO = groupNO;
	}

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	public String getShopNO() {
		return ShopNO;
	}

	public void setShopNO(String shopNO) {
		ShopNO = shopNO;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public int getCashierNO() {
		return CashierNO;
	}

	public void setCashierNO(int cashierNO) {
		CashierNO = cashierNO;
	}

	public String getCashierName() {
		return CashierName;
	}

	public void setCashierName(String cashierName) {
		CashierName = cashierName;
	}

	public int getCustomerNO() {
		return CustomerNO;
	}

	public void setCustomerNO(int customerNO) {
		CustomerNO = customerNO;
	}

	public double getOrderMoney() {
		return OrderMoney;
	}

	public void setOrderMoney(double orderMoney) {
		OrderMoney = orderMoney;
	}

	public double getYSMoney() {
		return YSMoney;
	}

	public void setYSMoney(double YSMoney) {
		// The parameter shares the field's name, so this. is required; a bare YSMoney = YSMoney
		// would assign the parameter to itself and leave the field unchanged. The setters for
		// SSMoney, ZFMoney, ZLMoney, GDStatues, GDDate and ID use the same form.
		this.YSMoney = YSMoney;
	}

	public int getDiscount() {
		return Discount;
	}

	public void setDiscount(int discount) {
		Discount = discount;
	}

	public double getSSMoney() {
		return SSMoney;
	}

	public void setSSMoney(double SSMoney) {
		this.SSMoney = SSMoney;
	}

	public double getZFMoney() {
		return ZFMoney;
	}

	public void setZFMoney(double ZFMoney) {
		this.ZFMoney = ZFMoney;
	}

	public double getZLMoney() {
		return ZLMoney;
	}

	public void setZLMoney(double ZLMoney) {
		this.ZLMoney = ZLMoney;
	}

	public int getAddJF() {
		return AddJF;
	}

	public void setAddJF(int addJF) {
		AddJF = addJF;
	}

	public String getSalesStatus() {
		return SalesStatus;
	}

	public void setSalesStatus(String salesStatus) {
		SalesStatus = salesStatus;
	}

	public String getSalesStatusName() {
		return SalesStatusName;
	}

	public void setSalesStatusName(String salesStatusName) {
		SalesStatusName = salesStatusName;
	}

	public String getGDStatues() {
		return GDStatues;
	}

	public void setGDStatues(String GDStatues) {
		this.GDStatues = GDStatues;
	}

	public String getGDDate() {
		return GDDate;
	}

	public void setGDDate(String GDDate) {
		this.GDDate = GDDate;
	}

	public String getCheckAccountState() {
		return CheckAccountState;
	}

	public void setCheckAccountState(String checkAccountState) {
		CheckAccountState = checkAccountState;
	}

	public String getCheckAccountStateName() {
		return CheckAccountStateName;
	}

	public void setCheckAccountStateName(String checkAccountStateName) {
		CheckAccountStateName = checkAccountStateName;
	}

	public String getCheckDate() {
		return CheckDate;
	}

	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}

	public String getPosNO() {
		return PosNO;
	}

	public void setPosNO(String posNO) {
		PosNO = posNO;
	}

	public String getSalesType() {
		return SalesType;
	}

	public void setSalesType(String salesType) {
		SalesType = salesType;
	}

	public String getStartDateTime() {
		return StartDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		StartDateTime = startDateTime;
	}

	public String getEndDateTime() {
		return EndDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		EndDateTime = endDateTime;
	}

	public String getReceivingType() {
		return ReceivingType;
	}

	public void setReceivingType(String receivingType) {
		ReceivingType = receivingType;
	}

	public String getReceivingTypeName() {
		return ReceivingTypeName;
	}

	public void setReceivingTypeName(String receivingTypeName) {
		ReceivingTypeName = receivingTypeName;
	}

	public String getReceiptDetails() {
		return ReceiptDetails;
	}

	public void setReceiptDetails(String receiptDetails) {
		ReceiptDetails = receiptDetails;
	}

	public String getOrderAddress() {
		return OrderAddress;
	}

	public void setOrderAddress(String orderAddress) {
		OrderAddress = orderAddress;
	}

	public String getOrderConsigneeName() {
		return OrderConsigneeName;
	}

	public void setOrderConsigneeName(String orderConsigneeName) {
		OrderConsigneeName = orderConsigneeName;
	}

	public String getOrderConsigneeTel() {
		return OrderConsigneeTel;
	}

	public void setOrderConsigneeTel(String orderConsigneeTel) {
		OrderConsigneeTel = orderConsigneeTel;
	}

	public String getBuyerMessage() {
		return BuyerMessage;
	}

	public void setBuyerMessage(String buyerMessage) {
		BuyerMessage = buyerMessage;
	}

	public String getSellerRemark() {
		return SellerRemark;
	}

	public void setSellerRemark(String sellerRemark) {
		SellerRemark = sellerRemark;
	}

	public int getOrderLogisticsMoney() {
		return OrderLogisticsMoney;
	}

	public void setOrderLogisticsMoney(int orderLogisticsMoney) {
		OrderLogisticsMoney = orderLogisticsMoney;
	}

	public int getUseMallCoin() {
		return UseMallCoin;
	}

	public void setUseMallCoin(int useMallCoin) {
		UseMallCoin = useMallCoin;
	}

	public int getUseMallCoinToCash() {
		return UseMallCoinToCash;
	}

	public void setUseMallCoinToCash(int useMallCoinToCash) {
		UseMallCoinToCash = useMallCoinToCash;
	}

	public String getOrderState() {
		return OrderState;
	}

	public void setOrderState(String orderState) {
		OrderState = orderState;
	}

	public String getOrderStateName() {
		return OrderStateName;
	}

	public void setOrderStateName(String orderStateName) {
		OrderStateName = orderStateName;
	}

	public String getProviderID() {
		return ProviderID;
	}

	public void setProviderID(String providerID) {
		ProviderID = providerID;
	}

	public String getProviderName() {
		return ProviderName;
	}

	public void setProviderName(String providerName) {
		ProviderName = providerName;
	}

	public String getFmcgNO() {
		return FmcgNO;
	}

	public void setFmcgNO(String fmcgNO) {
		FmcgNO = fmcgNO;
	}

	public String getCreateManName() {
		return CreateManName;
	}

	public void setCreateManName(String createManName) {
		CreateManName = createManName;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getParentNO() {
		return ParentNO;
	}

	public void setParentNO(String parentNO) {
		ParentNO = parentNO;
	}

	public String getSysTime() {
		return SysTime;
	}

	public void setSysTime(String sysTime) {
		SysTime = sysTime;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getCreateMan() {
		return CreateMan;
	}

	public void setCreateMan(int createMan) {
		CreateMan = createMan;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public int getUpdateMan() {
		return UpdateMan;
	}

	public void setUpdateMan(int updateMan) {
		UpdateMan = updateMan;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getFlag() {
		return Flag;
	}

	public void setFlag(int flag) {
		Flag = flag;
	}

	public String getDisplayStatus() {
		return DisplayStatus;
	}

	public void setDisplayStatus(String displayStatus) {
		DisplayStatus = displayStatus;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing items through it changes
	 * this order's lines.
	 */
	public List<DetailsBean> getDetails() {
		return Details;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up in
	 * this bean.
	 */
	public void setDetails(List<DetailsBean> details) {
		Details = details;
	}

	public List<?> getPaydetails() {
		return Paydetails;
	}

	public void setPaydetails(List<?> paydetails) {
		Paydetails = paydetails;
	}

	/**
	 * One order line. It reuses many header field names, but here ShopNO is an int, CustomerNO a
	 * String, Discount a String and OrderNO a long, each a different type from the same-named
	 * header field.
	 */
	public static class DetailsBean {
		private String FmcgID;
		private String FmcgNO;
		private String Barcode;
		private String GoodsName;
		/**
		 * BuyAmount, StandardPrice and TotalPrice are unrelated as far as this class goes: with
		 * BuyAmount 3 and StandardPrice "2.50", TotalPrice stays whatever was set rather than
		 * "7.50", because nothing multiplies them.
		 */
		private int BuyAmount;
		/**
		 * Prices here are strings while YSMoney below is a double, so summing lines means parsing
		 * each price first, for example Double.parseDouble("2.50") gives 2.5.
		 */
		private String StandardPrice;
		private String TotalPrice;
		/**
		 * IsGift and IsAct are kept as strings, not booleans, so checks against them are string
		 * comparisons of whatever text was stored.
		 */
		private String IsGift;
		private int ShopNO;
		private String ShopName;
		private String Discount;
		/**
		 * DiscountPrice and Discount are separate strings; setting one never recomputes the other.
		 */
		private String DiscountPrice;
		private double YSMoney;
		private String IsAct;
		private String ProviderID;
		private String ProviderName;
		/**
		 * CustomerNO is text in a line but an int in the header, so comparing them needs
		 * Integer.parseInt or String.valueOf on one side.
		 */
		private String CustomerNO;
		private String StartDateTime;
		private String EndDateTime;
		private String CreateManName;
		private String ID;
		private String Remark;
		private String CreateTime;
		private int CreateMan;
		private String UpdateTime;
		private int UpdateMan;
		private int Status;
		private int Flag;
		private String DisplayStatus;
		/**
		 * A long, so it holds order numbers up to Long.MAX_VALUE, 9223372036854775807, and reads 0
		 * when never set; the header keeps the same number as text.
		 */
		private long OrderNO;

		public long getOrderNO() {
			return OrderNO;
		}

		public void setOrderNO(long orderNO) {
			OrderNO = orderNO;
		}

		public String getFmcgID() {
			return FmcgID;
		}

		public void setFmcgID(String fmcgID) {
			FmcgID = fmcgID;
		}

		public String getFmcgNO() {
			return FmcgNO;
		}

		public void setFmcgNO(String fmcgNO) {
			FmcgNO = fmcgNO;
		}

		public String getBarcode() {
			return Barcode;
		}

		public void setBarcode(String barcode) {
			Barcode = barcode;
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

		public String getStandardPrice() {
			return StandardPrice;
		}

		public void setStandardPrice(String standardPrice) {
			StandardPrice = standardPrice;
		}

		public String getTotalPrice() {
			return TotalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			TotalPrice = totalPrice;
		}

		public String getIsGift() {
			return IsGift;
		}

		public void setIsGift(String isGift) {
			IsGift = isGift;
		}

		public int getShopNO() {
			return ShopNO;
		}

		public void setShopNO(int shopNO) {
			ShopNO = shopNO;
		}

		public String getShopName() {
			return ShopName;
		}

		public void setShopName(String shopName) {
			ShopName = shopName;
		}

		public String getDiscount() {
			return Discount;
		}

		public void setDiscount(String discount) {
			Discount = discount;
		}

		public String getDiscountPrice() {
			return DiscountPrice;
		}

		public void setDiscountPrice(String discountPrice) {
			DiscountPrice = discountPrice;
		}

		public double getYSMoney() {
			return YSMoney;
		}

		public void setYSMoney(double YSMoney) {
			// this. is needed because the parameter hides the field; the ID setter below works the
			// same way.
			this.YSMoney = YSMoney;
		}

		public String getIsAct() {
			return IsAct;
		}

		public void setIsAct(String isAct) {
			IsAct = isAct;
		}

		public String getProviderID() {
			return ProviderID;
		}

		public void setProviderID(String providerID) {
			ProviderID = providerID;
		}

		public String getProviderName() {
			return ProviderName;
		}

		public void setProviderName(String providerName) {
			ProviderName = providerName;
		}

		public String getCustomerNO() {
			return CustomerNO;
		}

		public void setCustomerNO(String customerNO) {
			CustomerNO = customerNO;
		}

		public String getStartDateTime() {
			return StartDateTime;
		}

		public void setStartDateTime(String startDateTime) {
			StartDateTime = startDateTime;
		}

		public String getEndDateTime() {
			return EndDateTime;
		}

		public void setEndDateTime(String endDateTime) {
			EndDateTime = endDateTime;
		}

		public String getCreateManName() {
			return CreateManName;
		}

		public void setCreateManName(String createManName) {
			CreateManName = createManName;
		}

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public int getCreateMan() {
			return CreateMan;
		}

		public void setCreateMan(int createMan) {
			CreateMan = createMan;
		}

		public String getUpdateTime() {
			return UpdateTime;
		}

		public void setUpdateTime(String updateTime) {
			UpdateTime = updateTime;
		}

		public int getUpdateMan() {
			return UpdateMan;
		}

		public void setUpdateMan(int updateMan) {
			UpdateMan = updateMan;
		}

		public int getStatus() {
			return Status;
		}

		public void setStatus(int status) {
			Status = status;
		}

		public int getFlag() {
			return Flag;
		}

		public void setFlag(int flag) {
			Flag = flag;
		}

		public String getDisplayStatus() {
			return DisplayStatus;
		}

		public void setDisplayStatus(String displayStatus) {
			DisplayStatus = displayStatus;
		}
	}
}
