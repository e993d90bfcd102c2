/*
 * Holds one record as a time string, an order number and an amount. OrderNO and OrderMoney are
 * primitives, so unset values read as 0 and 0.0 rather than null.
 */
package com.platform.cjzx.bean;

public class VipRecordBean {

    private String UpdateTime;//时间
    private long OrderNO;//交易单号
    private double OrderMoney;//消费金额

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public long getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(long orderNO) {
        OrderNO = orderNO;
    }

    public double getOrderMoney() {
        return OrderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        OrderMoney = orderMoney;
    }
}
