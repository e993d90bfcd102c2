/*
 * Carries one purchased item together with its order, its rating and any reply, for display in an
 * evaluation list. All fields are package-private strings, including quantities, states and dates,
 * so callers compare them as text. A state check, for example, means matching "1" or "2", not an
 * int. The order and goods fields are declared at the top, and the rest are declared after the
 * accessors but behave the same way.
 */
package com.platform.cjzx.bean;

public class EvaluateBean {

    /**
     * OrderStatus : 已完成
     * OrderDate : 2016/10/31 11:01:12
     * OrdersDetailsID : d262d3f0cf064928a1e59449f150b604
     * GoodsID : 00ae0defcc244ad9995f202a4d3de977
     * BuyAmount : 1.00
     * Unit : 瓶
     * TotalPrice : 2.00
     * GoodsName : 康师傅饮用水
     * GoodsSmallPhotoUrl :
     * GoodsState : 1
     * RatingDate : 2016/10/31 13:06:40
     * RatingContent : 很好！以后多光顾！
     * RatingLevel : 3
     * ReplyDate : 2016/10/31 13:06:40
     * Reply : 欢迎下次光临！
     */

    String OrderStatus;   //订单状态
    /**
     * Sorting orders by this date as a string is only correct when every value shares one
     * fixed-width format.
     */
    String OrderDate;       //订单时间
    String OrdersDetailsID;  //订单编号
    String GoodsID;     //商品ID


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

    public String getOrdersDetailsID() {
        return OrdersDetailsID;
    }

    public void setOrdersDetailsID(String ordersDetailsID) {
        OrdersDetailsID = ordersDetailsID;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        BuyAmount = buyAmount;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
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

    public String getGoodsState() {
        return GoodsState;
    }

    public void setGoodsState(String goodsState) {
        GoodsState = goodsState;
    }

    public String getRatingDate() {
        return RatingDate;
    }

    public void setRatingDate(String ratingDate) {
        RatingDate = ratingDate;
    }

    public String getRatingContent() {
        return RatingContent;
    }

    public void setRatingContent(String ratingContent) {
        RatingContent = ratingContent;
    }

    public String getRatingLevel() {
        return RatingLevel;
    }

    public void setRatingLevel(String ratingLevel) {
        RatingLevel = ratingLevel;
    }

    public String getReplyDate() {
        return ReplyDate;
    }

    public void setReplyDate(String replyDate) {
        ReplyDate = replyDate;
    }

    public String getReply() {
        return Reply;
    }

    public void setReply(String reply) {
        Reply = reply;
    }

    /**
     * The field is named sysTime in lower camel case, unlike the other fields, so anything that
     * maps by field name must use that spelling.
     */
    public String getSysTime() {
        return sysTime;
    }

    /**
     * this. is required here because the parameter has the same name as the field.
     */
    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    /**
     * The quantity is a string, so a fractional value is kept exactly as set and never rounded
     * here.
     */
    String BuyAmount;        //数量
    String Unit;                   //单位
    String TotalPrice;         //总计
    String GoodsName;         //商品名称
    String GoodsSmallPhotoUrl; //商品图片地址
    /**
     * Compare this state as a string, because parsing it to an int only succeeds when the value is
     * numeric text.
     */
    String GoodsState;         //评价状态 1未评价，2已评价
    String RatingDate;       //评价时间
    String RatingContent;    //评价内容
    String RatingLevel;       //0 差评，1 中评,3 好评
    String ReplyDate;        //  回复时间
    String Reply;               //回复
    /**
     * The current time is carried alongside the rating time, so a caller can compare the two
     * without reading the device clock.
     */
    String sysTime;           //当前系统时间

}
