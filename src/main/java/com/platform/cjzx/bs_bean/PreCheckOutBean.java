/*
 * Groups an address in BestAddrBean, a fee, a usable Maobi count with its rate, a benefit amount,
 * a level name, and two lists of number-and-name pairs in PmtEnmsBean and DlvEnmsBean. The outer
 * object only stores references to the nested beans and lists. Each getter returns the exact
 * object that was set, so changes made through a returned list or address show up in this
 * instance. Nothing here computes totals from the fee, rate or benefit.
 */
package com.platform.cjzx.bs_bean;

import java.util.List;

public class PreCheckOutBean {

    private BestAddrBean BestAddr;
    /**
     * Amounts use double, while UsableMaobi is an int count; a new instance holds 0 in all four
     * numeric fields until they are set.
     */
    private double DlvFee;
    private int UsableMaobi;
    private double SupportedMaobiRate;
    private double Benefit;
    private String LevelName;
    /**
     * Both lists stay null until a setter runs, so callers must check for null before iterating.
     */
    private List<PmtEnmsBean> PmtEnms;
    private List<DlvEnmsBean> DlvEnms;

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public BestAddrBean getBestAddr() {
        return BestAddr;
    }

    public void setBestAddr(BestAddrBean bestAddr) {
        BestAddr = bestAddr;
    }

    public double getDlvFee() {
        return DlvFee;
    }

    public void setDlvFee(double dlvFee) {
        DlvFee = dlvFee;
    }

    public int getUsableMaobi() {
        return UsableMaobi;
    }

    public void setUsableMaobi(int usableMaobi) {
        UsableMaobi = usableMaobi;
    }

    public double getSupportedMaobiRate() {
        return SupportedMaobiRate;
    }

    public void setSupportedMaobiRate(double supportedMaobiRate) {
        SupportedMaobiRate = supportedMaobiRate;
    }

    public double getBenefit() {
        return Benefit;
    }

    public void setBenefit(double benefit) {
        Benefit = benefit;
    }

    public List<PmtEnmsBean> getPmtEnms() {
        return PmtEnms;
    }

    public void setPmtEnms(List<PmtEnmsBean> pmtEnms) {
        PmtEnms = pmtEnms;
    }

    public List<DlvEnmsBean> getDlvEnms() {
        return DlvEnms;
    }

    public void setDlvEnms(List<DlvEnmsBean> dlvEnms) {
        DlvEnms = dlvEnms;
    }

    /**
     * Declared static, so it can be created without an outer PreCheckOutBean instance. It carries
     * one full address record with coordinates, a default marker and create and update fields.
     */
    public static class BestAddrBean {

        private int CustomerNO;
        private String Mobile;
        private String Name;
        private String Province;
        private String City;
        private String District;
        private String Road;
        private String AddressLine1;
        /**
         * AddressLine2 and Remark are typed Object, so they accept any value, including null, and
         * callers must check or cast before treating them as text.
         */
        private Object AddressLine2;
        /**
         * Longitude and Latitude start at 0.0, which looks the same as a real zero coordinate
         * unless other data tells them apart.
         */
        private double Longitude;
        private double Latitude;
        /**
         * IsDefault, Status and Flag are plain ints; no allowed values are enforced here, and an
         * unset one reads as 0.
         */
        private int IsDefault;
        /**
         * ID is a string while CustomerNO, CreateMan and UpdateMan are ints, so the numbers in
         * this record do not share one type.
         */
        private String ID;
        private Object Remark;
        private String CreateTime;
        private int CreateMan;
        private String UpdateTime;
        private int UpdateMan;
        private int Status;
        private int Flag;
        private String DisplayStatus;

        public int getCustomerNO() {
            return CustomerNO;
        }

        public void setCustomerNO(int customerNO) {
            CustomerNO = customerNO;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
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

        public String getAddressLine1() {
            return AddressLine1;
        }

        public void setAddressLine1(String AddressLine1) {
            this.AddressLine1 = AddressLine1;
        }

        public Object getAddressLine2() {
            return AddressLine2;
        }

        public void setAddressLine2(Object AddressLine2) {
            this.AddressLine2 = AddressLine2;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public int getIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(int IsDefault) {
            this.IsDefault = IsDefault;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public Object getRemark() {
            return Remark;
        }

        public void setRemark(Object Remark) {
            this.Remark = Remark;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getCreateMan() {
            return CreateMan;
        }

        public void setCreateMan(int CreateMan) {
            this.CreateMan = CreateMan;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public int getUpdateMan() {
            return UpdateMan;
        }

        public void setUpdateMan(int UpdateMan) {
            this.UpdateMan = UpdateMan;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public String getDisplayStatus() {
            return DisplayStatus;
        }

        public void setDisplayStatus(String DisplayStatus) {
            this.DisplayStatus = DisplayStatus;
        }
    }

    /**
     * A static nested pair of an int number and a name; PmtEnms holds a list of these.
     */
    public static class PmtEnmsBean {

        private int PmtNO;
        private String PmtName;

        public int getPmtNO() {
            return PmtNO;
        }

        public void setPmtNO(int PmtNO) {
            this.PmtNO = PmtNO;
        }

        public String getPmtName() {
            return PmtName;
        }

        public void setPmtName(String PmtName) {
            this.PmtName = PmtName;
        }
    }

    /**
     * Has the same shape as PmtEnmsBean, an int number with a name, and fills the DlvEnms list.
     * The two are separate types, so one cannot be used where the other is expected.
     */
    public static class DlvEnmsBean {

        private int DlvNO;
        private String DlvName;

        public int getDlvNO() {
            return DlvNO;
        }

        public void setDlvNO(int DlvNO) {
            this.DlvNO = DlvNO;
        }

        public String getDlvName() {
            return DlvName;
        }

        public void setDlvName(String DlvName) {
            this.DlvName = DlvName;
        }
    }
}
