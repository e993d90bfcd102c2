/*
 * Carries one slide entry: a priority, a name, a picture link, a target link and a delay, each
 * stored and returned through getter and setter pairs.
 */
package com.platform.cjzx.bs_bean;

public class HomePageSlideShowBean {

    /**
     * Priority and Delay are ints that start at 0 on a new instance; no sorting or timing by these
     * values happens here.
     */
    private int Priority;
    private String Name;
    private String PicUrl;
    private String Url;
    private int Delay;

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getDelay() {
        return Delay;
    }

    public void setDelay(int delay) {
        Delay = delay;
    }
}
