/*
 * Holds a customer profile: identity and login fields, shop and level assignment, points and Maobi
 * balances, personal details and address. Values are set and read through plain accessors. No
 * method validates or derives a value, and toString joins most fields into one line of text.
 */
package com.platform.cjzx.bs_bean;

public class UserBean {
    private String ResponsibleShopID;
    /**
     * CustomerLevel holds a code and CustomerLevelName its text; setting one does not update the
     * other.
     */
    private String CustomerLevel;
    private String CustomerLevelName;
    /**
     * A boxed Long, so an unset customer number is null rather than 0; assigning getCustomerNO()
     * to a primitive long then throws a NullPointerException.
     */
    private Long CustomerNO;  //客户NO
    /**
     * ShopNO is a String, and ResponsibleShopID is a separate String; the class does not link the
     * two.
     */
    private String ShopNO; //所属门店
    private String Mobile;
    private String LoginID;
    private String Pwd;
    private String Name;
    /**
     * Points and Maobi are primitive ints, so they read 0 when never set, which cannot be told
     * apart from a real zero balance.
     */
    private int Points; //客户积分
    private int Maobi; //猫币
    private String Sex; //性别
    /**
     * Birthday is kept as text and BirthdayType as a separate int; no code here interprets either
     * one.
     */
    private String Birthday; // 生日
    private int BirthdayType; //生日类型
    /**
     * A plain int code whose values are not defined in this class.
     */
    private int Origin; //来源
    private String Email;
    private String CusZip;  //邮编
    private String Province;
    private String City;
    private String District;
    private String Address;
    /**
     * A String ID distinct from the numeric CustomerNO; neither is derived from the other.
     */
    private String ID;//客户id
    private String Remark; //备注

    public String getResponsibleShopID() {
        return ResponsibleShopID;
    }

    public void setResponsibleShopID(String responsibleShopID) {
        ResponsibleShopID = responsibleShopID;
    }

    public String getCustomerLevel() {
        return CustomerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        CustomerLevel = customerLevel;
    }

    public String getCustomerLevelName() {
        return CustomerLevelName;
    }

    public void setCustomerLevelName(String customerLevelName) {
        CustomerLevelName = customerLevelName;
    }

    public Long getCustomerNO() {
        return CustomerNO;
    }

    /**
     * Accepts null, which returns the number to its unset state.
     */
    public void setCustomerNO(Long customerNO) {
        CustomerNO = customerNO;
    }

    public String getShopNO() {
        return ShopNO;
    }

    public void setShopNO(String shopNO) {
        ShopNO = shopNO;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getPwd() {
        return Pwd;
    }

    public void setPwd(String pwd) {
        Pwd = pwd;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

    public int getMaobi() {
        return Maobi;
    }

    public void setMaobi(int maobi) {
        Maobi = maobi;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public int getBirthdayType() {
        return BirthdayType;
    }

    public void setBirthdayType(int birthdayType) {
        BirthdayType = birthdayType;
    }

    public int getOrigin() {
        return Origin;
    }

    public void setOrigin(int origin) {
        Origin = origin;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCusZip() {
        return CusZip;
    }

    public void setCusZip(String cusZip) {
        CusZip = cusZip;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Leaves out ResponsibleShopID, CustomerLevel and CustomerLevelName; CustomerNO and ShopNO
     * print without quotes, and null values print as the word null.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "CustomerNO=" + CustomerNO +
                ", ShopNO=" + ShopNO +
                ", Mobile='" + Mobile + '\'' +
                ", LoginID='" + LoginID + '\'' +
                ", Pwd='" + Pwd + '\'' +
                ", Name='" + Name + '\'' +
                ", Points=" + Points +
                ", Maobi=" + Maobi +
                ", Sex='" + Sex + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", BirthdayType=" + BirthdayType +
                ", Origin=" + Origin +
                ", Email='" + Email + '\'' +
                ", CusZip='" + CusZip + '\'' +
                ", Province='" + Province + '\'' +
                ", City='" + City + '\'' +
                ", District='" + District + '\'' +
                ", Address='" + Address + '\'' +
                ", ID='" + ID + '\'' +
                ", Remark='" + Remark + '\'' +
                '}';
    }
}
