/*
 * Holds an order header: shop and customer numbers, money totals, receipt and payment details,
 * state, location, and the list of SalesOrderDetailsModel line items. The two constructors fill
 * different sets of fields. The first has no order number or parent order number and leaves them
 * at 0 and null. The second takes both but has no payment type and leaves PaymentType null. Other
 * fields change through setters, and getDetails hands out the same list object that was passed in,
 * so changes to that list show in the order.
 */
package com.platform.cjzx.bs_bean;

import java.util.List;

/**
 * Description:订单主表
 */
public class SalesOrderModel {
    /**
     * Kept as a long here, whereas SalesOrderDetailsModel keeps its OrderNO as an int, so a number
     * above 2147483647 cannot be copied from header to line without a cast.
     */
    private long OrderNO; // 订单号
    private int GroupNO;// 集团NO
    private String ShopId; // 自动ID
    private long ShopNO; // 门店NO
    private long CustomerNO; // 客户NO
    private String ParentNO; // 父订单号
    private double OrderMoney; // 销售金额
    private double YSMoney;// 优惠金额
    /**
     * A whole-number discount, unlike the double Discount on each line item.
     */
    private int Discount; // 折扣
    private double SSMoney; // 实收金额
    private double ZFMoney;
    /**
     * ReceivingType holds the code and ReceivingTypeName its display text; the class does not tie
     * the two together, so callers must set both.
     */
    private String ReceivingType;// 收款类型
    private String ReceivingTypeName;// 收款类型名
    private String ReceiptDetails;// 收款明细
    private String BuyerMessage; // 买家留言
    private double OrderLogisticsMoney;// 订单物流费用金额
    /**
     * UseMallCoin and UseMallCoinToCash are kept separately; no conversion between the coin count
     * and its cash value happens here.
     */
    private double UseMallCoin;// 使用猫币
    private double UseMallCoinToCash;// 使用猫币现金抵充值
    private String OrderState;// 订单状态
    /**
     * Held by reference, not copied, so the caller's list and this field are one object; it is
     * null when the no-argument constructor is used and no setter has run.
     */
    private List<SalesOrderDetailsModel> Details; // 订单明细
    /**
     * Longitude and Latitude are kept as text; nothing here parses them into numbers or checks
     * their range.
     */
    private String Longitude;              // 经度
    private String Latitude;             // 纬度
    private String OrderType;           // 订单类型
    private String PaymentType;           // 支付方式

    /**
     * Leaves numbers at 0 and references null; fields are then filled through setters.
     */
    public SalesOrderModel() {
    }

    /**
     * Builds an order that has no number yet: OrderNO stays 0 and ParentNO stays null, while
     * PaymentType is set.
     */
    public SalesOrderModel(int groupNO, String shopId, long shopNO, long customerNO, double orderMoney, double ysMoney, int discount,
                           double ssMoney, double zfMoney, String receivingType, String receivingTypeName, String receiptDetails, String buyerMessage,
                           double orderLogisticsMoney, double useMallCoin, double useMallCoinToCash, String orderState, List<SalesOrderDetailsModel> details, String Longitude, String Latitude, String OrderType, String PaymentType) {
        GroupNO = groupNO;
        ShopId = shopId;
        ShopNO = shopNO;
        CustomerNO = customerNO;
        OrderMoney = orderMoney;
        YSMoney = ysMoney;
        Discount = discount;
        SSMoney = ssMoney;
        ZFMoney = zfMoney;
        ReceivingType = receivingType;
        ReceivingTypeName = receivingTypeName;
        ReceiptDetails = receiptDetails;
        BuyerMessage = buyerMessage;
        OrderLogisticsMoney = orderLogisticsMoney;
        UseMallCoin = useMallCoin;
        UseMallCoinToCash = useMallCoinToCash;
        OrderState = orderState;
        Details = details;
        // These parameters share the field names, so the this. prefix is needed; without it each
        // line would assign the parameter to itself and leave the field null.
        this.Longitude = Longitude;
        this.Latitude = Latitude;
        this.OrderType = OrderType;
        this.PaymentType = PaymentType;
    }

    /**
     * Builds an order that already has an OrderNO and a ParentNO; PaymentType is not a parameter
     * and stays null until setPaymentType is called.
     */
    public SalesOrderModel(long orderNO, int groupNO, String shopId, long shopNO, long customerNO, String parentNO, double orderMoney,
                           double ysMoney, int discount, double ssMoney, double zfMoney, String receivingType, String receivingTypeName,
                           String receiptDetails, String buyerMessage, double orderLogisticsMoney, double useMallCoin,
                           double useMallCoinToCash, String orderState, List<SalesOrderDetailsModel> details, String longitude, String latitude, String orderType) {
        OrderNO = orderNO;
        GroupNO = groupNO;
        ShopId = shopId;
        ShopNO = shopNO;
        CustomerNO = customerNO;
        ParentNO = parentNO;
        OrderMoney = orderMoney;
        YSMoney = ysMoney;
        Discount = discount;
        SSMoney = ssMoney;
        ZFMoney = zfMoney;
        ReceivingType = receivingType;
        ReceivingTypeName = receivingTypeName;
        ReceiptDetails = receiptDetails;
        BuyerMessage = buyerMessage;
        OrderLogisticsMoney = orderLogisticsMoney;
        UseMallCoin = useMallCoin;
        UseMallCoinToCash = useMallCoinToCash;
        OrderState = orderState;
        Details = details;
        Longitude = longitude;
        Latitude = latitude;
        OrderType = orderType;
    }
    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        this.PaymentType = paymentType;
    }
    public long getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(long orderNO) {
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

    public long getShopNO() {
        return ShopNO;
    }

    /**
     * Takes an int and stores it into a long field by automatic widening, so a shop number above
     * the int range can only come in through a constructor.
     */
    public void setShopNO(int shopNO) {
        ShopNO = shopNO;
    }

    public long getCustomerNO() {
        return CustomerNO;
    }

    public void setCustomerNO(long customerNO) {
        CustomerNO = customerNO;
    }

    public String getParentNO() {
        return ParentNO;
    }

    public void setParentNO(String parentNO) {
        ParentNO = parentNO;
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

    public void setYSMoney(double ysMoney) {
        YSMoney = ysMoney;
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

    public void setSSMoney(double ssMoney) {
        SSMoney = ssMoney;
    }

    public double getZFMoney() {
        return ZFMoney;
    }

    public void setZFMoney(double zfMoney) {
        ZFMoney = zfMoney;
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

    public String getBuyerMessage() {
        return BuyerMessage;
    }

    public void setBuyerMessage(String buyerMessage) {
        BuyerMessage = buyerMessage;
    }

    public double getOrderLogisticsMoney() {
        return OrderLogisticsMoney;
    }

    public void setOrderLogisticsMoney(double orderLogisticsMoney) {
        OrderLogisticsMoney = orderLogisticsMoney;
    }

    public double getUseMallCoin() {
        return UseMallCoin;
    }

    public void setUseMallCoin(double useMallCoin) {
        UseMallCoin = useMallCoin;
    }

    public double getUseMallCoinToCash() {
        return UseMallCoinToCash;
    }

    public void setUseMallCoinToCash(double useMallCoinToCash) {
        UseMallCoinToCash = useMallCoinToCash;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this order's
     * details.
     */
    public List<SalesOrderDetailsModel> getDetails() {
        return Details;
    }

    public void setDetails(List<SalesOrderDetailsModel> details) {
        Details = details;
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
}
