/*
 * Holds the string names of record fields, local settings and request parameters, grouped into one
 * nested class per record so that code can write T.T_Cus_Customer.CardID instead of repeating a
 * literal. Nothing here runs: every member is a static final constant. Most values spell out their
 * own identifier, but some do not: Category uses lower-case names with underscores, SysTime maps
 * to "sysTime", the receiving coordinates carry a Receive prefix, and SharedMoney reuses the text
 * of TeamSumOrderMoney. The same text appears in many classes (for example HeadquartersID), so a
 * key read from a map or JSON object does not tell which class it came from.
 */
package com.platform.cjzx.utils;

/**
 * Has only static members and nested classes; the banner comments marked 【主键】 in each nested class
 * frame the fields that make up that record's key.
 */
public class T {
	/**
	 * A primitive static final with a constant initializer is a compile-time constant, so Java
	 * copies the value 1 into every class that reads it; after changing it, recompile those
	 * classes too.
	 */
	public final static int IR_LOCAL_VERSION = 1;
	/**
	 * Declared as float, so a step such as 1.1f is held as the nearest binary fraction; a version
	 * read from elsewhere has to be parsed to float as well for an equality test to match.
	 */
	public static final float APK_Version = 1.0f;// APK更新版本号
	/** 主页启动页传送参数 **/
	public static final String FROM_APPSTART_ACTIVITY = "0";
	/** 我的页面传送参数 **/
	public static final String FROM_MORE_ACTIVITY = "1";

	/**
	 * The banner puts HeadquartersID alone as the key; every value below is identical to its
	 * identifier.
	 */
	public static final class T_Sys_Headquarters {
		/***************************************** 【主键】 *******/
		public static final String HeadquartersID = "HeadquartersID";
		/*****************************************************/
		public static final String HeadquartersName = "HeadquartersName";
		/**
		 * The same text is used in T_Sys_Shop, so both records read this field under one key.
		 */
		public static final String LegalEnterprise = "LegalEnterprise";
		public static final String Linkman = "Linkman";
		public static final String Tel = "Tel";
		public static final String Fax = "Fax";
		public static final String QQ = "QQ";
		public static final String Email = "Email";
		/**
		 * Also present in T_Sys_Shop with the same text.
		 */
		public static final String SN = "SN";
		public static final String Province = "Province";
		public static final String City = "City";
		public static final String District = "District";
		public static final String Road = "Road";
		public static final String Address = "Address";
		public static final String Remark = "Remark";
		public static final String DepStatus = "DepStatus";
		/**
		 * Only this class holds this key.
		 */
		public static final String HeadquartersURL = "HeadquartersURL";
		public static final String UpdateDate = "UpdateDate";
		/**
		 * This record names its editor with UpdateMan only, while T_Sys_Shop carries both
		 * UpdateManID and UpdateMan.
		 */
		public static final String UpdateMan = "UpdateMan";
	}

	/**
	 * The banner puts two fields in the key, ShopID and HeadquartersID, so one ShopID can repeat
	 * under different headquarters.
	 */
	public static final class T_Sys_Shop {
		/***************************************** 【主键】 ******/
		public static final String ShopID = "ShopID"; // 分店号
		/**
		 * Same text as the HeadquartersID in most other nested classes, which lets one value link
		 * a shop to its headquarters record.
		 */
		public static final String HeadquartersID = "HeadquartersID";
		/*****************************************************/
		public static final String ShopName = "ShopName";
		public static final String SN = "SN";
		public static final String ModelCode = "ModelCode";
		public static final String DepartTypeID = "DepartTypeID";
		public static final String DepartLevelID = "DepartLevelID";
		/**
		 * Holds a department ID within the same text-keyed scheme; the record that it points to is
		 * not defined here.
		 */
		public static final String ParentDepID = "ParentDepID";
		public static final String Present = "Present";
		public static final String Tel = "Tel";
		public static final String Fax = "Fax";
		public static final String Email = "Email";
		public static final String QQ = "QQ";
		public static final String LegalEnterprise = "LegalEnterprise";
		public static final String Linkman = "Linkman";
		public static final String Province = "Province";
		public static final String City = "City";
		public static final String District = "District";
		public static final String Road = "Road";
		public static final String Address = "Address";
		public static final String AlipayAccount = "AlipayAccount";
		public static final String CreateDate = "CreateDate";
		public static final String CreatUserID = "CreatUserID";
		public static final String UpdateDate = "UpdateDate";
		public static final String UpdateManID = "UpdateManID";
		public static final String UpdateMan = "UpdateMan";
		/**
		 * DepStatus and DepotStatus are two distinct keys that differ only by "ot"; a lookup with
		 * the wrong one returns nothing rather than failing.
		 */
		public static final String DepStatus = "DepStatus";
		public static final String DepotStatus = "DepotStatus";
		public static final String StartDate = "StartDate";
		public static final String EndDate = "EndDate";
		/**
		 * A separate field from the ShopID key; both exist on the record.
		 */
		public static final String ID = "ID";
		public static final String LogoUrl = "LogoUrl";
		public static final String DeleteState = "DeleteState";
		public static final String DeleteDate = "DeleteDate";
		public static final String DeleteManID = "DeleteManID";
		/**
		 * Latitude and longitude are stored as two separate keys, so a location is read as a pair.
		 */
		public static final String ShopLatitude = "ShopLatitude";
		public static final String ShopLongitude = "ShopLongitude";
	}

	/**
	 * 商品 客户表常量
	 */
	public static final class T_Base_GoodsInfoAndShop {
		/***************************************** 【主键】 ******/
		public static final String GoodsID = "GoodsID";
		/**
		 * GoodsID and ShopID together form the key, so the three prices and the stock amount below
		 * are held once per goods and shop pair.
		 */
		public static final String ShopID = "ShopID";
		/***************************************/
		public static final String ID = "ID";
		/**
		 * Sits outside the key banner here, unlike in T_Sys_Shop.
		 */
		public static final String HeadquartersID = "HeadquartersID";
		public static final String StandardPrice = "StandardPrice"; // 标准价
		public static final String CustomerPrice = "CustomerPrice"; // 店内价
		/**
		 * A third price next to StandardPrice and CustomerPrice, each under its own key.
		 */
		public static final String MobilePrice = "MobilePrice";
		public static final String GoodsDisplay = "GoodsDisplay"; // 是否显示
		/**
		 * Kept on the goods and shop record rather than on T_Base_GoodsInfo.
		 */
		public static final String StockAmount = "StockAmount";
		/**
		 * The three rating counters share their text with T_Base_GoodsInfo, so the same keys read
		 * them from either record.
		 */
		public static final String GoodRatingNum = "GoodRatingNum";
		public static final String NormalRatingNum = "NormalRatingNum";
		public static final String BadRatingNum = "BadRatingNum";
		public static final String UpdateDate = "UpdateDate";
		/**
		 * This record uses the ID form of the editor field, not UpdateMan.
		 */
		public static final String UpdateManID = "UpdateManID";
	}

	/**
	 * CardID is the key; the class also lists the distribution totals under its own comment lower
	 * down, so one class names fields from two records.
	 */
	public static final class T_Cus_Customer {
		/** 主键：CardID **/
		public static final String CardID = "CardID";

		public static final String ShopID = "ShopID";
		/**
		 * Same text as in T_Sys_Shop and T_Sys_Headquarters, tying a customer to both.
		 */
		public static final String HeadquartersID = "HeadquartersID";
		public static final String ID = "ID";
		/**
		 * The same text appears in T_Cus_CustomerOfHeadquarters.
		 */
		public static final String CustomerName = "CustomerName";
		public static final String BirthDay = "BirthDay";
		/**
		 * A separate key stored alongside BirthDay.
		 */
		public static final String BirthdayType = "BirthdayType";
		public static final String CustomerType = "CustomerType";
		public static final String Mobile = "Mobile";
		public static final String Tel = "Tel";
		public static final String QQ = "QQ";
		public static final String Email = "Email";
		public static final String Sex = "Sex";
		public static final String Province = "Province";
		public static final String City = "City";
		public static final String District = "District";
		/**
		 * Area is a key of its own, separate from Province, City and District.
		 */
		public static final String Area = "Area";
		
		public static final String Address = "Address";
		public static final String IDCARD = "IDCARD";
		/**
		 * The four integral keys below are separate fields, each read under its own name.
		 */
		public static final String NearIntegral = "NearIntegral";
		public static final String UseIntegral = "UseIntegral";
		public static final String ALLIntegral = "ALLIntegral";
		public static final String CusIntegral = "CusIntegral";
		public static final String CusLevelID = "CusLevelID";
		public static final String Remark = "Remark";
		public static final String CreateDate = "CreateDate";
		/**
		 * Shares no text with the NewCustomerPwd key in OtherConst; they are different keys.
		 */
		public static final String CustomerPwd = "CustomerPwd";
		public static final String CusStatus = "CusStatus";
		/**
		 * The same text appears in T_Cus_CustomerOfHeadquarters.
		 */
		public static final String CustomerZFB = "CustomerZFB";
		
		public static final String CreateCardDate = "CreateCardDate";
		public static final String CreatUserID = "CreatUserID";
		public static final String UpdateDate = "UpdateDate";
		public static final String UpdateMan = "UpdateMan";
		/**
		 * DeleteState, DeleteDate and DeleteManID form the same trio in T_Sys_Shop and
		 * T_Base_TypeDetails.
		 */
		public static final String DeleteState = "DeleteState";
		public static final String DeleteDate = "DeleteDate";
		public static final String DeleteManID = "DeleteManID";

		// 同步状态
		public static final String SyncStatus = "SyncStatus";
		
		// 客户分销表
		public static final String SumOrderMoney = "SumOrderMoney";
		/**
		 * This key and the ones after it match entries in T_Cus_CustomerOfHeadquarters letter for
		 * letter.
		 */
		public static final String UsedRedPacketMoney = "UsedRedPacketMoney";
		public static final String RedPacketSumMoney = "RedPacketSumMoney";
		public static final String TeamSumOrderMoney = "TeamSumOrderMoney";
		/**
		 * The same text appears in T_Cus_CustomerOfHeadquarters, where its comment marks it as 积余.
		 */
		public static final String LeftMoney = "LeftMoney";
		
	}

	/**
	 * The key spans three fields, CardID, GoodsID and ShopID, so the same goods added from two
	 * shops makes two cart rows.
	 */
	public static final class T_Cus_Cart {
		/************************************ 【主键】 *******/
		public static final String CardID = "CardID";
		public static final String GoodsID = "GoodsID";
		public static final String ShopID = "ShopID";
		/************************************************/
		public static final String ID = "ID";
		public static final String HeadquartersID = "HeadquartersID";
		public static final String AddCartDate = "AddCartDate";
		/**
		 * Same text as BuyAmount in T_DD_SalesOrderDetails.
		 */
		public static final String BuyAmount = "BuyAmount";
	}

	/**
	 * GoodsID alone is the key; data that varies by shop lives in T_Base_GoodsInfoAndShop.
	 */
	public static final class T_Base_GoodsInfo {
		/****************************************** 【主键】 **************/
		public static final String GoodsID = "GoodsID";
		/*****************************************************************/
		public static final String ID = "ID";
		/**
		 * A large and a small photo URL are kept under two separate keys.
		 */
		public static final String GoodsBigPhotoUrl = "GoodsBigPhotoUrl";
		public static final String GoodsCodeID = "GoodsCodeID";
		public static final String GoodsTypeID = "GoodsTypeID";
		public static final String HeadquartersID = "HeadquartersID";
		public static final String GoodsName = "GoodsName";
		public static final String GoodsShortName = "GoodsShortName";
		public static final String GoodsLevelID = "GoodsLevelID";
		public static final String GoodsUnitID = "GoodsUnitID";
		public static final String GoodsWeightID = "GoodsWeightID";
		public static final String Season = "Season";
		public static final String IsControlStock = "IsControlStock";
		public static final String ProductionAddress = "ProductionAddress";
		public static final String StorageMethod = "StorageMethod";
		public static final String GoodsSmallPhotoUrl = "GoodsSmallPhotoUrl";
		/**
		 * Read together with UseingDateUnit, its unit, which is kept in a separate key.
		 */
		public static final String UseingDate = "UseingDate";
		public static final String UseingDateUnit = "UseingDateUnit";
		public static final String GoodsRemark = "GoodsRemark";
		public static final String Length = "Length";
		public static final String Width = "Width";
		public static final String Height = "Height";
		public static final String GoodsVolume = "GoodsVolume";
		public static final String CostPrice = "CostPrice";
		public static final String PurchasePrice = "PurchasePrice";
		public static final String ProviderID = "ProviderID";
		public static final String ProductionCertificate = "ProductionCertificate";
		/**
		 * Four numbered custom property slots, each a separate key.
		 */
		public static final String CustomProperty1 = "CustomProperty1";
		public static final String CustomProperty2 = "CustomProperty2";
		public static final String CustomProperty3 = "CustomProperty3";
		public static final String CustomProperty4 = "CustomProperty4";
		public static final String SpecificationType = "SpecificationType";
		public static final String Column1 = "Column1";
		public static final String GoodsState = "GoodsState";
		public static final String PurchaseRate = "PurchaseRate";
		public static final String NetWeight = "NetWeight";
		public static final String RoughWeight = "RoughWeight";
		public static final String UpdateManID = "UpdateManID";
		public static final String UpdateDate = "UpdateDate";
		public static final String OnlineGoodsDescripe = "OnlineGoodsDescripe";
		public static final String SendPrice = "SendPrice";
		/**
		 * Unlike its neighbours, both identifier and value are all lower case; lookups that
		 * compare case exactly need this spelling.
		 */
		public static final String groupprice = "groupprice";
		public static final String GoodsDisplay = "GoodsDisplay"; // 是否显示
		public static final String GoodRatingNum = "GoodRatingNum";
		public static final String NormalRatingNum = "NormalRatingNum";
		public static final String BadRatingNum = "BadRatingNum";
		/**
		 * The only key in this class with the Is prefix besides IsControlStock.
		 */
		public static final String IsPromotionGoods = "IsPromotionGoods";
	}

	/**
	 * No key banner is marked here; each entry pairs a GoodsPropertyName with an OptionValue for
	 * one goods, shop and headquarters.
	 */
	public static final class T_Base_GoodsInfoFormat {
		public static final String GoodsPropertyID = "GoodsPropertyID";
		public static final String ShopID = "ShopID";
		public static final String GoodsID = "GoodsID";
		public static final String HeadquartersID = "HeadquartersID";
		public static final String OptionValue = "OptionValue";
		public static final String GoodsPropertyName = "GoodsPropertyName";
	}

	/**
	 * The banner makes ID, GoodsID and HeadquartersID the key of an image row.
	 */
	public static final class T_Base_GoodsImage {
		/*************************************** ***** 【主键】 ********/
		public static final String ID = "ID";
		public static final String GoodsID = "GoodsID";
		public static final String HeadquartersID = "HeadquartersID";
		/**********************************************************/
		public static final String ImageType = "ImageType";
		public static final String ImageUrl = "ImageUrl";
		/**
		 * The same text appears in T_Base_GoodsType, T_Base_TypeDetails and
		 * T_Base_PlatformGoodsType.
		 */
		public static final String TypeOrder = "TypeOrder";
	}

	/**
	 * ID with HeadquartersID is the key; GoodsTypeID sits outside the banner.
	 */
	public static final class T_Base_GoodsType {
		/*************************************** ***** 【主键】 ********/
		public static final String ID = "ID";
		public static final String HeadquartersID = "HeadquartersID";
		/**********************************************************/
		public static final String GoodsTypeID = "GoodsTypeID";
		public static final String TypeName = "TypeName";
		public static final String TypeID = "TypeID";// 对应 PlatformTypeID
		public static final String ParentTypeID = "ParentTypeID"; // 父类型 对应
															// PlatformParentTypeID
		public static final String TypeOrder = "TypeOrder"; // 排序
		/**
		 * The same text appears in T_Base_TypeDetails and T_Base_PlatformGoodsType.
		 */
		public static final String TypeState = "TypeState";
		/**
		 * The platform record's matching key is PlatformTypeDescripe, which has different text.
		 */
		public static final String TypeIDDescripe = "TypeIDDescripe";
		public static final String TypeShortName = "TypeShortName"; // 简化名称
		public static final String GoodsTypeImg = "GoodsTypeImg"; // 图片
		public static final String UpdateDate = "UpdateDate";
		public static final String UpdateManID = "UpdateManID";
	}

	/**
	 * The banner takes in both OrderID and ID as the key of an order.
	 */
	public static final class T_DD_SalesOrder {
		/************************************ 【主键】 *******/
		public static final String OrderID = "OrderID";
		public static final String ID = "ID";
		/************************************************/
		public static final String HeadquartersID = "HeadquartersID";
		/**
		 * Same text as the CardID key of T_Cus_Customer, which links an order to a customer.
		 */
		public static final String CardID = "CardID";
		public static final String MB = "MB";
		public static final String CheckDate = "CheckDate";
		public static final String PaymentType = "PaymentType";
		public static final String ZLMoney = "ZLMoney";
		public static final String YSMoney = "YSMoney"; // 应收
		public static final String ZFMoney = "ZFMoney"; // 支付宝
		public static final String MBMoney = "MBMoney"; // 商城币
		public static final String SSMoney = "SSMoney"; // 实收
		public static final String Discount = "Discount"; // 折扣
		public static final String GoodsState = "GoodsState";
		public static final String SalesStatus = "SalesStatus";
		public static final String SalesType = "SalesType";
		public static final String AddJF = "AddJF";
		/**
		 * SalesID, ShopNO and ShopID are three separate keys.
		 */
		public static final String SalesID = "SalesID";
		public static final String ShopNO = "ShopNO";
		public static final String ShopID = "ShopID";
		public static final String OrderDate = "OrderDate";
		public static final String OrderNO = "OrderNO";
		public static final String GDDate = "GDDate";
		public static final String GDStatues = "GDStatues";
		public static final String CheckAccountState = "CheckAccountState";
		public static final String OrderConsigneeName = "OrderConsigneeName";
		public static final String OrderConsigneeTel = "OrderConsigneeTel";
		public static final String DailySettlementDateTime = "DailySettlementDateTime";
		public static final String DailySettlementStatus = "DailySettlementStatus";
		public static final String OrderAddress = "OrderAddress";
		public static final String ReceivingType = "ReceivingType";
		/**
		 * A separate field from YSMoney and SSMoney.
		 */
		public static final String OrderMoney = "OrderMoney";
		public static final String PosID = "PosID";
		public static final String OrderStatus = "OrderStatus";
		public static final String DispatchingType = "DispatchingType";
		public static final String FakeOrderStatus = "FakeOrderStatus";
		public static final String Remark = "Remark";
		public static final String CashierID = "CashierID";
		public static final String CouponCode = "CouponCode";
		public static final String Freightage = "Freightage";
		public static final String OrderType = "OrderType";
		public static final String PayType = "PayType";
		public static final String PayDate = "PayDate";
		public static final String GoodsSmallPhotoUrls = "GoodsSmallPhotoUrls";
		/**
		 * The value starts with a lower-case s while the identifier does not, so the key text
		 * cannot be copied from the identifier.
		 */
		public static final String SysTime = "sysTime";
		/**
		 * The same text appears in T_Cus_Customer and T_DD_SalesOrderDetails.
		 */
		public static final String SyncStatus = "SyncStatus";
		
		/**
		 * Two separate code fields, one for returns and one for cancellation.
		 */
		public static final String ReturnsGoodsCode = "ReturnsGoodsCode";
		public static final String CancelReasonCode = "CancelReasonCode";
		public static final String UseMallCoin = "UseMallCoin"; // 是否使用商城币 0未使用，1已使用
		public static final String UseMallCoinToCash = "UseMallCoinToCash"; // 同上
		public static final String Guarantee = "Guarantee"; //是否担保交易 0未使用，1已使用 
		
	}

	/**
	 * The banner makes ID alone the key; OrdersDetailsID is a separate field.
	 */
	public static final class T_DD_SalesOrderDetails {
		/******************************************************* 【主键】 ********/
		public static final String ID = "ID";
		/*******************************************************************/
		public static final String OrdersDetailsID = "OrdersDetailsID";
		/**
		 * Same text as the OrderID key of T_DD_SalesOrder, which links each detail row to its
		 * order.
		 */
		public static final String OrderID = "OrderID";
		public static final String GoodsID = "GoodsID";
		public static final String HeadquartersID = "HeadquartersID";
		public static final String BuyAmount = "BuyAmount";
		public static final String IsGift = "IsGift";
		/**
		 * The detail row holds its own YSMoney and Discount, which share their text with the
		 * order-level keys.
		 */
		public static final String YSMoney = "YSMoney";
		public static final String Discount = "Discount";
		public static final String DiscountPrice = "DiscountPrice";
		/**
		 * A separate field from DiscountPrice.
		 */
		public static final String TotalPrice = "TotalPrice";
		public static final String Unit = "Unit";
		public static final String ShopID = "ShopID";
		/**
		 * Carries the same SyncStatus key as the order record.
		 */
		public static final String SyncStatus = "SyncStatus";
	}
	
	/**
	 * No key is marked; a comment row carries the GoodsID, CardID and OrderID fields together.
	 */
	public static final class T_DD_GoodsComment {
		public static final String HeadquartersID = "HeadquartersID";
		public static final String ShopID = "ShopID";
		public static final String GoodsID = "GoodsID";
		public static final String CardID = "CardID";
		public static final String OrderID = "OrderID";
		public static final String RatingDate = "RatingDate";
		/**
		 * Kept apart from RatingStatus.
		 */
		public static final String RatingLevel = "RatingLevel";
		public static final String RatingContent = "RatingContent";
		public static final String ID = "ID";
		/**
		 * Reply, ReplyUser and ReplyDate make up the reply part of a comment.
		 */
		public static final String Reply = "Reply";
		public static final String ReplyUser = "ReplyUser";
		public static final String ReplyDate = "ReplyDate";
		public static final String RatingStatus = "RatingStatus";
	}
	

	/**
	 * Holds the field names of one delivery address linked to a customer through CardID.
	 */
	public static final class T_Cus_ReceivingInfo {
		public static final String ID = "ID";
		public static final String CardID = "CardID";
		public static final String ReceivingName = "ReceivingName";
		public static final String ReceivingTel = "ReceivingTel";
		/**
		 * The region is stored as three ID keys, unlike the Province/City/District text fields of
		 * T_Cus_Customer.
		 */
		public static final String ProvinceID = "ProvinceID";
		public static final String CityID = "CityID";
		public static final String CountyID = "CountyID";
		public static final String Road = "Road";
		public static final String ReceivingAddress = "ReceivingAddress";
		public static final String PostalCode = "PostalCode";
		/**
		 * One flag per address row.
		 */
		public static final String IsDefault = "IsDefault";
		public static final String HeadquartersID = "HeadquartersID";
		public static final String ShopID = "ShopID";
		public static final String CreateDate = "CreateDate";
		
		// 收货位置经纬度
		public static final String latitude = "ReceiveLatitude";
		/**
		 * Like latitude above, the identifier is lower case while the value carries the Receive
		 * prefix, so the map key is "ReceiveLongitude".
		 */
		public static final String longitude = "ReceiveLongitude";
	}

	/**
	 * The values differ in form from the identifiers, e.g. CatId maps to "cat_id" and Lable maps
	 * to "label".
	 */
	public static final class Category {
		/**
		 * Lower case with an underscore, unlike the table keys.
		 */
		public static final String CatId = "cat_id";
		public static final String Lable = "label";
		public static final String Sub = "sub";
		public static final String Tree = "tree";
	}

	/**
	 * Not a record; the banners split the keys into location, local settings, network parameters
	 * and distribution settings.
	 */
	public static final class OtherConst {
		/****************************************************
		 * <位置>
		 ***********************************************************/
		// 客户所在位置 纬度
		public static final String UserLatitude = "UserLatitude";
		// 客户所在位置 经度
		public static final String UserLongitude = "UserLongitude";

		/**************************************************** <本地参数> ***********************************************************/
		// 购物车全部SharedPreferences参数
		public final static String myparams = "myparams";
		// 登陆用户的级别
		public static final String MemberRankName = "MemberRankName";
		// 客户现有商城币额度
		public static final String CusMallCoin = "CusMallCoin";
		// 商城币转现金额度
		public static final String MallCoinToCash = "MallCoinToCash";
		// 商城币最小转账点数
		public static final String MinTransferAccounts = "MinTransferAccounts";
		// 密码重置
		public static final String NewCustomerPwd = "NewCustomerPwd";
		// 短信验证码
		public static final String CheckCode = "CheckCode";
		// 门店折扣
		public static final String Discount = "Discount";
		// 客户手机号
		public static final String MemberMobile = "MemberMobile";
		// 提现最小额度
		public static final String TakenMoney = "TakenMoney";
		/**************************************************** <网络参数> ***********************************************************/
		// 每页数量
		public static final String Pagesize = "Pagesize";
		// 页码
		public static final String Pageindex = "Pageindex";
		// 商品库存筛选条件
		public static final String Condition = "Condition";
		// 平台图片固定URL
		public static final String HomePageImg_URL = "HomePageImg_URL";
		/**
		 * Declared next to HomePageImg_URL in the network group.
		 */
		public static final String Content_URL = "Content_URL";
		
		/* 分销功能 */
		// 分供奖励比例
		public static final String ShareGoodsRate = "ShareGoodsRate";
		// 分供商品数量
		public static final String ShareGoodsCount = "ShareGoodsCount";
		// 共享信息ID
		public static final String SharedInfoID = "SharedInfoID";
		// 团队ID
		public static final String SharedGroupID = "SharedGroupID";
		// 共享人列表/每日订单表标记字段
		public static final String type = "type";
	}

	/**
	 * Each row ties a CardID to one income entry.
	 */
	public static final class T_Cus_AccountDetails {
		public static final String ID = "ID";
		public static final String HeadquartersID = "HeadquartersID";
		public static final String CardID = "CardID";
		/**
		 * IncomeMoney, IncomeDate and IncomeType each have their own key.
		 */
		public static final String IncomeMoney = "IncomeMoney";
		public static final String IncomeDate = "IncomeDate";
		public static final String IncomeType = "IncomeType";
		public static final String Mobile = "Mobile";
		public static final String OrderID = "OrderID";
		/**
		 * The same text appears in T_Cus_SharedTeam.
		 */
		public static final String Checked = "Checked";
	}

	/**
	 * Keys for one value within a typed list, read as a TypeCode, TypeValue, TypeName triple.
	 */
	public static final class T_Base_TypeDetails {
		public static final String ID = "ID";
		public static final String TypeID = "TypeID";
		public static final String TypeCode = "TypeCode";
		public static final String TypeValue = "TypeValue";
		public static final String TypeName = "TypeName";
		public static final String TypeOrder = "TypeOrder";
		/**
		 * Uses the spelling Sysflag, with a lower-case f.
		 */
		public static final String Sysflag = "Sysflag";
		public static final String TypeState = "TypeState";
		public static final String CreateDate = "CreateDate";
		public static final String CreatUserID = "CreatUserID";
		public static final String UpdateDate = "UpdateDate";
		public static final String UpdateManID = "UpdateManID";
		/**
		 * The same delete trio appears in T_Sys_Shop and T_Cus_Customer.
		 */
		public static final String DeleteState = "DeleteState";
		public static final String DeleteDate = "DeleteDate";
		public static final String DeleteManID = "DeleteManID";
	}

	/**
	 * Several keys here share their text with the distribution fields in T_Cus_Customer.
	 */
	public static final class T_Cus_CustomerOfHeadquarters {
		public static final String HeadquartersID = "HeadquartersID";
		public static final String UsedRedPacketMoney = "UsedRedPacketMoney";
		public static final String IsChief = "IsChief";
		public static final String CardID = "CardID";
		public static final String Balance = "Balance";
		public static final String CustomerZFB = "CustomerZFB";
		/**
		 * SharedMoney further down holds this same text, so reading either constant reaches one
		 * and the same entry.
		 */
		public static final String TeamSumOrderMoney = "TeamSumOrderMoney";
		// 红包总金额
		public static final String RedPacketSumMoney = "RedPacketSumMoney";
		// 积余
		public static final String LeftMoney = "LeftMoney";
		// 自己创建团队已缴团款
		public static final String GroupMoney = "GroupMoney";
		// 自己所有团队已缴团款
		public static final String SumGroupMoney = "SumGroupMoney";
		// 申请赎分金额
		public static final String ApplyAmount = "ApplyAmount";
		// 自己所有团队共享金额
		public static final String SharedMoney = "TeamSumOrderMoney";
		// 未审核赎分人数
		public static final String UnCheckedCount = "UnCheckedCount";
		// 申请赎分金额
		public static final String ApplyTransferMoney = "ApplyTransferMoney";
		// 自己所有团队订单总金额
		public static final String SumOrderMoney = "SumOrderMoney";
		/**
		 * The same text appears in T_Cus_Customer.
		 */
		public static final String CustomerName = "CustomerName";
		/**
		 * A separate key from TakenMoney in OtherConst.
		 */
		public static final String TakingMoney = "TakingMoney";
	}

	/**
	 * Each transfer has an applied money and date pair and an actual money and date pair, plus
	 * TransferStatus.
	 */
	public static final class T_Cus_CardIDTransferMoney {
		public static final String HeadquartersID = "HeadquartersID";
		public static final String CardID = "CardID";
		/**
		 * The same text appears in T_Cus_CustomerOfHeadquarters.
		 */
		public static final String ApplyTransferMoney = "ApplyTransferMoney";
		public static final String ApplyTransferDate = "ApplyTransferDate";
		public static final String TransferStatus = "TransferStatus";
		public static final String ActualTransferDate = "ActualTransferDate";
		public static final String ActualTransferMoney = "ActualTransferMoney";
	}

	/**
	 * The comments in T_Base_GoodsType map TypeID and ParentTypeID to PlatformTypeID and
	 * PlatformParentTypeID here.
	 */
	public static final class T_Base_PlatformGoodsType {
		public static final String TypeState = "TypeState";
		/**
		 * PlatformParentTypeID below refers back to this field's values.
		 */
		public static final String PlatformTypeID = "PlatformTypeID";
		public static final String PlatformParentTypeID = "PlatformParentTypeID";
		public static final String PlatformTypeName = "PlatformTypeName";
		public static final String PlatformTypeShortName = "PlatformTypeShortName";
		public static final String PlatformTypeDescripe = "PlatformTypeDescripe";
		public static final String GoodsTypeImg = "GoodsTypeImg";
		public static final String TypeOrder = "TypeOrder";
		public static final String UpdateDate = "UpdateDate";
		public static final String UpdateMan = "UpdateMan";
	}

	/**
	 * row_id is the only snake-case key in this class.
	 */
	public static final class T_Cus_SharedTeam {
		/**
		 * Lower case with an underscore, like the keys in Category.
		 */
		public static final String row_id = "row_id";
		// 共享人名
		public static final String MemberName = "MemberName";
		// 共享人手机
		public static final String Mobile = "Mobile";
		// 订单数量
		public static final String OrderNumber = "OrderNumber";
		// 游览者CardID
		public static final String CardID = "CardID";
		// 该共享人订单合计
		public static final String OrderTotalMoney = "OrderTotalMoney";
		// 店主赚钱额度
		public static final String IncomeTotalMoney = "IncomeTotalMoney";
		// 共享信息添加日期
		public static final String AddDate = "AddDate";
		// 共享人订单审核状态
		public static final String Checked = "Checked";
		// 共享人共享编号
		public static final String ID = "ID";
		// 共享人商铺编号
		public static final String HeadquartersID = "HeadquartersID";
	}

	/**
	 * HeadquartersID and ShopID form the key, so each shop has one row of dispatching options.
	 */
	public static final class T_Sys_ShopDispatchingType {
		/****************************************** 【主键】 **************/
		public static final String HeadquartersID = "HeadquartersID";
		public static final String ShopID = "ShopID";
		/*****************************************************************/
		public static final String SelfLift = "SelfLift";
		/**
		 * This key and its ...Money partner below always go together, and so do the MMD pairs.
		 */
		public static final String ThirdPartyDispatching = "ThirdPartyDispatching";
		public static final String MMDNormalDispatching = "MMDNormalDispatching";
		public static final String MMDUrgentDispatching = "MMDUrgentDispatching";
		/**
		 * Fee keys follow the same order as the three options above.
		 */
		public static final String ThirdPartyDispatchingMoney = "ThirdPartyDispatchingMoney";
		public static final String MMDNormalDispatchingMoney = "MMDNormalDispatchingMoney";
		public static final String MMDUrgentDispatchingMoney = "MMDUrgentDispatchingMoney";
	}

	/**
	 * Also keyed by HeadquartersID and ShopID, one row of payment options per shop.
	 */
	public static final class T_Sys_ShopPaymentType {
		/****************************************** 【主键】 **************/
		public static final String HeadquartersID = "HeadquartersID";
		public static final String ShopID = "ShopID";
		/*****************************************************************/
		public static final String SelfLiftOnline = "SelfLiftOnline";
		public static final String SelfLiftComeShop = "SelfLiftComeShop";
		public static final String CashOnDelivery = "CashOnDelivery";
		public static final String PaymentOnline = "PaymentOnline";
	}
}
