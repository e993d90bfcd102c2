// Stand-in for the Baidu map SDK's CoordUtil: converts map (Mercator) metres to latitude/longitude
// with the plain spherical Mercator formula, and reads "x,y" / "x,y,x,y;x,y" point texts.
package com.baidu.mapapi.model;

import com.baidu.mapapi.model.inner.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class CoordUtil {

    private static final double R = 6378137.0;

    public static LatLng mc2ll(GeoPoint point) {
        double lng = Math.toDegrees(point.getLongitudeE6() / R);
        double lat = Math.toDegrees(Math.atan(Math.sinh(point.getLatitudeE6() / R)));
        return new LatLng(lat, lng);
    }

    /** "x,y" in map metres; null when the text holds no such pair. */
    public static LatLng decodeLocation(String text) {
        List<LatLng> points = decodeLine(text);
        return points.isEmpty() ? null : points.get(0);
    }

    /** Lines split by ';' (after the last '|', if any), each a list of x,y pairs in map metres. */
    public static List<List<LatLng>> decodeLocationList2D(String text) {
        List<List<LatLng>> lines = new ArrayList<List<LatLng>>();
        if (text == null) {
            return lines;
        }
        for (String line : text.substring(text.lastIndexOf('|') + 1).split(";")) {
            List<LatLng> points = decodeLine(line);
            if (!points.isEmpty()) {
                lines.add(points);
            }
        }
        return lines;
    }

    private static List<LatLng> decodeLine(String text) {
        List<LatLng> points = new ArrayList<LatLng>();
        if (text == null) {
            return points;
        }
        String[] parts = text.split(",");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            try {
                double x = Double.parseDouble(parts[i].trim());
                double y = Double.parseDouble(parts[i + 1].trim());
                points.add(mc2ll(new GeoPoint(y, x)));
            } catch (NumberFormatException e) {
                // not a pair of numbers: skipped
            }
        }
        return points;
    }
}
