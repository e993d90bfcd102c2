/*
 * Holds one income record, with customer name, mobile, order ID, date, amount, type and a Checked
 * value, all as strings and all null until set.
 */
package com.platform.cjzx.bean;

public class RevenueDetailBean {
    /**
     * Checked is a string rather than a boolean, so test it by comparing text; IncomeMoney is text
     * and needs parsing before totals are summed.
     */
    private String Checked, CustomerName, IncomeDate, IncomeMoney, IncomeType, Mobile, OrderID;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getIncomeDate() {
        return IncomeDate;
    }

    public void setIncomeDate(String incomeDate) {
        IncomeDate = incomeDate;
    }

    public String getIncomeMoney() {
        return IncomeMoney;
    }

    public void setIncomeMoney(String incomeMoney) {
        IncomeMoney = incomeMoney;
    }

    public String getIncomeType() {
        return IncomeType;
    }

    public void setIncomeType(String incomeType) {
        IncomeType = incomeType;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getChecked() {
        return Checked;
    }

    public void setChecked(String checked) {
        Checked = checked;
    }
}
