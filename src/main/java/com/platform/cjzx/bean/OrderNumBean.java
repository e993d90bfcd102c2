/*
 * Carries a single count as a string, matching the sample key Count.
 */
package com.platform.cjzx.bean;

public class OrderNumBean {

    /**
     * Count : 8
     */

    private String Count;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }
}
