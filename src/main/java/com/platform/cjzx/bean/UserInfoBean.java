/*
 * Holds a user's ID, chief flag, payment account, mobile number and identify code as plain
 * strings, each read and written through its own getter and setter with no checks. Unlike UserBean
 * it has no isTrue method, so callers must check for null or empty values themselves.
 */
package com.platform.cjzx.bean;

public class UserInfoBean {

    private String user_id;
    private String is_chief;
    private String customer_zfb;
    private String userMobile;
    private String IdentifyCode;

    public String getCustomer_zfb() {
        return customer_zfb;
    }

    public void setCustomer_zfb(String customer_zfb) {
        this.customer_zfb = customer_zfb;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_chief() {
        return is_chief;
    }

    public void setIs_chief(String is_chief) {
        this.is_chief = is_chief;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getIdentifyCode() {
        return IdentifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        IdentifyCode = identifyCode;
    }
}
