/*
 * Holds one service type's ID, name and image as strings, matching the sample keys, and prints all
 * three in toString.
 */
package com.platform.cjzx.bean;

public class ThirdServiceBean {

    /**
     * TypeID : 1
     * TypeName : 餐饮外卖
     */

    private String TypeID;
    private String TypeName;
    private String TypeImg;

    public String getTypeID() {
        return TypeID;
    }

    /**
     * The parameter shares the field's name, so this. is needed; without it the assignment would
     * set only the parameter.
     */
    public void setTypeID(String TypeID) {
        this.TypeID = TypeID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getTypeImg() {
        return TypeImg;
    }

    public void setTypeImg(String TypeImg) {
        this.TypeImg = TypeImg;
    }

    @Override
    public String toString() {
        return "ThirdServiceBean{" +
                "TypeID='" + TypeID + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", TypeImg='" + TypeImg + '\'' +
                '}';
    }
}
