/*
 * Carries one rating entry: a user name, a creation time, a level and the text, all kept as
 * strings with no parsing or range check.
 */
package com.platform.cjzx.bs_bean;

public class RattingContentBean {

    private String UserName;
    private String CreateTime;
    /**
     * The level is a string, so callers that compare or sort by it must convert it themselves.
     */
    private String RatingLevel;
    private String RatingContent;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getRatingLevel() {
        return RatingLevel;
    }

    public void setRatingLevel(String RatingLevel) {
        this.RatingLevel = RatingLevel;
    }

    public String getRatingContent() {
        return RatingContent;
    }

    public void setRatingContent(String RatingContent) {
        this.RatingContent = RatingContent;
    }
}
