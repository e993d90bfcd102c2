/*
 * Turns a Baidu search result into map markers and routes marker taps back to an index in that
 * result. setData stores the result, and getOverlayOptions then builds one marker per POI, tagging
 * each with its list position in a Bundle. onMarkerClick reads that position back and hands it to
 * the overridable onPoiClick. The marker list checked on click is mOverlayList, inherited from
 * OverlayManager.
 */
package com.platform.cjzx.bdmap;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.platform.cjzx.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示poi的overlay
 *
 */
public class PoiOverlay extends OverlayManager {

	public static final int MAX_POI_SIZE = 100;
	
	public List<LatLng> latLngs;
	public PoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public PoiResult mPoiResult = null;

	/**
	 * 设置POI数据
	 *
	 * @param result 设置poi数据
	 */
	public void setData(PoiResult result) {
		this.mPoiResult = result;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		// If there is no result, or the result has no POI list, this returns null rather than an
		// empty list.
		if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
			return null;
		}
		List<OverlayOptions> overlayOptionses = new ArrayList<OverlayOptions>();
		for (int i = 0; i < mPoiResult.getAllPoi().size(); i++) {
			BitmapDescriptor icon=null;
			// Only the first POI gets the selected icon. With three POIs, index 0 is selected and
			// indices 1 and 2 are unselected.
			if(i==0){
				 icon = BitmapDescriptorFactory.fromResource(R.drawable.map_select);
			}else{
				 icon = BitmapDescriptorFactory.fromResource(R.drawable.map_unselect);
			}
			Bundle bundle = new Bundle();
			// This index is the only link from a clicked marker back to its POI, and onMarkerClick
			// reads the same key.
			bundle.putInt("index", i);
			overlayOptionses.add(new MarkerOptions()
					.icon(icon).extraInfo(bundle)
					.position(mPoiResult.getAllPoi().get(i).location));
		}
		return overlayOptionses;
	}

	/**
	 * 获取搜索结果
	 *
	 * @return 搜索结果
	 */
	public PoiResult getPoiResult() {
		return mPoiResult;
	}

	/**
	 * 覆写此方法以改变默认点击行为
	 *
	 * @param i 被点击的poi在
	 *          {@link com.baidu.mapapi.search.poi.PoiResult#getAllPoi()}
	 *          中的索引
	 * @return true--事件已经处理，false--事件未处理
	 */
	public boolean onPoiClick(int i) {
		return false;
	}
	
	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Markers that are not in this overlay's list are ignored, so clicks on other overlays
		// fall through unhandled.
		if (!mOverlayList.contains(marker)) {
			return false;
		}
		if (marker.getExtraInfo() != null) {
			return onPoiClick(marker.getExtraInfo().getInt("index"));
		}
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
