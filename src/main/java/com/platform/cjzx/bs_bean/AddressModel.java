/*
 * Holds one customer delivery address: contact mobile and name, a province, city, district and
 * road breakdown plus two free-text lines, map coordinates, audit fields, status values and a
 * delivery fee. The coordinates are stored as doubles but read back as strings, and they can be
 * set from either doubles or numeric strings; every other field is a plain get/set pair. The class
 * is Serializable, so instances can be written and restored through Java serialization.
 */
package com.platform.cjzx.bs_bean;

import java.io.Serializable;

public class AddressModel implements Serializable {
    private long CustomerNO;
    private String Mobile;
    private String Name;
    private String Province;
    private String City;
    private String District;
    private String Road;
    private String AddressLine1;
    private String AddressLine2;
    /**
     * Longitude and Latitude are kept as doubles, yet their getters return strings, so callers
     * read text even when they set a double.
     */
    private double Longitude;
    private double Latitude;
    /**
     * IsDefault is an int rather than a boolean, and it stays 0 unless setIsDefault is called.
     */
    private int IsDefault;
    private String ID;
    private String Remark;
    private String CreateTime;
    private int CreateMan;
    private String UpdateTime;
    private int UpdateMan;
    private int Status;
    private int Flag;
    private String DisplayStatus;
    /**
     * Neither constructor sets the delivery fee, so it reads 0.0 until setDlvFee is called.
     */
    private double DlvFee;

    /**
     * With this constructor all numeric fields start at 0 and all string fields start as null.
     */
    public AddressModel() {

    }

    /**
     * Coordinates arrive here as text and are parsed at once, so an object built through this
     * constructor always holds numeric coordinates; ID, status, audit fields and the fee stay at
     * their defaults.
     */
    public AddressModel(long customerNO, String mobile, String name, String province, String city, String district,
                        String road, String addressLine1, String addressLine2, String longitude, String latitude) {
        CustomerNO = customerNO;
        Mobile = mobile;
        Name = name;
        Province = province;
        City = city;
        District = district;
        Road = road;
        AddressLine1 = addressLine1;
        AddressLine2 = addressLine2;
        // Double.valueOf throws NullPointerException on a null string and NumberFormatException on
        // non-numeric text, so bad coordinates stop construction.
        Longitude = Double.valueOf(longitude);
        Latitude = Double.valueOf(latitude);
    }

    /**
     * This double overload sits beside setLongitude(String), so the type of the argument decides
     * which setter runs.
     */
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getDlvFee() {
        return DlvFee;
    }

    public void setDlvFee(double dlvFee) {
        DlvFee = dlvFee;
    }

    public long getCustomerNO() {
        return CustomerNO;
    }

    public void setCustomerNO(long customerNO) {
        CustomerNO = customerNO;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getRoad() {
        return Road;
    }

    public void setRoad(String road) {
        Road = road;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(int createMan) {
        CreateMan = createMan;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getUpdateMan() {
        return UpdateMan;
    }

    public void setUpdateMan(int updateMan) {
        UpdateMan = updateMan;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getDisplayStatus() {
        return DisplayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        DisplayStatus = displayStatus;
    }

    /**
     * The stored double is turned back into text, so "121" set as a string reads back as "121.0",
     * while "121.5" reads back unchanged.
     */
    public String getLongitude() {
        return String.valueOf(Longitude);
    }

    /**
     * This parses the text just as the constructor does, and it fails the same way on null or
     * non-numeric input.
     */
    public void setLongitude(String longitude) {
        this.Longitude = Double.valueOf(longitude);
    }

    /**
     * Formatted like getLongitude: a latitude set as "31" comes back as "31.0".
     */
    public String getLatitude() {
        return String.valueOf(Latitude);
    }

    /**
     * This throws on null or non-numeric text before the field changes, so the old latitude stays
     * in place on failure.
     */
    public void setLatitude(String latitude) {
        this.Latitude = Double.valueOf(latitude);
    }
}
