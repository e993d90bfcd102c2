package com.platform.cjzx.bean;

/**
 * 弹出菜单的一项：图标资源和文字。
 */
public class MenuPopwindowBean {

    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
