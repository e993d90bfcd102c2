/*
 * Shows a map centred on the device's location, fetches the shops near that location from the
 * server, and marks them on the map. A card under the map shows the selected shop's name, address
 * and phone number. Control runs from onCreate into bdinit, whose location callback calls
 * setFirstLocation; on the first valid fix that method zooms in, calls getShopList and recentres
 * the map. The server result is stored in searchList and handed to mHandler, which rebuilds the
 * markers and fills the card. Marker taps in MyPoiOverlay change the selection, and the card's
 * detail and phone views open MainActivity or a dial confirmation.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.platform.cjzx.R;
import com.platform.cjzx.bdmap.BDLBS;
import com.platform.cjzx.bdmap.PoiOverlay;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.ShopListBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击返回按钮之后关闭页面,点击了详情弹出的布局之后,
 * 会跳转到MainActivity
 */
@Instrumented
public class MainActivity_Map extends BaseActivity {

    private ImageView btnBack, btnMenu; // 顶部返回按钮、其他按钮
    private TextView title; // 标题
    private View.OnClickListener mListener; // 点击监听事件
    /**
     * Index of the shop shown in the card, used both in searchList and in the overlay's marker
     * list. It starts at 0, which matches the handler filling the card from entry 0. onPoiClick
     * reads it to reset the previous marker's icon.
     */
    int selectedShopIndex; //表示当前选中的第几个店面

    private MapView mMapView; // 地图视图

    /**
     * The map taken from mMapView in initInfor. All marker, location and camera changes go through
     * it, so it must be set before bdinit's callback runs.
     */
    private BaiduMap mBMapManager;

    private boolean stopSetLocation = false; // 停止刷新
    private TextView popupText = null; // 泡泡视图
    private View viewCache = null;

    /**
     * Marker positions rebuilt from searchList in the same order, so marker i stands for
     * searchList entry i.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();

    /**
     * What-code for the message that signals a fresh shop list; onDestroy removes pending messages
     * with this code.
     */
    private final int CHICK_SEARCH_LIST = 0; // 处理点击搜索genxin数据

    private LinearLayout shopMessage;
    private TextView shopName; // 商家名
    private TextView shopAddr; // 商家地址
    private RelativeLayout shopDetail; // 商家店家信息
    private TextView shopMobile; // 联系电话

    /**
     * Written by the location callback for every report, including the ones rejected as failed
     * fixes.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Phone number of the shop in the card, used by the dial action. It stays empty until a shop
     * list has been shown.
     */
    private String mobile = "";

    private PoiOverlay poiOverlay;
    private BDLBS bdLBS;

    /**
     * Last fix that passed the failure checks. It is null until then, which makes setLocation
     * return without moving the camera.
     */
    private BDLocation bdLocation;

    /**
     * Loading dialog for getShopList; null means none is showing, so only one is created per
     * request.
     */
    private CustomProgressDialog pd = null;

    private TextView noData;

    /**
     * Replaced with an empty list when a request starts and with the server result in onNext. The
     * handler, onPoiClick and the click listener all read it.
     */
    private List<ShopListBean> searchList;

    private PoiSearch poiSearch;

    /**
     * Runs on the thread that created the activity, so a list received in the network callback
     * updates the markers and views there. A null or empty list leaves the screen unchanged.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CHICK_SEARCH_LIST) {
                if(searchList != null && searchList.size()>0) {
                    noData.setVisibility(View.GONE);
                    rtext.setVisibility(View.VISIBLE);
                    rtext1.setVisibility(View.VISIBLE);
                    latLngs.clear();
                    for (int i = 0; i < searchList.size(); i++) {
                        // Coordinates arrive as strings, so Float.parseFloat throws on a
                        // non-numeric value. LatLng takes latitude first.
                        float longitude = Float.parseFloat(searchList.get(i).getLongitude());
                        float latitude = Float.parseFloat(searchList.get(i).getLatitude());
                        LatLng latLng = new LatLng(latitude, longitude);
                        latLngs.add(latLng);
                    }
                    // Removes the markers of any earlier result before the new overlay is added.
                    // The new overlay also becomes the marker click listener, so taps reach
                    // MyPoiOverlay.onPoiClick.
                    mBMapManager.clear();
                    NewPoiOverlay poiOverlay2 = new MyPoiOverlay(mBMapManager);
                    mBMapManager.setOnMarkerClickListener(poiOverlay2);
                    poiOverlay2.setData(latLngs);
                    poiOverlay2.addToMap();
                    MyLog.e("aaa","运行到这里啦~~"+latLngs.size());
                    // The card always starts on entry 0 of the new list.
                    shopName.setText(searchList.get(0).getName());
                    // A null road becomes empty so the address does not end in the text null; for
                    // example, province, city and district followed by an empty road.
                    String road = searchList.get(0).getRoad()==null? "" : searchList.get(0).getRoad();
                    shopAddr.setText(searchList.get(0).getProvince() + searchList.get(0)
                            .getCity() + searchList.get(0).getDistrict() + road);
                    // The tag carries the shown ShopListBean to the detail click handler.
                    shopDetail.setTag(searchList.get(0));
                    shopMobile.setText(searchList.get(0).getTel());
                    mobile = searchList.get(0).getTel();
                }
            }
        }
    };

    /**
     * Creates the location helper and registers a callback. The callback stores every reported
     * coordinate but passes only fixes that pass the checks below to setFirstLocation and
     * bdLocation.
     */
    private void bdinit() {
        bdLBS = new BDLBS(this);
        bdLBS.RegisterLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                MyLog.e("mmm", "获取到的经纬度" + bdLocation.getLongitude() + "aaaa" + latitude);
                // 定位失败的类型不刷新地图
                if (bdLocation.getLocType() == 66) {

                } else if (bdLocation.getLocType() == 167) {

                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {

                } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {

                } else if (bdLocation.getLongitude() == Double.MIN_VALUE) {

                } else {
                    setFirstLocation(bdLocation);
                    MainActivity_Map.this.bdLocation = bdLocation;
                }

            }
        });
        bdLBS.InitLocation();
        bdLBS.LocationClientstart();
    }
    //刷新地图，加载自己的图标
    private void setFirstLocation(BDLocation bdLocation) {
        // Runs for every valid fix and updates the my-location dot each time. The block guarded by
        // locationStage runs once, because the counter moves from 1 to 2 and is never reset.
        mBMapManager.setMyLocationEnabled(true);

        MyLocationData data = new MyLocationData.Builder().
                accuracy(0).
                latitude(bdLocation.getLatitude()).
                longitude(bdLocation.getLongitude()).build();

        mBMapManager.setMyLocationData(data);

        View view = LayoutInflater.from(context).inflate(R.layout.map_decriptor, null);
        // The location icon is drawn from an inflated layout view rather than from a drawable.
        BitmapDescriptor discript = BitmapDescriptorFactory.fromView(view);

        if (locationStage == 1) {
            MyLocationConfiguration configuration = new
                    MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, discript);
            mBMapManager.setMyLocationConfigeration(configuration);
            // Zoom is set here once; setLocation later moves only the centre, so the zoom is kept.
            mBMapManager.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
            locationStage++;
            // The shop request uses this first fix's coordinates and city, and the camera is then
            // animated to the same point.
            getShopList(bdLocation);
            setLocation(bdLocation); // 刷新地图
        }
    }

    /**
     * A value of 1 means the first valid fix has not been handled yet.
     */
    int locationStage = 1;//  定位当前位置的逻辑进行状态
    /**
     * Animates the camera centre to the given location without changing the zoom. Null returns
     * early, so tapping relocate before any valid fix does nothing.
     */
    private void setLocation(BDLocation bdLocation) {
        if(bdLocation == null){
            return;
        }
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        MapStatusUpdate factory = MapStatusUpdateFactory.newLatLng(latLng);
        mBMapManager.animateMapStatus(factory);
    }

    private ImageView relocated; // 重新定位
    private RelativeLayout rtext;
    private RelativeLayout rtext1;

    /**
     * Overlay whose marker taps drive the selection. Its marker list is indexed like latLngs and
     * searchList.
     */
    private class MyPoiOverlay extends NewPoiOverlay {
        public MyPoiOverlay(BaiduMap baiduMap2) {
            super(baiduMap2);
        }
        @Override
        public boolean onPoiClick(int i) { // 选中第几个poi
            super.onPoiClick(i);
            MyLog.e("123", "单机了第几个" + i);

            // Tapping the already selected marker changes nothing. Otherwise, for example, tapping
            // marker 3 while 0 is selected highlights marker 3, resets marker 0, sets the index to
            // 3 and fills the card from searchList entry 3.
            if(selectedShopIndex != i){
                noData.setVisibility(View.GONE);
                rtext.setVisibility(View.VISIBLE);
                rtext1.setVisibility(View.VISIBLE);

                BitmapDescriptor bd_selected= BitmapDescriptorFactory.fromResource(R.drawable.map_select);
                BitmapDescriptor bd_unselected= BitmapDescriptorFactory.fromResource(R.drawable.map_unselect);
                ((Marker) getmOverlayList().get(i)).setIcon(bd_selected);
                ((Marker) getmOverlayList().get(selectedShopIndex)).setIcon(bd_unselected);

                // The index is updated only after the icons are swapped, because its old value
                // picks the marker to reset.
                selectedShopIndex = i;
                shopName.setText(searchList.get(selectedShopIndex).getName());
                String road = searchList.get(selectedShopIndex).getRoad()==null ?
                        "" : searchList.get(selectedShopIndex).getRoad();
                shopAddr.setText(searchList.get(selectedShopIndex).getProvince() +
                        searchList.get(selectedShopIndex).getCity() +
                        searchList.get(selectedShopIndex).getDistrict() + road);
                shopDetail.setTag(searchList.get(selectedShopIndex));
                shopMobile.setText(searchList.get(selectedShopIndex).getTel());
                mobile = searchList.get(selectedShopIndex).getTel();
            }
            // Returning true reports the marker click as handled.
            return true;
        }
    }

    /**
     * 查询周边信息
     */
    private void nearbySearch(final int radius) {
        // 初始化检索实例
        poiSearch = PoiSearch.newInstance();
        // 设置检索监听器
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) { // 获取poi检索结果
                // A null result shows a no-data toast and an error result shows a failure toast;
                // otherwise the address of the first POI is logged.
                if (poiResult == null) {
                    Toast.makeText(MainActivity_Map.this, "无数据", Toast.LENGTH_LONG).show();
                    return;
                }
                if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(MainActivity_Map.this, "检索失败", Toast.LENGTH_LONG).show();
                    return;
                }
                MyLog.e("vvv","Address~~~~~~~~"+poiResult.getAllPoi().get(0).address);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) { // 获取poi详情回调
                MyLog.e("vvv","Addressaaaaaaaaaa"+poiDetailResult.getAddress()+poiDetailResult.getName());
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) { // 获取POI室内结果
                MyLog.e("vvv","Addressasaaaaaaaaaaaaaaaaaaaaa"+poiIndoorResult.getPageNum());
            }
        });

        // The search uses a fixed centre point, keyword, a 3000 m radius and page 0, not the
        // device location.
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.location(new LatLng(36.668309, 117.053407)); // 设置检索中心点
        poiNearbySearchOption.keyword("华强"); // 设置检索关键字
        poiNearbySearchOption.radius(3000); // 设置检索范围
        poiNearbySearchOption.pageNum(0); // 设置页号
        poiSearch.searchNearby(poiNearbySearchOption); // 发起周边检索请求

        /**
         * 发起周边检索请求
         * @param nearbySearchOption 周边检索参数类
         * @return 是否发起周边检索请求成功，true 成功，false 失败
         */
        boolean isSearchSuccess = poiSearch.searchNearby(poiNearbySearchOption);

        // Results arrive later in the listener. The boolean only tells whether the request was
        // sent, so only a failure to send is reported here.
        if(!isSearchSuccess){
            Toast.makeText(this,"获取信息失败",Toast.LENGTH_LONG).show();
        } else {
            MyLog.e("vvv","周边定位开始~~~");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The body is wrapped in ActivityInfo start and end trace calls.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_map);
        // initInfor must run first: bdinit's callback uses mBMapManager, and initEvent attaches
        // listeners to btnBack, shopDetail and shopMobile, which initInfor looks up.
        initInfor();
        bdinit();
        initEvent();
        nearbySearch(0);//周边搜索，开始进行步骤
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initInfor() {
        // setTitle is called before the base class's btnBack, menu and titleView fields are read.
        super.setTitle();
        // 初始化顶部控件信息
        btnBack = super.btnBack;
        btnMenu = super.menu;
        title = super.titleView;
        title.setText(MySettings.shopName);
        title.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        btnMenu.setVisibility(View.INVISIBLE);
        // This fixed text replaces the MySettings.shopName title set above.
        titleView.setText("示例商城");
        // 初始化店铺信息
        shopMessage = (LinearLayout) findViewById(R.id.shop_message);
        shopName = (TextView) findViewById(R.id.shop_name);
        shopAddr = (TextView) findViewById(R.id.shop_address);
        shopDetail = (RelativeLayout) findViewById(R.id.shop_message_detail);
        shopMobile = (TextView) findViewById(R.id.shop_message_mobile);
        noData = (TextView) findViewById(R.id.no_shop_data);
        rtext = (RelativeLayout) findViewById(R.id.rtext);
        rtext1 = (RelativeLayout) findViewById(R.id.rtext1);
        // 初始化地图
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBMapManager = mMapView.getMap();
        //重新定位
        relocated = (ImageView) findViewById(R.id.relocated);
        relocated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainActivity_Map.class);
                // Recentres on the last valid fix and does not request a new location.
                setLocation(bdLocation); // 刷新地图，刷新当前用户位置
            }
        });
    }

    private void initEvent() {
        // One listener serves the back button, the detail card and the phone view, and it chooses
        // the action by view id.
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainActivity_Map.class);
                int id = v.getId();
                switch (id) {
                    case R.id.titleLeftButton:
                        finish();
                        break;

                    case R.id.shop_message_detail:
                        // With no shop loaded the card holds no tag, so the tap is ignored.
                        if (searchList == null || searchList.isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(MainActivity_Map.this, MainActivity.class);
                        // If MainActivity is already in the task, CLEAR_TOP closes the activities
                        // above it, this one included, and brings it forward.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("pageIndex", 0);
                        // The tag is the ShopListBean last shown in the card. It is saved to
                        // preferences and its number and name are passed to MainActivity.
                        ShopListBean shopListBean = (ShopListBean) v.getTag();
                        SharedPreferencesHelper.setShop(context, shopListBean);
                        intent.putExtra("ShopID", shopListBean.getShopNO());
                        intent.putExtra("ShopName", shopListBean.getName());
                        // IsLoading is true when the shop number equals the shop_no preference,
                        // read after setShop has run.
                        MainActivity.IsLoading = shopListBean.getShopNO().equals(
                                SharedPreferencesHelper.getStringValue(context, "shop_no")
                        );
                        MyLog.e("aaa","运行到这里啦啦啦啦啦");
                        String sname = shopListBean.getName();
                        // Names are cut to at most 6 characters: an 8-character name keeps its
                        // first 6, and a 5-character name is kept whole.
                        MainActivity.ShopName = sname.length()>6 ? sname.substring(0,6) : sname;
                        startActivity(intent);
                        break;

                    case R.id.shop_message_mobile:
                        if(searchList == null || searchList.isEmpty()){
                            return;
                        }
                        if(mobile == null || mobile.equals("")){
                            MessageActivity.displyInfo(context,"号码解析错误，请重试！！");
                            return;
                        }
                        final Intent phoneintent = new Intent();
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call. The intent is started only when the dialog's OK button
                        // is pressed.
                        phoneintent.setAction(Intent.ACTION_DIAL);
                        phoneintent.setData(Uri.parse("tel:" + mobile));

                        final MyDialog md = new MyDialog(context);
                        md.setOKListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, MainActivity_Map.class);
                                md.dismiss();
                                startActivity(phoneintent);
                            }
                        });
                        md.setTitle("提示");
                        md.setMessage("是否要拨打" + mobile + "进行咨询？");
                        md.show();
                        break;
                }
            }
        };
        btnBack.setOnClickListener(mListener);
        shopDetail.setOnClickListener(mListener);
        shopMobile.setOnClickListener(mListener);
    }

    private void getShopList(BDLocation location) {
        // A dialog is created only when none is showing, so repeated calls do not stack dialogs.
        if (pd == null) {
            pd = new CustomProgressDialog(context, "正在努力加载...", R.drawable.frame_dialog1);
            pd.show();
        }
        // searchList is emptied at once, so the card's click handlers ignore taps until the new
        // result arrives.
        searchList = new ArrayList<>();
        // The city falls back to a fixed name when the location or its city is null.
        final String city = location == null || location.getCity() == null ?
                "济南市" : location.getCity();
        AllApi allApi = new AllApi.ApiBuilder(new NewSubscriber<List<ShopListBean>>(MainActivity_Map.this) {
            @Override
            public void onNext(List<ShopListBean> shopListBeans) {
                // mHandler is set to null in onDestroy, so a result that arrives after the
                // activity is destroyed is stored but not posted.
                pdDismiss();
                searchList = shopListBeans;
                if (mHandler == null) {
                    return;
                }

                Message msg = mHandler.obtainMessage();
                msg.what = CHICK_SEARCH_LIST;
                msg.obj = 1;
                mHandler.sendMessage(msg);
            }
            @Override
            public void onError(Throwable e) {
                // Runs the base error handling and then closes the dialog. searchList stays empty,
                // so the map and card keep their earlier state.
                super.onError(e);
                pdDismiss();
            }
        }).build();

        allApi.getShopList(location.getLongitude(), location.getLatitude(), city);
    }

    private void pdDismiss() {
        // pd is set back to null so the next getShopList creates and shows a new dialog.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd.cancel();
            pd = null;
        }
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // The map view gets the activity's resume, pause, save-state and destroy calls forwarded to it.
        mMapView.onResume(); // 地图显示控件
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        mMapView.onPause();// 地图显示控件
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The location display and the client are stopped, and pending messages are dropped,
        // before mMapView is destroyed. Nulling mHandler stops onNext from posting.
        stopSetLocation = true;
        mBMapManager.setMyLocationEnabled(false);
        bdLBS.LocationClientstop();
        if (mHandler != null) {
            mHandler.removeMessages(CHICK_SEARCH_LIST);
            mHandler = null;
        }
        if (poiSearch != null) {
            // The search instance is released and cleared, so it is destroyed only once.
            poiSearch.destroy();
            poiSearch = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle after the activity's state.
        mMapView.onSaveInstanceState(outState); // 地图显示控件
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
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

}
