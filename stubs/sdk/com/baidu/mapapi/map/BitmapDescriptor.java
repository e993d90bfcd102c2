// Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable (or view) a marker shows.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    final int resId;
    final View view;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }

    /** The drawable id it was made from, or 0 when it was made from a view. */
    public int getResourceId() {
        return resId;
    }
}
