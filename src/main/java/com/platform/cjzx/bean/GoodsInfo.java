/*
 * Serializable record of one goods entry that holds price, count, ID and name behind plain
 * accessors.
 */
package com.platform.cjzx.bean;

import java.io.Serializable;

public class GoodsInfo implements Serializable {

    /**
     * Price : 49
     * Count : 2
     * GoodsID : 139
     * Name : 良心印系统测试
     */

    private String Price;
    /**
     * Count is an int while Price is text, so a line total such as 49 × 2 = 98 needs Price parsed
     * first.
     */
    private int Count;
    private String GoodsID;
    private String Name;

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String GoodsID) {
        this.GoodsID = GoodsID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
