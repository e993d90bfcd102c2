/*
 * Holds four string values for a sign-in record, CustomerNO, Maobi, Sumaobi and Keep_Sign_Days,
 * set and read through plain accessors with no parsing or checks.
 */
package com.platform.cjzx.bs_bean;

public class SignBean {

    /**
     * These counts arrive as strings, so adding or comparing them needs parsing first.
     */
    private String Maobi;
    private String Sumaobi;
    private String CustomerNO;
    private String Keep_Sign_Days;

    public String getCustomerNO() {
        return CustomerNO;
    }

    public void setCustomerNO(String customerNO) {
        CustomerNO = customerNO;
    }

    public String getMaobi() {
        return Maobi;
    }

    public void setMaobi(String maobi) {
        Maobi = maobi;
    }

    public String getSumaobi() {
        return Sumaobi;
    }

    public void setSumaobi(String sumaobi) {
        Sumaobi = sumaobi;
    }

    public String getKeep_Sign_Days() {
        return Keep_Sign_Days;
    }

    public void setKeep_Sign_Days(String keep_Sign_Days) {
        Keep_Sign_Days = keep_Sign_Days;
    }
}
