/*
 * Mutable bean for one tree node. Child nodes use the same type, so nesting can go to any depth.
 * list stays null until setList is called.
 */
package com.platform.cjzx.utils;

import java.util.List;

/**
 * 分类树的一个节点：名称、分类 ID 和子分类。
 */
public class Category {

    private String label;
    private String cat_id;
    private List<Category> list;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public List<Category> getList() {
        return list;
    }

    public void setList(List<Category> list) {
        this.list = list;
    }
}
