/*
 * Holds the shared string constants for names such as UserLogin, GetShopList and SubmitOrder, and
 * for field keys of goods, promotions, shops, customers and the logged-in user. Callers use these
 * constants instead of literals, so a constant's value is the exact key that gets sent, read or
 * stored, and its Java name is only a handle. For instance, DemoApplication reads and writes the
 * saved user JSON and the headquarters ID in SharedPreferences under USERJSON and HeadquartersID.
 */
package com.platform.cjzx.utils;

/**
 * Every field is a static final String set to a literal, so each is a compile-time constant that
 * Java inlines into its callers; after changing a value, recompile the callers too.
 */
public class ConstData {

    public static final String UserRegister = "UserRegister";
	public static final String UserRating = "UserRating";
	
	public static final String  ACTIVITY_FLG_MAIN="mainActivity";
	/**
	 * Unlike the other constants, this value is a slash-separated path with a GET prefix, not a
	 * single name.
	 */
	public static final String INTERFACE_GET_VERSION = "GET/SM/Updater";// 获取版本信息
	
	//地图用变量
	public static final String UserLogin = "UserLogin";//用户登陆
	public static final String GetShopList = "GetShopList";//获取门店列表
	public static final String GetUserReceiveInfo = "GetUserReceiveInfo";//获取收获地址
	
	public static final String GET_ORDER_LIST = "GetOrderList";//获取订单列表
	public static final String GET_ORDER_DETAIL = "GetOrderDetail";//获取订单详情
	public static final String SubmitOrder = "SubmitOrder"; //用户订单
	
    //首页用变量
	public static final String GetProductByCondition = "GetProductByCondition";//获取首页商品列表
	public static final String GetProductDetail = "GetProductDetail";//获取商品详情
	//商品详情用变量
	
	public static final String IsPromotion="is_promotion";//是否促销(1是，0否)
	public static final String GoodsType="goods_type"; //商品类型
	public static final String PromotionName="promotion_name"; //促销名称
	public static final String PromotionType="promotion_type"; //促销类型
	public static final String DoubleSend="double_send"; //买就送
	public static final String SendGoodsID="send_goods_id"; //赠送商品ID(如赠品设置Gid)
	public static final String SendGoodsNum="send_goods_num"; //赠送商品数量(若为null，表示与购买数量一致，若购买数量1，买A送B,赠送数量是1，若购买2，买A送B,赠送数量是2)
	public static final String MostBuyAmount="most_buy_amount"; //最多购买数量(限购数量)
	public static final String FullNumber="full_number"; //满减(满多少件也可减20%或30%)
	public static final String Discount="discount"; //打折(满多少件打打折,0.1~0.9)
	public static final String FullMoney="full_money"; //满多少元
	public static final String ReduceMoney="reduce_money"; //减多少元
	public static final String PromotionID="promotion_id"; //促销编号
	public static final String SpecialPrice="special_price"; //促销价
	public static final String SpStartDate="spstart_date"; //促销开始日期20150528 格式
	public static final String SpEndDate="spend_date"; //促销结束日期20150528 格式
	public static final String Mobile="Mobile"; //商品是否有三包(保存值有:无备注,无包换无包退,三包等)
	public static final String MobilePrice="MobilePrice"; //商品价格
	
	public static final String AddMoney="add_money"; //加价多少元,1,有买就送,2,无买就送
	
	public static final String PRODUCT_ID = "product_id";// 商品ID
    public static final String PRODUCT_NAME = "product_name";// 商品名称
    public static final String PRODUCT_AMOUNT="product_amount";//商品数量
    /**
     * This key is "username", while USER_NAME below is "UserName"; they differ in case, so they
     * are not interchangeable.
     */
    public static final String PRODUCT_USER_NAME = "username";// USER NAME 账号
    public static final String PRODUCT_IMAGE_PATH_LIST="product_image_path_list";//商品图片地址
    public static final String PRODUCT_IMAGE="product_image";
    public static final String PRODUCT_SPEC = "product_spec";// 商品规格
    public static final String PRODUCT_INTRO = "product_intro";// 商品描述
    public static final String PRODUCT_STANDARD = "product_standard";// 商品标准
    
    public static final String PRODUCT_PRICE = "product_price";// 商品价格
	
	public static final String SHOP_BY_ID = "shop_by_id";//对应门店ID
	
	public static final String SHOP_NO = "shop_no";//门店编号
	public static final String SHOP_NAME = "shop_name";//门店名称
	public static final String SHOP_GROUPNO = "shop_group_no";//门店分组
	public static final String SHOP_PHONE = "shop_phone";//门店电话
	public static final String SHOP_ADDRESS = "shop_address";//门店地址
	public static final String SHOP_LATITUDE = "shop_latitude";//门店纬度
	public static final String SHOP_LONGITUDE = "shop_longitude";//门店经度
	public static final String SHOP_DISTANCE = "shop_distance";//门店距离顾客驾车距离(公里)
	public static final String SHOP_DELIVERY_DISTANCE = "shop_delivery_distance";//门店配送距离(公里)
	public static final String SHOP_LOGO = "shop_logo";//门店头像
	
	
	
	public static final String SEARCH_COND = "search_condition";//搜索
	
	public static final String BUY_AMOUNT = "buy_amount";//购买数
	/**
	 * This constant and PRODUCT_ID are both described as the goods ID, but their keys differ
	 * (goods_id and product_id), so use each one only where its own key is expected.
	 */
	public static final String GoodsID = "goods_id";// 商品ID
	
	public static final String CUSTOMER_ID = "customer_id";// 客户ID
	/**
	 * CUSTOMER_NAME1 maps to customer_name and CUSTOMER_NAME maps to Customer_RealName, so these
	 * two similar-looking constants name different keys.
	 */
	public static final String CUSTOMER_NAME1="customer_name";
	
	public static final String CUSTOMER_TEL = "customer_tel";// 电话
	public static final String CUSTOMER_ADDRESS = "customer_address";// 客户地址
	
	public static final String CUSTOMER_LATITUDE = "customer_latitude";// 客户纬度
	public static final String CUSTOMER_LONGITUDE = "customer_longitude";// 客户经度
	public static final String CUSTOMER_BENEFIT = "customer_benefit";// 客户总消费
	public static final String CUSTOMER_LEVEL = "customer_level";// 客户等级
	public static final String CUSTOMER_LEVEL_NAME = "customer_level_name";// 客户等级名称
	public static final String CUSTOMER_NAME = "Customer_RealName";// 客户真实名称
	public static final String CUSTOMER_PWD = "Customer_Pwd";// 客户密码
	
	
	public static final String CREATE_TIME = "create_time";// 创建时间
	public static final String MALL_BI = "mall_bi";// 商城币
	/**
	 * DemoApplication stores the Gson-serialised UserBean under this key, and it treats a missing
	 * or empty value as logged out.
	 */
	public static final String USERJSON = "userjson";// 用户信息JSON
	
	
	public static final String USER_ID = "UserID";//用户ID
	public static final String USER_NAME = "UserName";//用户名称
	 
	//店铺
	public static final String RESPONSIBLE_SHOP_NO="ResponsibleShopNO";//商店编号
	public static final String RESPONSIBLE_SHOP_NAME="ResponsibleShopName";//商店名称
	public static final String RESPONSIBLE_SHOP_ID="ResponsibleShopID";//商店ID
    /**
     * DemoApplication.initInfor copies the preference stored under this key into
     * MySettings.HeadquartersID on every call.
     */
    public static final  String 	 HeadquartersID="HeadquartersID"; //总店ID
    public static final String	 RESPONSIBLE_ORIGIN="ResponsibleOrigin";//来源
    
    public static final String	 PurchaseMoney="purchase_money";
    
    public static final	String Row_id="row_id";
    
}
