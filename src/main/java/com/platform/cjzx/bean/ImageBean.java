/*
 * Holds two addresses, a home page image URL and a content URL, each stored and returned as given.
 */
package com.platform.cjzx.bean;

public class ImageBean {
    private String HomePageImg_URL;
    private String Content_URL;

    public String getHomePageImg_URL() {
        return HomePageImg_URL;
    }

    public void setHomePageImg_URL(String homePageImgUrl) {
        HomePageImg_URL = homePageImgUrl;
    }

    public String getContent_URL() {
        return Content_URL;
    }

    public void setContent_URL(String contentUrl) {
        Content_URL = contentUrl;
    }
}
