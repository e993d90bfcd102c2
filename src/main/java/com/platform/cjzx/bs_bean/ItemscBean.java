/*
 * Holds one goods record whose fields are almost all strings, prices included, with empty-string
 * or "0" defaults so most getters return a value rather than null when a field was never set. Its
 * one computed member, getUserBuyPrice, picks which stored price string applies to the current
 * user by reading shop and customer keys from SharedPreferencesHelper through the DemoApplication
 * context. It then parses that string to a double and keeps it in UserBuyPrice. Because the
 * deciding state lives in preferences, the same instance can give a different price after those
 * preferences change.
 */
package com.platform.cjzx.bs_bean;

import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.SharedPreferencesHelper;

public class ItemscBean {
    private String cName = "";
    private String Barcode = "";
    private String MnemonicCode = "";
    /**
     * Quantities such as this are kept as strings, so callers that need arithmetic must parse them
     * themselves.
     */
    private String SalesVolume = "0";//销量
    private String Unit = "";//单位
    private String Thumbnail = "";//图片
    private String Priority = "";
    private String StockAmount = "";//剩余数量
    private String ID = "";
    private String GroupNO = "";
    private String ShopNO = "";
    private String FmcgNO = "";
    private String Name = "";//名称
    private String ShortName = "";
    /**
     * The four price strings default to "0", so getUserBuyPrice can still parse a tier that was
     * never filled in.
     */
    private String RetailPrice = "0";//零售价格
    private String VipPrice = "0";
    private String Vip2Price = "0";//VIP折扣价格
    private String Vip3Price = "0";
    /**
     * Unlike the tiered prices, the wholesale and distribution prices default to an empty string,
     * and this class never parses them.
     */
    private String WholesalePrice = "";//批发价
    private String DistributionPrice = "";//分销价
    private String IsOnline = "";
    private String PropertyIDs = "";
    private String Remark = "";
    private String CreateTime = "";
    private String CreateMan = "";
    private String UpdateTime = "";
    private String UpdateMan = "";
    private String Status = "";
    private String Type = "";
    private String JointDeductionRate = "";
    /**
     * Every call to getUserBuyPrice writes this field, so a value passed to setUserBuyPrice lasts
     * only until the next read through that getter.
     */
    private double UserBuyPrice = 0;
    private String Flags = "";

    /**
     * 获取用户对应等级的价格
     * @return 价格
     */
    public double getUserBuyPrice() {
        // The tiered branch applies only when the stored "shop_by_id" value equals the stored
        // "ResponsibleShopID"; any mismatch falls through to the retail price. The comparison
        // calls equals on the result of the first lookup, so that lookup must not yield null.
        if (SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "shop_by_id")
                .equals(SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "ResponsibleShopID"))) {
            // A merchant origin of "3" always takes VipPrice, whatever customer_level holds.
            if ("3".equals(SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "ResponsibleOrigin"))) {  // 用户为商家用户
                this.UserBuyPrice = Double.valueOf(getVipPrice());
            } else{
                // Example: with the shop keys equal, origin "1" and customer_level "2", a
                // Vip2Price of "8.5" returns 8.5; level "3" would take Vip3Price instead.
                String customer_level = SharedPreferencesHelper.getStringValue(DemoApplication.getInstance().getApplicationContext(), "customer_level");
                if ("1".equals(customer_level)) {  // 0普通用户，1 VIP(1星)，2 VIP(2星) ，3 VIP(3星)
                    this.UserBuyPrice = Double.valueOf(getVipPrice());
                } else if ("2".equals(customer_level)) {
                    this.UserBuyPrice = Double.valueOf(getVip2Price());
                } else if ("3".equals(customer_level)) {
                    this.UserBuyPrice = Double.valueOf(getVip3Price());
                } else{
                    // Level "0", an empty level or any value not listed falls back to VipPrice,
                    // the same as level "1".
                    this.UserBuyPrice = Double.valueOf(getVipPrice());
                }
            }
        } else {
            // Example: if "shop_by_id" is "12" and "ResponsibleShopID" is "7", the item is priced
            // at RetailPrice, so "10" returns 10.0. Double.valueOf throws NumberFormatException on
            // a non-numeric string such as "", so whichever price field is chosen must hold a
            // number when this runs.
            this.UserBuyPrice = Double.valueOf(getRetailPrice());
        }

        return UserBuyPrice;
    }

    /**
     * getUserBuyPrice reads this only for non-merchant customers at level "2" whose shop keys
     * match.
     */
    public String getVip2Price() {
        return Vip2Price;
    }

    public void setVip2Price(String vip2Price) {
        Vip2Price = vip2Price;
    }

    public String getVip3Price() {
        return Vip3Price;
    }

    public void setVip3Price(String vip3Price) {
        Vip3Price = vip3Price;
    }

    /**
     * This has no lasting effect on what getUserBuyPrice returns, because that getter recomputes
     * and overwrites the field first.
     */
    public void setUserBuyPrice(double userBuyPrice) {
        UserBuyPrice = userBuyPrice;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getMnemonicCode() {
        return MnemonicCode;
    }

    public void setMnemonicCode(String mnemonicCode) {
        MnemonicCode = mnemonicCode;
    }

    public String getSalesVolume() {
        return SalesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        SalesVolume = salesVolume;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getStockAmount() {
        return StockAmount;
    }

    public void setStockAmount(String stockAmount) {
        StockAmount = stockAmount;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGroupNO() {
        return GroupNO;
    }

    public void setGroupNO(String groupNO) {
        GroupNO = groupNO;
    }

    public String getShopNO() {
        return ShopNO;
    }

    public void setShopNO(String shopNO) {
        ShopNO = shopNO;
    }

    public String getFmcgNO() {
        return FmcgNO;
    }

    public void setFmcgNO(String fmcgNO) {
        FmcgNO = fmcgNO;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        RetailPrice = retailPrice;
    }

    public String getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(String vipPrice) {
        VipPrice = vipPrice;
    }

    public String getWholesalePrice() {
        return WholesalePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        WholesalePrice = wholesalePrice;
    }

    public String getDistributionPrice() {
        return DistributionPrice;
    }

    public void setDistributionPrice(String distributionPrice) {
        DistributionPrice = distributionPrice;
    }

    public String getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(String isOnline) {
        IsOnline = isOnline;
    }

    public String getPropertyIDs() {
        return PropertyIDs;
    }

    public void setPropertyIDs(String propertyIDs) {
        PropertyIDs = propertyIDs;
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

    public String getCreateMan() {
        return CreateMan;
    }

    public void setCreateMan(String createMan) {
        CreateMan = createMan;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getUpdateMan() {
        return UpdateMan;
    }

    public void setUpdateMan(String updateMan) {
        UpdateMan = updateMan;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getJointDeductionRate() {
        return JointDeductionRate;
    }

    public void setJointDeductionRate(String jointDeductionRate) {
        JointDeductionRate = jointDeductionRate;
    }

    public String getFlags() {
        return Flags;
    }

    public void setFlags(String flags) {
        Flags = flags;
    }

    @Override
    public String toString() {
        // The output leaves out Vip2Price, Vip3Price and UserBuyPrice, so printing an item never
        // triggers the preference lookups done by getUserBuyPrice.
        return "ItemscBean{" +
                "cName='" + cName + '\'' +
                ", Barcode='" + Barcode + '\'' +
                ", MnemonicCode='" + MnemonicCode + '\'' +
                ", SalesVolume='" + SalesVolume + '\'' +
                ", Unit='" + Unit + '\'' +
                ", Thumbnail='" + Thumbnail + '\'' +
                ", Priority='" + Priority + '\'' +
                ", StockAmount='" + StockAmount + '\'' +
                ", ID='" + ID + '\'' +
                ", GroupNO='" + GroupNO + '\'' +
                ", ShopNO='" + ShopNO + '\'' +
                ", FmcgNO='" + FmcgNO + '\'' +
                ", Name='" + Name + '\'' +
                ", ShortName='" + ShortName + '\'' +
                ", RetailPrice='" + RetailPrice + '\'' +
                ", VipPrice='" + VipPrice + '\'' +
                ", WholesalePrice='" + WholesalePrice + '\'' +
                ", DistributionPrice='" + DistributionPrice + '\'' +
                ", IsOnline='" + IsOnline + '\'' +
                ", PropertyIDs='" + PropertyIDs + '\'' +
                ", Remark='" + Remark + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", CreateMan='" + CreateMan + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", UpdateMan='" + UpdateMan + '\'' +
                ", Status='" + Status + '\'' +
                ", Type='" + Type + '\'' +
                ", JointDeductionRate='" + JointDeductionRate + '\'' +
                ", Flags='" + Flags + '\'' +
                '}';
    }
}
