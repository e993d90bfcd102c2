// Stand-in for the Baidu search SDK's DistrictResult: a district's code, name, centre and outline,
// filled by the SDK's own parser b.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {

    private int cityCode;
    private String cityName;
    private LatLng centerPt;
    private List<List<LatLng>> polylines;

    void a(int cityCode) {
        this.cityCode = cityCode;
    }

    void a(String cityName) {
        this.cityName = cityName;
    }

    void a(LatLng centerPt) {
        this.centerPt = centerPt;
    }

    void a(List<List<LatLng>> polylines) {
        this.polylines = polylines;
    }
}
