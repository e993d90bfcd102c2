// Stand-in for the Baidu search SDK's PoiSearch. There is no place service here: a nearby search
// answers RESULT_NOT_FOUND on the main thread, unless a run has set places with setTestPlaces; then
// it answers the set places whose name or address holds the keyword (one page of pageCapacity).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static List<PoiInfo> testPlaces;

    private OnGetPoiSearchResultListener listener;

    /** For tests and runs: the places searches find from now on; null for none. */
    public static void setTestPlaces(List<PoiInfo> places) {
        testPlaces = places;
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final List<PoiInfo> found = new ArrayList<PoiInfo>();
        List<PoiInfo> places = testPlaces;
        if (places != null) {
            String keyword = option.keyword == null ? "" : option.keyword;
            for (PoiInfo poi : places) {
                if (found.size() < option.pageCapacity && (contains(poi.name, keyword) || contains(poi.address, keyword))) {
                    found.add(poi);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(found));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }
}
