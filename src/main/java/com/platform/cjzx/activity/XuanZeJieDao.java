/*
 * Lets the user pick a delivery address near the shop. onCreate centers a Baidu map on the shop
 * coordinates stored in preferences, or on a fixed default point if they are empty, and starts a
 * one-time device location fix that runs a nearby POI search around the device. Text typed into
 * the search box runs further nearby searches, limited to the shop's delivery distance around the
 * shop point. Every search result goes to the one listener set up in bdinit, which refills
 * Datalist and latLngs and refreshes the list. Tapping a row returns that POI's name, address and
 * coordinates through setResult and finishes, along with the province, city, district and road
 * from the location fix if one has arrived.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.ZListAdapter;
import com.platform.cjzx.bdmap.BDLBS;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择街道位置
 */
@Instrumented
public class XuanZeJieDao extends BaseActivity {
    /**
     * mapView and bdmapView are both looked up from R.id.bmapView, so they refer to the same view.
     */
    MapView mapView;
    MapView bdmapView;
    BaiduMap mBaiduMap;
    /**
     * Datalist and latLngs are filled together, so index i in each refers to the same POI; list
     * row positions index Datalist directly.
     */
    List<PoiInfo> Datalist = new ArrayList<>();
    List<LatLng> latLngs = new ArrayList<>();//地址列表
    ListView listView;
    Marker marker;
    EditText sousuo;
    PoiSearch poiSearch;
    private BDLBS bdLBS;
    DatalistAdapter datalistAdapter;
    String shopId = "";
    private String shopLatitude;//纬度
    private String shopLongitude;//经度
    /**
     * xueze is the list position whose row shows the selected icon; each new search result resets
     * it to 0.
     */
    int xueze = 0;
    private String province;//省
    private String city;//市
    private String district;//区
    private String road;//路
    /**
     * Default centre point, kept only when the stored shop latitude or longitude is null or empty.
     */
    LatLng latLng = new LatLng(36.668309, 117.053407);
    /**
     * Radius in meters for searches typed by the user; 2000 is used when the preference is
     * missing.
     */
    private int deliveryDistance = 2000; // 配送距离
    /**
     * setFirstLocation applies the marker setup, zoom and camera move only while this equals 1,
     * then increments it, so later fixes skip that work.
     */
    private int firstLocationState = 1; // 定位状态（防止一直在定位）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dizhi_jiedaoxuanze);
        initfanhui();
        // The preferences must be read before initview, because initview centers the map on latLng
        // and the search listeners use it as the search centre.
        shopLatitude = SharedPreferencesHelper.getStringValue(this, "shop_latitude");
        shopLongitude = SharedPreferencesHelper.getStringValue(this, "shop_longitude");
        // 店铺设置的配送距离
        deliveryDistance = SharedPreferencesHelper.getInt(this, "shop_delivery_distance", 2000);
        // Each coordinate falls back to its default on its own; a non-numeric stored string makes
        // Double.valueOf throw NumberFormatException.
        latLng = new LatLng(Double.valueOf(shopLatitude != null && !shopLatitude.equals("") ? shopLatitude : "36.668309"),
                Double.valueOf(shopLongitude != null && !shopLongitude.equals("") ? shopLongitude : "117.053407"));
        // initview must run before bdinit, because the result listener created in bdinit writes to
        // listView and mBaiduMap.
        initview();
        bdinit();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initview() {
        mapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mapView.getMap();
        listView = (ListView) findViewById(R.id.datalist);
        sousuo = (EditText) findViewById(R.id.tit);
        // Shows a search key on the soft keyboard so that the editor-action listener receives
        // IME_ACTION_SEARCH.
        sousuo.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//软键盘变搜索
        sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                Log.d("123", "运行到键盘监听了~~~");
                // Only the search action runs a query, but returning true consumes every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sousuo.getWindowToken(), 0);

                    String cs = sousuo.getText().toString();
                    // Empty text sends no request and shows no message.
                    if (!cs.equals("")) {


                        // Asks for up to 50 POIs from page 0 within deliveryDistance meters of the
                        // shop point held in the latLng field.
                        PoiNearbySearchOption do1 = new PoiNearbySearchOption()
                                .pageCapacity(50)
                                .keyword(cs)
                                .radius(deliveryDistance)
                                .pageNum(0)
                                .location(latLng);
                        poiSearch.searchNearby(do1);

                    }
                }

                return true;
            }
        });
        // Every edit fires its own nearby search; all responses go to the same listener, so
        // whichever arrives last fills the list.
        sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                MyLog.e("123", "1111111" + s.toString());
                String cs = s.toString();


                if (!cs.equals("")) {

                    MyLog.e("123", "查找信息" + s + "cs");
                    PoiNearbySearchOption do1 = new PoiNearbySearchOption()
                            .pageCapacity(50)
                            .keyword(cs)
                            .radius(deliveryDistance)
                            .pageNum(0)
                            .location(latLng);
                    poiSearch.searchNearby(do1);
                } else {
                    // Deleting the last character leaves empty text, which shows a prompt instead
                    // of searching.
                    MessageActivity.displyInfo(context, "请输入查询条件！");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                MyLog.e("123", "222222" + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.e("123", "3333333" + s.toString());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, XuanZeJieDao.class);
                Intent it = new Intent();
                // jd joins city, name and address with no separator before the parenthesis, e.g.
                // city A, name B and address C give "AB(C)".
                it.putExtra("jd", Datalist.get(position).city + Datalist.get(position).name + "(" + Datalist.get(position).address + ")");
                // These four come from the location callback; they stay null if no fix has arrived
                // before the tap.
                it.putExtra("province", province);
                it.putExtra("city", city);
                it.putExtra("district", district);
                it.putExtra("road", road);
                it.putExtra("AddressLine1", Datalist.get(position).address);
                // Coordinates are passed as strings built by concatenating with "".
                it.putExtra("latitude", Datalist.get(position).location.latitude + "");
                it.putExtra("longitude", Datalist.get(position).location.longitude + "");
                MyLog.e("aaa", "latitude" + Datalist.get(position).location.latitude);
                setResult(RESULT_OK, it);
                finish();
            }
        });

        // Sets zoom 15 first, then animates to the shop point, so the map opens at street level
        // over the shop.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        bdmapView = (MapView) findViewById(R.id.bmapView);
    }

    private void initfanhui() {
        ImageView fanhuiview = (ImageView) findViewById(R.id.fanhui);
        fanhuiview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, XuanZeJieDao.class);
                finish();
            }
        });
    }

    private void bdinit() {
        poiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                // A null result shows a not-found toast and leaves the current list as it was.
                if (result == null) {
                    Toast.makeText(XuanZeJieDao.this, "未查找到地址", Toast.LENGTH_LONG).show();
                    return;
                }
                // Any error code, including no results, keeps the previous list and only shows a
                // toast.
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Log.e("vvv", "检索失败啦~~~~~~" + result.error);
                    Toast.makeText(XuanZeJieDao.this, "获取信息失败,请手动搜索", Toast.LENGTH_LONG).show();
                    return;
                }

                // The markers and both lists are cleared before refilling, so positions restart at
                // 0 and match xueze, which is reset to 0.
                mBaiduMap.clear();
                Datalist.clear();
                latLngs.clear();
                xueze=0;
                for (PoiInfo info : result.getAllPoi()) {
                    // POIs without coordinates are skipped; this keeps Datalist and latLngs the
                    // same length and keeps list row i matched to item i.
                    if(info.location!=null){
                        Datalist.add(info);
                        latLngs.add(info.location);
                    }
                }

                // The adapter is created once around the Datalist object; later results change
                // that same list, so notifyDataSetChanged is enough.
                if (datalistAdapter == null) {
                    datalistAdapter = new DatalistAdapter(XuanZeJieDao.this, Datalist);
                    listView.setAdapter(datalistAdapter);
                } else {
                    datalistAdapter.notifyDataSetChanged();
                }

                // No POIs with coordinates means nothing was found within the radius, which the
                // toast reports as possibly outside the delivery area.
                if (latLngs.size() == 0) {
                    Toast.makeText(XuanZeJieDao.this, "地址未查到，可能超出配送范围", Toast.LENGTH_LONG).show();
                }
            }

            public void onGetPoiDetailResult(PoiDetailResult result) {

                MyLog.e("vvv", "Address" + result.getAddress() + result.getName());
            }

            public void onGetPoiIndoorResult(PoiIndoorResult poiDetailResult) {

            }
        };
        poiSearch.setOnGetPoiSearchResultListener(listener);
        // The listener is registered before InitLocation and LocationClientstart, so the first fix
        // is not missed.
        bdLBS = new BDLBS(this);
        bdLBS.RegisterLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                MyLog.e("123", "维度aasd" + location.getLatitude());
                MyLog.e("123", "精度asd" + location.getLongitude());

                // This local latLng hides the field: the automatic search is centered on the
                // device position with a 5000 m radius, while typed searches use the shop point
                // and deliveryDistance.
                LatLng latLng = new LatLng(location.getLatitude()
                        , location.getLongitude());
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    MyLog.e("123", "获取的定位名称" + location.getPoiList().get(0).getName());
                }
                MyLog.e("123", "获取的定位名称1111" + location.getLocationDescribe() + location.getDistrict());
                // Saved into fields so the row-click handler can put them into the result intent.
                district = location.getDistrict();
                province = location.getProvince();
                road = location.getStreet();
                city = location.getCity();
                PoiNearbySearchOption do1 = new PoiNearbySearchOption();
                // The keyword is the name of the first POI near the fix; a null POI list
                // (NullPointerException) or an empty one (IndexOutOfBoundsException) is caught,
                // and the option is rebuilt with a fixed keyword.
                try {
                    do1.pageCapacity(50)
                            .keyword(location.getPoiList().get(0).getName())
                            .radius(5000)
                            .pageNum(0)
                            .location(latLng);
                } catch (Exception e) {
                    // 没有周边信息时按“小区”检索
                    do1.pageCapacity(50)
                            .keyword("小区")
                            .radius(5000)
                            .pageNum(0)
                            .location(latLng);
                }

                poiSearch.searchNearby(do1);

                // The location client stops after the first fix, so the automatic search runs once
                // per start.
                setFirstLocation(location);
                bdLBS.LocationClientstop();
            }
        });
        bdLBS.InitLocation();
        bdLBS.LocationClientstart();
    }

    //地图标识的点击事件
    private class MyPoiOverlay extends NewPoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            MyLog.e("123", "单机了第几个" + index);
            // Clicking the marker that is already selected changes nothing but still returns true,
            // consuming the click.
            if (xueze != index) {
                BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location);
                BitmapDescriptor previousIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location);
                ((Marker) getmOverlayList().get(index)).setIcon(selectedIcon);
                ((Marker) getmOverlayList().get(xueze)).setIcon(previousIcon);
                // xueze must change before notifyDataSetChanged, because getView compares each
                // position with it.
                xueze = index;
                listView.smoothScrollToPosition(xueze);
                datalistAdapter.notifyDataSetChanged();
            }
            return true;
        }
    }

    /**
     * 设置第一次的定位
     *
     * @param location
     */
    private void setFirstLocation(BDLocation location) {
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Puts the fix into the map's location layer with accuracy 0.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        mBaiduMap.setMyLocationData(locData);
        //自定义定位图标
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromView(LayoutInflater.from(XuanZeJieDao.this.context).inflate(R.layout.map_decriptor, null));
        // Only the first fix installs the custom marker, zooms to 17 and moves the camera, so
        // later fixes do not pull the user's view back.
        if (firstLocationState == 1) {
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
            mBaiduMap.setMyLocationConfigeration(configuration);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
            firstLocationState++;
            setLocation(location);
        }
    }

    /**
     * 动画到当前城市的地理位置
     *
     * @param location
     */
    private void setLocation(BDLocation location) {
        //设置我的位置
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * List adapter over the search results; each row shows the POI name and address, and the icon
     * appears only on row xueze.
     */
    class DatalistAdapter extends ZListAdapter<PoiInfo> {

        public DatalistAdapter(Context context, List<PoiInfo> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(context, R.layout.dizhi_jiedaoxuanze_item, null);
            TextView ll = (TextView) view.findViewById(R.id.dizhiname);
            TextView ll2 = (TextView) view.findViewById(R.id.dizhiname2);
            ImageView im = (ImageView) view.findViewById(R.id.tubiao);
            // INVISIBLE keeps the icon's space, so rows stay aligned whether or not they are
            // selected.
            if (position == xueze) {
                im.setVisibility(View.VISIBLE);
            } else {
                im.setVisibility(View.INVISIBLE);
            }
            ll.setText(mList.get(position).name);
            ll2.setText(mList.get(position).address);
            return view;
        }
    }

    /**
     * 生命周期的操作
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        // Forwards pause and resume to the MapView, which the map SDK needs in order to stop and
        // restart drawing.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        mapView.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onDestroy() {
        // Stops location and releases the search before disabling the location layer and
        // destroying the map view; all of these run before super.onDestroy.
        bdLBS.LocationClientstop();
        poiSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }
}
