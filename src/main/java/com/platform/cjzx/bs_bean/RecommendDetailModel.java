/*
 * Describes one entry with a name, mobile number, customer number and creation time, and can nest
 * further entries of the same type through Items. This lets the entries form a tree of any depth.
 */
package com.platform.cjzx.bs_bean;

import java.util.List;

public class RecommendDetailModel  {

    private String Name;
    private String Mobile;
    private String CustomerNO;
    private String CreateTime;
    /**
     * Null until set, so a leaf entry may have no list at all; code walking the tree must check
     * for null as well as for an empty list.
     */
    private List<RecommendDetailModel> Items;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCustomerNO() {
        return CustomerNO;
    }

    public void setCustomerNO(String customerNO) {
        CustomerNO = customerNO;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<RecommendDetailModel> getItems() {
        return Items;
    }

    public void setItems(List<RecommendDetailModel> items) {
        Items = items;
    }
}
