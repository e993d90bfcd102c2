package com.platform.cjzx.bdmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a set of overlays (made by the subclass's getOverlayOptions()) on a Baidu map and keeps
 * what the map returned, in the same order, so clicks and icon changes can find them. Register
 * it with BaiduMap.setOnMarkerClickListener to get the marker clicks.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    BaiduMap mBaiduMap;
    List<Overlay> mOverlayList = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * The overlays to show; null shows none.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Replaces this manager's overlays on the map with the current getOverlayOptions().
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions option : options) {
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    public List<Overlay> getmOverlayList() {
        return mOverlayList;
    }
}
