/*
 * Builds the top part of the home screen: creating the view starts the location service, reads the
 * stored shop number, looks up the views and asks for weather text for the located city. A single
 * home-page request for that shop then feeds three renderers in order: the banner carousel, a
 * five-column grid of entry buttons, and a horizontal strip of category pictures. Taps on those
 * items lead to login, web, goods-group or other screens, chosen from the item's name and action
 * type. All views and intents are built from the context field that onAttach stores.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.adapter.HomePageAdapter;
import com.platform.cjzx.api.Api;
import com.platform.cjzx.bean.ImageBean;
import com.platform.cjzx.bean.MobMainBean;
import com.platform.cjzx.bean.MobWeatherBean;
import com.platform.cjzx.bean.TypeTargetOne;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.HomePageBean;
import com.platform.cjzx.bs_bean.HomePageSlideShowBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.service.GetPositionService;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.BannerLayout;
import com.platform.cjzx.view.GlideImageLoader;
import com.platform.cjzx.view.SignPopupWindow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//首页顶部的fragment
public class MainFrameHome_top extends MyFragment {


    /**
     * Only onAttach sets this. The Fragment lifecycle calls onAttach before onCreateView, so the
     * context is in place when the view is inflated and the click handlers run.
     */
    Context context;
    private View view;
    private BannerLayout bannerLayout;
    /**
     * Rebuilt as a new list on every banner update, so the carousel never keeps pictures from an
     * earlier update.
     */
    private List<String> urls;
    private List<ImageBean> imageBean;
    private List<TypeTargetOne> typeBean;
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private HorizontalScrollView horizontalScrollView;
    FrameLayout frameLayout1;
    TextView weatherView;

    private HomePageAdapter homePageAdapter;


    private String shopId;
    RetrofitConnections connections = RetrofitConnections.create();
    private SignPopupWindow signPopupWindow;

    //轮播图数据到达后刷新轮播图
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Only what == 0 is handled, and obj must hold HomePageSlideShowBean items. A
                    // null or empty list returns before the banner is touched, so it keeps its
                    // previous pictures.
                    List list = (List) msg.obj;
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    bannerLayout.setImageLoader(new GlideImageLoader());
                    urls = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        urls.add(((HomePageSlideShowBean) list.get(i)).getPicUrl());
                    }
                    bannerLayout.setViewUrls(urls);
                    // Every picture in this path opens the same goods details screen, and the
                    // tapped position is ignored.
                    bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(context, GoodsDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order matters. initInfor must look up the views before getShopInfo starts the request,
     * because the response callbacks write into bannerLayout, recyclerView, linearLayout and
     * horizontalScrollView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not measured against container. The
        // result is the view that this method returns.
        view = LayoutInflater.from(context).inflate(R.layout.mainframehome_top_layout, null);
        //开启一个页面定位的服务
        context.startService(new Intent(context, GetPositionService.class));

        //全局共享店铺ID
        try {
            // If reading "shop_no" throws, shopId falls back to "111" so that the home-page
            // request still has an id to send.
            shopId = SharedPreferencesHelper.getStringValue(context, "shop_no");
        } catch (Exception e) {
            shopId = "111";
        }
        //初始化控件以及信息
        initInfor();
        //获取数据
        getShopInfo();

        return view;
    }

    //初始化控件以及信息
    private void initInfor() {
        //初始化轮播图
        bannerLayout = (BannerLayout) view.findViewById(R.id.banner);
        //初始化recylerview上面的5个按钮
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //初始化里面的菜的按钮
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout_type);
        //初始化中间外面的那个滚动控件
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView_type);
        //初始化和底部tap的高度一样的透明layout
        frameLayout1 = (FrameLayout) view.findViewById(R.id.frameLayout1);
        weatherView = (TextView) view.findViewById(R.id.weather_view);
        // Five columns, so the first block's buttons wrap into rows of five. For example, eight
        // items give a full row of five and a second row of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //定位到的城市名去掉“市”，没有定位时默认济南
        String city;
        // The city comes from the static location held by GetPositionService. If that location or
        // its city is null, "济南" is used.
        if (GetPositionService.location != null && GetPositionService.location.getCity() != null) {
            String s = GetPositionService.location.getCity();
            int index = GetPositionService.location.getCity().indexOf("市");
            // The string is cut at the first "市", so "济南市" becomes "济南". A city without "市" is
            // passed unchanged.
            city = index >= 0 ? s.substring(0, index) : s;
        } else {
            city = "济南";
        }
        mobWeather(city, "");
    }

    //获取数据
    private void getShopInfo() {
        getHomePage();
    }

    private void getHomePage() {
        // Only onNext is overridden, so request errors go to NewSubscriber's own handling. onNext
        // passes the slide, ext and prm sections of the response to their renderers in that order.
        new AllApi.ApiBuilder(new NewSubscriber<HomePageBean>(getActivity()) {
            @Override
            public void onNext(HomePageBean homePageBean) {
                //轮播图
                getBanner(homePageBean.getSlideShow());
                //第一板块
                getTargetOne(homePageBean.getExt());
                //第二板块
                getTargetTwo(homePageBean.getPrm());
            }
        }).build().getHomePage(shopId);
    }


    //轮播图
    private void getBanner(final List<HomePageBean.SlideShowBean> imageBean) {
        // A null or empty slide list leaves the banner as it was.
        if (imageBean == null || imageBean.size() == 0) {
            return;
        }
        bannerLayout.setImageLoader(new GlideImageLoader());
        urls = new ArrayList<>();
        for (int i = 0; i < imageBean.size(); i++) {
            urls.add(imageBean.get(i).getPicUrl());
        }
        bannerLayout.setViewUrls(urls);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The listener captures the final list parameter, so position indexes the same
                // slides whose pictures were just loaded. A slide with an empty URL opens nothing.
                // Any other URL opens the web screen titled with the slide's name.
                String url = imageBean.get(position).getUrl();
                if (!"".equals(url)) {
                    Intent intent = new Intent(context, MyWebActivity.class);
                    intent.putExtra("urlp", url);
                    intent.putExtra("title", imageBean.get(position).getName());
                    startActivity(intent);
                }
            }
        });
    }

    //第一板块
    private void getTargetOne(List<HomePageBean.ExtBean> list) {

        // The list must be non-null. With zero items the grid is hidden and no adapter is set, so
        // any adapter from an earlier response stays attached to the hidden view.
        if (list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        } else
            recyclerView.setVisibility(View.VISIBLE);
        // A new adapter is made for each response and replaces the old one together with its click
        // callback.
        homePageAdapter = new HomePageAdapter(context, list);
        recyclerView.setAdapter(homePageAdapter);
        homePageAdapter.setOnClick(new HomePageAdapter.OnClick() {
            @Override
            public void OnItemClickListener(final String url, final String name, final int type, final int position) {
                // The name is checked before the type, so "收益" always goes through the login
                // check, whatever its type. Only names other than "收益" reach the type 2 web page
                // branch.
                if (name.equals("收益")) {
                    // For "收益" and "快递", the login state comes from the application object's
                    // isLogin flag. The "会员中心" branch below reads the "UserLogin" preference
                    // instead.
                    if (!((DemoApplication) context.getApplicationContext()).isLogin) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // The static LoginActivity.type is set to 8 before the login screen
                        // starts. Every login redirect in this fragment uses the same value.
                        LoginActivity.type = 8;
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(context, Activity_MyIncome.class));
                    }
                } else {
                    //跳转到活动介绍网页
                    if (type == 2) {
                        Intent intent = new Intent(context, MyWebActivity.class);
                        intent.putExtra("urlp", url);
                        intent.putExtra("title", "活动介绍");
                        startActivity(intent);
                    } else {
                        if (name.equals("便民")) {
                            startActivity(new Intent(context, ThirdPartyServicesActivity.class));
                        } else if (name.equals("快递")) {

                            if (!((DemoApplication) context.getApplicationContext()).isLogin) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                LoginActivity.type = 8;
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(context, ExpressServiceActivity.class));
                            }
                        } else if (name.equals("招商合作")) {
                            startActivity(new Intent(context, CooperationActivity.class));

                        } else if (name.equals("会员中心")) {
                            if (!SharedPreferencesHelper.getBoolean(context, "UserLogin")) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                LoginActivity.type = 8;
                                startActivity(intent);
                            } else {
                                // The member page is shown through the static
                                // MainActivity.activity reference instead of starting a new
                                // screen.
                                MainActivity.activity.showMine();
                            }
                        } else if (name.equals("热销排行")) {
                            // The "热销排行" branch and the type 1 branch build the same GoodsGroup
                            // intent: the adapter position as GoodsContents, the name as
                            // SearchName, and the type.
                            Intent intent = new Intent(context, GoodsGroup.class);
                            intent.putExtra("GoodsContents", position);
                            intent.putExtra("SearchName", name);
                            intent.putExtra("Type", type);
                            startActivity(intent);
                        } else if (type == 1) {
                            Intent intent = new Intent(context, GoodsGroup.class);
                            intent.putExtra("GoodsContents", position);
                            intent.putExtra("SearchName", name);
                            intent.putExtra("Type", type);
                            startActivity(intent);
                        } else {
                            // Any remaining item whose type is neither 1 nor 2 opens the fixed
                            // MySettings.AwaitUrl page, titled with the item's name.
                            Intent intent = new Intent(context, MyWebActivity.class);
                            intent.putExtra("urlp", MySettings.AwaitUrl);
                            intent.putExtra("title", name);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    //第二板块
    private void getTargetTwo(final List<HomePageBean.PrmBean> typeBean) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // One params object is shared by all tiles. Width is a third of the screen minus 3 dp, and
        // height is 1.2 times that third, using integer division first. On a 1080 px screen the
        // third is 360, so the height is 432 px, and the width is 351 px if dip2px turns 3 dp into
        // 9 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 3 - DpChangePx.dip2px(context, 3.0F), (int) ((screenWidth / 3) * 1.2));
        // The list must be non-null. An empty list hides the whole scroll strip.
        if (typeBean.size() <= 0) {
            horizontalScrollView.setVisibility(View.GONE);
        } else {
            horizontalScrollView.setVisibility(View.VISIBLE);
            for (int i = 0; i < typeBean.size(); i++) {
                View view1 = LayoutInflater.from(context).inflate(R.layout.type_picture_layout, null);
                ImageView typeImageView = (ImageView) view1.findViewById(R.id.imageView_type);
                ImageDownload.initialize().imgDown(context, typeImageView, typeBean.get(i).getPicUri());
                int num = i;
                // The tile's index is stored as its tag and read back on click to find its
                // PrmBean. The anonymous listener can use view1 because view1 is effectively final
                // within each pass of the loop.
                view1.setTag(num);
                view1.setLayoutParams(layoutParams);
                linearLayout.addView(view1);
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, MainFrameHome_top.class);
                        // Here GoodsContents is the bean's module number, not the tile index that
                        // the first block sends.
                        int num = typeBean.get((int) view1.getTag()).getModuleNO();
                        String typeName = typeBean.get((int) view1.getTag()).getModuleName();
                        int type = typeBean.get((int) view1.getTag()).getActionType();
                        Intent intent = new Intent(context, GoodsGroup.class);
                        intent.putExtra("GoodsContents", num);
                        intent.putExtra("SearchName", typeName);
                        intent.putExtra("Type", type);
                        intent.putExtra("title", typeName);
                        // Type 2 opens the bean's own URL and type 4 opens MySettings.AwaitUrl,
                        // both titled "活动介绍". Every other type starts the GoodsGroup intent built
                        // above.
                        if (type == 2) {
                            String url = typeBean.get((int) view1.getTag()).getUrl();
                            Intent intent1 = new Intent(context, MyWebActivity.class);
                            intent1.putExtra("urlp", url);
                            intent1.putExtra("title", "活动介绍");
                            startActivity(intent1);
                        } else if (type == 4) {
                            Intent intent1 = new Intent(context, MyWebActivity.class);
                            intent1.putExtra("urlp", MySettings.AwaitUrl);
                            intent1.putExtra("title", "活动介绍");
                            startActivity(intent1);
                        } else {
                            startActivity(intent);
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is the only place where context is assigned. Every later use in the fragment reads
        // this value.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.e("aaa", "预先~~~~");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // 0 is PackageManager.PERMISSION_GRANTED. For request code 1, only the first result is
            // checked, and a grant opens MipcaActivityCapture.
            if (grantResults[0] == 0) {
                MyLog.e("aaa", "权限开启啦啦啦啦啦啦啦啦啦啦啦啦啦");
                startActivity(new Intent(context, MipcaActivityCapture.class));
            }
        }
    }

    //----------检查相机权限---------------------
    public boolean cameraIsCanUse() {
        // The check opens the default camera and writes its own parameters back. Any exception in
        // either step marks the camera unusable. A camera that was opened is released afterwards
        // so the check does not hold it. An exception during release is printed and does not
        // change the result.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            mCamera.setParameters(mCamera.getParameters());
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    public void mobWeather(String city, String area) {

        // Each call builds its own Retrofit instance. Gson converts the response body, and the
        // RxJava adapter lets the Api method return an Observable.
        Retrofit retrofit1 = new Retrofit.Builder().baseUrl("http://apicloud.mob.com/v1/weather/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Api MobService = retrofit1.create(Api.class);
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can write to weatherView directly. map unwraps the MobMainBean into its result list.
        Observable<List<MobWeatherBean>> observable = MobService.weatherReq("YOUR_MOB_APP_KEY", city, area)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<MobMainBean, List<MobWeatherBean>>() {
                    @Override
                    public List<MobWeatherBean> call(MobMainBean mobMainBean) {
                        Log.e("MobWeatherBean", "call: " + mobMainBean.getResult());
                        return mobMainBean.getResult();
                    }
                });

        observable.subscribe(new NewSubscriber<List<MobWeatherBean>>(getActivity()) {
            @Override
            public void onNext(List<MobWeatherBean> mobWeatherBeen) {
                Log.e("MobWeatherBean", "onNext: " + mobWeatherBeen);
                // Only the first entry is shown. Its fields are joined with four spaces, with the
                // city wrapped in 【 】 and the air condition labelled "空气质量：".
                MobWeatherBean mobWeatherBean = mobWeatherBeen.get(0);
                String contentStr = "【" + mobWeatherBean.getCity() + "】"
                        + "    " + mobWeatherBean.getWeather()
                        + "    " + mobWeatherBean.getTemperature()
                        + "    " + mobWeatherBean.getDate()
                        + "    " + mobWeatherBean.getWeek()
                        + "    空气质量：" + mobWeatherBean.getAirCondition()
                        + "    " + mobWeatherBean.getHumidity()
                        + "    " + mobWeatherBean.getWind()
                        + "    " + mobWeatherBean.getDressingIndex();


                weatherView.setText(contentStr);
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first and then the message is logged. weatherView keeps
                // whatever text it already had.
                super.onError(e);
                e.printStackTrace();
                Log.e("MobWeatherBean", "onError: " + e.getMessage());
            }
        });
    }

}
