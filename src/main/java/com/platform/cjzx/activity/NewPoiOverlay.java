/*
 * Builds map marker options from a list of coordinates given through setData, for the PoiOverlay
 * base class to draw. The first point gets the selected icon and the rest the unselected one. Each
 * marker carries its list position in a Bundle under "index", so a click handler can tell which
 * point was tapped.
 */
package com.platform.cjzx.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.platform.cjzx.bdmap.PoiOverlay;

import java.util.ArrayList;
import java.util.List;

public class NewPoiOverlay extends PoiOverlay {

	public NewPoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}


	public void setData(List<LatLng> latLngs) {
		this.latLngs = latLngs;
	}

	public List<OverlayOptions> getOverlayOptions() {
		if (latLngs==null||latLngs.size()< 0) {
			return null;
		}
		List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
		for (int i = 0; i < latLngs.size(); i++) {
			BitmapDescriptor descriptor;
			// For three points, index 0 gets map_select and indexes 1 and 2 get map_unselect.
			if (i==0)
				descriptor=BitmapDescriptorFactory.fromResource(R.drawable.map_select);
			else
				descriptor= BitmapDescriptorFactory.fromResource(R.drawable.map_unselect);
			Bundle bundle = new Bundle();
			// 将index传递给点击处理函数
			bundle.putInt("index", i);
			markerList.add(new MarkerOptions()
					.icon(descriptor).extraInfo(bundle)
					.position(latLngs.get(i)));
		}
		return markerList;
	}

}
