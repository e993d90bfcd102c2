// Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable a marker shows (0 when made
// from a view).
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** The drawable id it was made from, or 0 when it was made from a view (for tests). */
    public int getResourceId() {
        return resId;
    }
}
