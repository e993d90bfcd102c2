/*
 * Holds four int counts, All, Good, medium and Bad, each 0 until set. No relation among them, such
 * as All being the sum of the others, is enforced here.
 */
package com.platform.cjzx.bs_bean;

public class RattingNumBean {

    private int All;
    private int Good;
    /**
     * The field is lowercase, unlike its siblings, but it is still read and written through
     * getMedium and setMedium.
     */
    private int medium;
    private int Bad;

    public int getAll() {
        return All;
    }

    public void setAll(int All) {
        this.All = All;
    }

    public int getGood() {
        return Good;
    }

    public void setGood(int Good) {
        this.Good = Good;
    }

    public int getMedium() {
        return medium;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    public int getBad() {
        return Bad;
    }

    public void setBad(int Bad) {
        this.Bad = Bad;
    }
}
