package com.platform.cjzx.bean;

/**
 * 本地库 maimaidian.db 中的行政区（FinalDb 实体）：id、上级 upid、名称、级别。
 */
public class Districts {

    private int id;
    private int upid;
    private String name;
    private int level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUpid() {
        return upid;
    }

    public void setUpid(int upid) {
        this.upid = upid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
