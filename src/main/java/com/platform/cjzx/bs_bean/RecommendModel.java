/*
 * Holds two int counts, FirstLevel and SecondLevel, each 0 on a new instance and simply stored and
 * returned.
 */
package com.platform.cjzx.bs_bean;

public class RecommendModel   {


    private int FirstLevel;

    private int SecondLevel;


    public int getFirstLevel() {
        return FirstLevel;
    }

    public void setFirstLevel(int firstLevel) {
        FirstLevel = firstLevel;
    }

    public int getSecondLevel() {
        return SecondLevel;
    }

    public void setSecondLevel(int secondLevel) {
        SecondLevel = secondLevel;
    }
}
