/*
 * Holds one message: its text, date, type name and numeric type, an image address, a row number
 * and an ID. Its toString prints all seven fields.
 */
package com.platform.cjzx.bean;

public class MessagesBean {
    /**
     * ResultMsg : 测试用户关注信息!
     * ResultDate : 2019-03-15 09:56:21
     * TypeName : 在线好友
     * Type : 1
     * row_id : 79
     * ID : CX291911001308
     */

    private String ResultMsg;
    /**
     * Plain text in the year-month-day hour:minute:second form of the sample; it is never parsed
     * here.
     */
    private String ResultDate;
    private String TypeName;
    private String ImgUrl;
    /**
     * A numeric code kept beside the TypeName text; nothing here keeps the two consistent.
     */
    private int Type;
    /**
     * Keeps its underscored name, so its accessors are getRow_id and setRow_id.
     */
    private int row_id;
    private String ID;

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String resultMsg) {
        ResultMsg = resultMsg;
    }

    public String getResultDate() {
        return ResultDate;
    }

    public void setResultDate(String resultDate) {
        ResultDate = resultDate;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public String toString() {
        return "MessagesBean{" +
                "ResultMsg='" + ResultMsg + '\'' +
                ", ResultDate='" + ResultDate + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", Type=" + Type +
                ", row_id=" + row_id +
                ", ID='" + ID + '\'' +
                '}';
    }
}
