/*
 * Holds one shop entry for a shop list: group, shop number, name, region and address parts,
 * coordinates, distance and phone. All of them are strings, set and read through plain accessors.
 * toString prints a subset of the fields.
 */
package com.platform.cjzx.bs_bean;

public class ShopListBean {

    /**
     * Every field is a String, including numbers such as ShopNO and values such as Longitude,
     * Latitude and Distance. Callers must parse them for arithmetic or numeric sorting, because
     * string order puts "10" before "9".
     */
    private String GroupNO;
    /**
     * ID and ShopNO are separate values; nothing here derives one from the other.
     */
    private String ID;
    private String Tel;
    private String ShopNO;
    private String Name;
    private String Province;
    private String City;
    private String District;
    private String Road;
    private String Address;
    private String Longitude;
    private String Latitude;
    /**
     * Distance is stored as received; nothing here computes it from Longitude and Latitude.
     */
    private String Distance;

    public String getGroupNO() {
        return GroupNO;
    }

    public void setGroupNO(String GroupNO) {
        this.GroupNO = GroupNO;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getShopNO() {
        return ShopNO;
    }

    public void setShopNO(String ShopNO) {
        this.ShopNO = ShopNO;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getRoad() {
        return Road;
    }

    public void setRoad(String Road) {
        this.Road = Road;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    /**
     * Lists ShopNO first and Tel last and leaves out GroupNO and ID; a null field prints as the
     * text null inside the quotes, as in ShopNO='null'.
     */
    @Override
    public String toString() {
        return "ShopListBean{" +
                "ShopNO='" + ShopNO + '\'' +
                ", Name='" + Name + '\'' +
                ", Province='" + Province + '\'' +
                ", City='" + City + '\'' +
                ", District='" + District + '\'' +
                ", Road='" + Road + '\'' +
                ", Address='" + Address + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", Distance='" + Distance + '\'' +
                ", Tel='" + Tel + '\'' +
                '}';
    }
}
