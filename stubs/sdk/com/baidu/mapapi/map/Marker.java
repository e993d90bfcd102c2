// Stand-in for the Baidu map SDK's Marker: keeps its position, icon and extra-info Bundle.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private BitmapDescriptor icon;
    private final Bundle extraInfo;
    private final LatLng position;

    Marker(BitmapDescriptor icon, Bundle extraInfo, LatLng position) {
        this.icon = icon;
        this.extraInfo = extraInfo;
        this.position = position;
    }

    /**
     * Only stores the icon, while Baidu's setIcon also redraws the shown marker.
     */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }
}
