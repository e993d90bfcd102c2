// Stand-in for the Baidu map SDK's GeoPoint: a point in map (Mercator) coordinates, y first.
package com.baidu.mapapi.model.inner;

public class GeoPoint {

    private final double y;
    private final double x;

    public GeoPoint(double y, double x) {
        this.y = y;
        this.x = x;
    }

    public double getLatitudeE6() {
        return y;
    }

    public double getLongitudeE6() {
        return x;
    }
}
