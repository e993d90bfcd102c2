/*
 * Holds the good, normal and bad rating counts of a product and adds them up into a total.
 */
package com.platform.cjzx.bean;

public class GoodsCommentBean {
    /**
     * GoodRatingNum : 12
     * NormalRatingNum : 15
     * BadRatingNum : 13
     */

    int GoodRatingNum;
    int NormalRatingNum;
    int BadRatingNum;

    public int getGoodRatingNum() {
        return GoodRatingNum;
    }

    public void setGoodRatingNum(int goodRatingNum) {
        GoodRatingNum = goodRatingNum;
    }

    public int getNormalRatingNum() {
        return NormalRatingNum;
    }

    public void setNormalRatingNum(int normalRatingNum) {
        NormalRatingNum = normalRatingNum;
    }

    public int getBadRatingNum() {
        return BadRatingNum;
    }

    public void setBadRatingNum(int badRatingNum) {
        BadRatingNum = badRatingNum;
    }

    /**
     * Sum of the three counts; with the sample values it gives 12 + 15 + 13 = 40. Because this is
     * int addition, very large counts can wrap past Integer.MAX_VALUE.
     */
    public int getMax() {
        return GoodRatingNum + NormalRatingNum + BadRatingNum;
    }

}
