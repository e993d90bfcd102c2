package com.platform.cjzx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个本地服务类型和它下面的服务商（GetLocalServiceShop 的一项）。
 */
public class ThirdServiceDetailBean {

    private String TypeID;
    private String TypeName;
    private String TypeImg;
    @SerializedName(value = "Children", alternate = {"children"})
    private List<ThirdServiceChildrenBean> children;

    /** 没有服务商时是空列表，不是 null。 */
    public List<ThirdServiceChildrenBean> getChildren() {
        return children != null ? children : new ArrayList<ThirdServiceChildrenBean>();
    }
}
