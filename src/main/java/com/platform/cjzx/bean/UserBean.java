/*
 * Holds a customer's card, password, payment account, chief flag, mobile, activation code and
 * member rank as strings, and isTrue checks whether three of them are filled in.
 */
package com.platform.cjzx.bean;

public class UserBean {

    /**
     * The fields have no access modifier, so other classes in this package can read and write them
     * directly as well as through the setters.
     */
    String CustomerPwd;//个人密码
    String CardID;//卡号
    String CustomerZFB;//支付宝账号
    String IsChief;//是否车主
    String Mobile;//手机号
    String IdentifyCode;//激活码
    String MemberRankName;//会员等级

    public String getCustomerPwd() {
        return CustomerPwd;
    }

    public void setCustomerPwd(String customerPwd) {
        CustomerPwd = customerPwd;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
    }

    public String getCustomerZFB() {
        return CustomerZFB;
    }

    public void setCustomerZFB(String customerZFB) {
        CustomerZFB = customerZFB;
    }

    public String getIsChief() {
        return IsChief;
    }

    public void setIsChief(String isChief) {
        IsChief = isChief;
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

    public String getMemberRankName() {
        return MemberRankName;
    }

    public void setMemberRankName(String memberRankName) {
        MemberRankName = memberRankName;
    }

    /**
     * Returns true only when CardID, IsChief and Mobile are each non-null and not the empty
     * string; the other four fields are not checked. A blank value such as " " passes, because
     * only "" is rejected.
     */
    public boolean isTrue(){
        if(CardID==null||CardID.equals("")){
            return false;
        }else if(IsChief==null||IsChief.equals("")){
            return false;
        }else if(Mobile==null||Mobile.equals("")){
            return false;
        }else {
            return true;
        }
    }
}
