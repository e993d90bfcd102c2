/*
 * Turns a JSON district-search response into a DistrictResult holding the city code, name, center
 * and boundary polylines. The JSON value polylines_isgeo picks how polylines are read. With 0,
 * they come from a JSON array of comma-separated coordinate strings. With 1, they come from one
 * encoded string, read either by b or by CoordUtil.decodeLocationList2D. Null or empty content
 * yields null rather than a result.
 */
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.core.SearchResult;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class b {
	
	public static DistrictResult a(String content) {
        if (content == null || "".equals(content)) {
            return null;
        }
        
        DistrictResult result = new DistrictResult();
        JSONObject json;
        try {
            json = JSONObjectInstrumentation.init(content);
            result.a(json.optInt("city_code"));
            String cityName = json.optString("city_name");
            result.a(cityName);
            result.a(CoordUtil.decodeLocation(json.optString("center")));
            
            int polylines_isgeo = json.optInt("polylines_isgeo");
            List<List<LatLng>> allPolylines = new ArrayList<List<LatLng>>();
            // Each array element becomes one line. Empty strings add no line, so lines can be
            // fewer than array elements.
            if (polylines_isgeo == 0) {
            	JSONArray arr = json.optJSONArray("polylines");
				if (arr == null || arr.length() == 0) {
					result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
					return result;
				}

				for (int i = 0; i < arr.length(); i++) {
					List<LatLng> arrayLine = new ArrayList<LatLng>();
					String polylinesStr = arr.optString(i);
					if (polylinesStr != null && polylinesStr.length() != 0) {
						String[] points = polylinesStr.split("\\,");
						// Values are read in pairs. For "1,2,3" one point comes from (1,2), and
						// the lone 3 throws on points[j + 1] and is dropped. A pair that is not
						// numeric is skipped the same way.
						for (int j = 0; j < points.length; j = j + 2) {
							try {
								double d1 = Double.valueOf(points[j]);
								double d2 = Double.valueOf(points[j + 1]);

								// The pair goes into GeoPoint swapped, with the second value
								// first, then is converted through mc2ll.
								arrayLine.add(CoordUtil.mc2ll(new GeoPoint(d2, d1)));
							} catch (Exception e) {

							}
						}
						allPolylines.add(arrayLine);
					}
				}
            } else if (1 == polylines_isgeo) {
            	List<List<LatLng>> array_2d_polylines = null;
            	if (cityName != null) {
            		// Only a name that contains either of the two strings and is at most three
            		// characters long goes to b. Every other name uses decodeLocationList2D, whose
            		// failures are printed and leave the polylines unset.
            		if ((cityName.indexOf("福建") > -1 || cityName.indexOf("浙江") > -1) && cityName.length() <= 3) {
						array_2d_polylines = b(json.optString("polylines"));
					} else {
						try {
							array_2d_polylines = CoordUtil.decodeLocationList2D(json.optString("polylines"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
            	}
            	if (array_2d_polylines != null) {
				for (List<LatLng> latlnglist : array_2d_polylines) {
					List<LatLng> arrayLine = new ArrayList<LatLng>();
					for (LatLng latlng : latlnglist) {
						arrayLine.add(latlng);
					}
					allPolylines.add(arrayLine);
				}
	        }
            }
            // Polylines are set only when at least one line was found. A polylines_isgeo value
            // other than 0 or 1 leaves them unset and sets no error.
            if (allPolylines.size() > 0)	result.a(allPolylines);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON parse failure returns the partly filled result marked RESULT_NOT_FOUND.
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        return result;
    }
	
	// Reads the third '|'-separated section as ';'-separated lines of x,y Mercator pairs.
	private static List<List<LatLng>> b(String polylineData) {
		// For "a|b|1,2,3,4;5,6" the third section gives two lines, with points (1,2),(3,4) and
		// (5,6). Input with fewer than three sections returns null, and sections after the third
		// are ignored. Unlike the array path, an empty segment still adds an empty line.
		if (polylineData == null || polylineData.length() == 0) {
			return null;
		}
		String[] sa = polylineData.split("\\|");
		if (sa.length < 3) {
			return null;
		}
		polylineData = sa[2];
		String[] polylines = polylineData.split("\\;");
		if (polylines == null || polylines.length == 0) {
			return null;
		}
		List<List<LatLng>> list = new ArrayList<List<LatLng>>();
		for (int i = 0; i < polylines.length; i++) {
			String[] strArray = polylines[i].split("\\,");
			List<LatLng> inner = new ArrayList<LatLng>();
			for (int j = 0; j < strArray.length; j += 2) {
				try {
					double d1 = Double.valueOf(strArray[j]);
					double d2 = Double.valueOf(strArray[j + 1]);
					inner.add(CoordUtil.mc2ll(new GeoPoint(d2, d1)));
				} catch (Exception e) {
				}
			}
			list.add(inner);
		}
		return list;
	}
}
