/*
 * Holds a customer's profile, a code with its counter and several balance figures, all as strings
 * behind plain getters and setters. The field declarations are scattered between the accessors,
 * but every field follows the same pattern and no value is checked or converted.
 */
package com.platform.cjzx.bean;

public class CustomerInfor {
    private String IdentifyCode;

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    private String NickName;
    private String PictureUrl;

    public String getALLIntegral() {
        return ALLIntegral;
    }

    /**
     * The parameter shares the field's name, so this.ALLIntegral is needed to assign the field
     * rather than the parameter.
     */
    public void setALLIntegral(String ALLIntegral) {
        this.ALLIntegral = ALLIntegral;
    }

    private String ALLIntegral;
    private String CusMallCoin;
    private String LeftMoney;
    /**
     * The counter is stored as text like the balances, so comparing it with a limit means parsing
     * it first.
     */
    private String IdentifyCodeCount;

    public String getSumMoney() {
        return SumMoney;
    }

    public void setSumMoney(String sumMoney) {
        SumMoney = sumMoney;
    }

    /**
     * A total is kept as given and is not derived from the other money fields here.
     */
    private String SumMoney;

    public String getCusMallCoin() {
        return CusMallCoin;
    }

    public void setCusMallCoin(String cusMallCoin) {
        CusMallCoin = cusMallCoin;
    }

    public String getLeftMoney() {
        return LeftMoney;
    }

    public void setLeftMoney(String leftMoney) {
        LeftMoney = leftMoney;
    }

    public String getIdentifyCodeCount() {
        return IdentifyCodeCount;
    }

    public void setIdentifyCodeCount(String identifyCodeCount) {
        IdentifyCodeCount = identifyCodeCount;
    }

    public String getIdentifyCode() {
        return IdentifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        IdentifyCode = identifyCode;
    }
}
