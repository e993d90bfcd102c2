/*
 * Holds one referred customer's card ID, name, card creation date, mobile, level and an
 * IdentifyCode, all as strings. It is Serializable so it can be written with Java serialization or
 * passed where Serializable is required.
 */
package com.platform.cjzx.bean;

import java.io.Serializable;

public class RefereeBean implements Serializable {
    private String CardID, CustomerName, CreateCardDate, Mobile, Level;

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCreateCardDate() {
        return CreateCardDate;
    }

    public void setCreateCardDate(String createCardDate) {
        CreateCardDate = createCardDate;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getIdentifyCode() {
        return IdentifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        IdentifyCode = identifyCode;
    }

    /**
     * Declared apart from the other fields but behaves the same: private, and null until set.
     */
    private String IdentifyCode;

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }
}
