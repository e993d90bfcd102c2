/*
 * Builds the home tab. On creation it starts GetPositionService, reads the stored shop number (an
 * empty value becomes "0") and wires the header, search, sign-in and menu controls. It then picks
 * a shop and loads that shop's goods into a RecyclerView. The stored shop is used unless the host
 * activity's intent carries a shopList extra of 0; in that case the first shop returned for the
 * current location is saved and used instead. The first goods list comes from getgoods, and later
 * pages come from loadData when the list reaches its bottom, gated by isloadData and the adapter's
 * two loading flags. Scrolling adds up a distance that fades the title bars in or out and shows a
 * back-to-top button past 200 pixels.
 */
package com.platform.cjzx.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.R;
import com.platform.cjzx.activity.DIYRecycler.OnRcvScrollListener;
import com.platform.cjzx.adapter.HomeContentAdapter3;
import com.platform.cjzx.bean.MenuPopwindowBean;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.bs_bean.HomePageFmcgsBean;
import com.platform.cjzx.bs_bean.ShopListBean;
import com.platform.cjzx.bs_bean.SignBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.service.GetPositionService;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.Util;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.HomeMenuPopupWindow;
import com.platform.cjzx.view.SignPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view references, paging counters and bar animators that the scroll listener, the
 * back-to-top click and the network callbacks share.
 */
public class MainFragment_Home_3 extends MyFragment {
    /**
     * Fades the title bars' alpha from 0 to 255 (opaque); started when the scroll distance rises
     * above 200.
     */
    ValueAnimator animator100;
    /**
     * Reverse fade from 255 to 0, returning the bars to transparent; started by scrolling back
     * under 200 or by the back-to-top button.
     */
    ValueAnimator animator0;

    private LinearLayoutManager homeContentLayoutManager;
    HomeContentAdapter3 homeContentAdapter;
    private RecyclerView homeContentRecyclerView;
    private View view;
    Context context;
    /**
     * Backing list shared with HomeContentAdapter3; getgoods appends to it and then notifies the
     * adapter.
     */
    private List<HomePageFmcgsBean> homePage;

    RetrofitConnections connections = RetrofitConnections.create();

    /**
     * Next page number for loadData; it starts at 1 and rises only after a full page of payesize
     * items arrives.
     */
    int paye = 1;
    /**
     * Page size sent to getFmcg_Top, and the count a page must reach for more pages to be
     * expected.
     */
    int payesize = 10;
    /**
     * Running sum of vertical scroll deltas in pixels, built only from dy values rather than read
     * from the RecyclerView, so it must be reset whenever the list is moved by code.
     */
    int scrollDistance;
    private TextView toptit;
    TextView xunmall_logo;
    private ImageView scrollToTop;
    LinearLayout main_tab_home_goodscode;

    CustomProgressDialog loadingDialog;

    RelativeLayout relativeLayout;
    private HomeMenuPopupWindow homeMenuPopupWindow;
    private ImageView sign;
    private SignPopupWindow signPopupWindow;
    RelativeLayout title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with LayoutInflater.from(context) and no parent, so context must already have
        // been set by onAttach.
        view = LayoutInflater.from(context).inflate(R.layout.mainfragment_home_3, null);
        // The dialog is cancelled at the start of getShopInfo, so it covers only the synchronous
        // setup below, not the network requests.
        loadingDialog = new CustomProgressDialog(context, "正在加载...", R.drawable.frame_dialog1);
        loadingDialog.show();
        context.startService(new Intent(context, GetPositionService.class));
        // A stored empty shop number is replaced by "0"; any other stored value is used as is.
        shopId = "".equals(SharedPreferencesHelper.getStringValue(context, "shop_no")) ? "0" : SharedPreferencesHelper.getStringValue(context, "shop_no");
        // Order matters: initInfor finds the views that setEvent and getShopInfo use, and setEvent
        // builds the animators the back-to-top click starts.
        initInfor();
        setEvent();
        getShopInfo();
        // The popup is built after getShopInfo sets the listener that shows it; this works because
        // that listener reads homeMenuPopupWindow only when tapped.
        initBarView();
        return view;
    }

    private void initInfor() {

        xunmall_logo = (TextView) view.findViewById(R.id.xunmall_logo);
        main_tab_home_goodscode = (LinearLayout) view.findViewById(R.id.main_tab_home_goodscode);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        title = (RelativeLayout) view.findViewById(R.id.title);
        toptit = (TextView) view.findViewById(R.id.top);
        homeContentRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_2);
        sign = (ImageView) view.findViewById(R.id.sign);
        scrollToTop = (ImageView) view.findViewById(R.id.imageview_return);
        homeContentLayoutManager = new LinearLayoutManager(context);
        homeContentRecyclerView.setLayoutManager(homeContentLayoutManager);
        homeContentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        homeContentRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // 布局完成后按状态栏高度设置顶部占位视图。
                if (Build.VERSION.SDK_INT >= 19) {
                    // A width above 0 shows that layout has happened. The listener is removed
                    // then, as setting the layout params asks for another layout pass.
                    if (homeContentRecyclerView.getWidth() > 0) {
                        homeContentRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Util.getBarHeight(context));

                        toptit.setLayoutParams(layoutParams);
                        toptit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        homePage = new ArrayList<>();

        scrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Home_3.class);
                // Jumping to position 0 does not feed the dy sums the scroll listener counts, so
                // scrollDistance is zeroed by hand and an opaque bar is faded back to transparent.
                homeContentLayoutManager.scrollToPosition(0);
                scrollToTop.setVisibility(View.INVISIBLE);
                scrollDistance = 0;
                if (barTransparent == 0) {
                    barTransparent = 1;
                    animator0.start();
                }
            }
        });

        // The shop area and the shop-name text both open ShopListActivity.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Home_3.class);
                Intent intent = new Intent(context, ShopListActivity.class);
                startActivity(intent);
            }
        });


        xunmall_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Home_3.class);
                Intent intent = new Intent(context, ShopListActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.search_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Home_3.class);
                startActivity(new Intent(context, SearchListActivity.class));
            }
        });
        //签到功能
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Home_3.class);
                // A user who is not logged in is sent to LoginActivity instead, with its static
                // type set before the start; signIn runs only after this check.
                if (!SharedPreferencesHelper.getBoolean(context, "UserLogin")){
                    Intent intent = new Intent(context, LoginActivity.class);
                    LoginActivity.type = 8;
                    startActivity(intent);
                    return;
                }
                signIn();
            }
        });

    }

    private void initBarView() {


        // Icons and labels are parallel arrays read with the same index; the loop runs over
        // texts.length, so texts1 needs at least as many entries.
        int[] texts = new int[]{R.drawable.ic_home_scan, R.drawable.ic_home_vip};
        String[] texts1 = new String[]{"扫一扫", "会员卡"};
        List<MenuPopwindowBean> menuPopBeanList = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            MenuPopwindowBean bean = new MenuPopwindowBean();
            bean.setIcon(texts[i]);
            bean.setText(texts1[i]);
            menuPopBeanList.add(bean);
        }
        homeMenuPopupWindow = new HomeMenuPopupWindow(getActivity(), menuPopBeanList);
        homeMenuPopupWindow.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, MainFragment_Home_3.class);
                // Position 0, the first menu entry, opens the scanner MipcaActivityCapture; any
                // other position opens MyPayCodeActivity after the same login check as sign-in.
                if (position == 0) {
                    // From API 23 the camera permission is requested at runtime with request code
                    // 1, and the answer arrives in onRequestPermissionsResult. Below that,
                    // cameraIsCanUse probes the device by opening the camera.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            MyLog.e("aaa", "\u6743\u9650\u5f00\u542f\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566122222222222111");
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            MyLog.e("aaa", "\u6743\u9650\u5f00\u542f\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566111111111111111");
                            startActivity(new Intent(context, MipcaActivityCapture.class));
                        }
                    } else {
                        if (cameraIsCanUse()) {
                            MyLog.e("aaa", "\u6743\u9650\u5f00\u542f\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u55662222222222222222222");
                            startActivity(new Intent(context, MipcaActivityCapture.class));
                        } else {
                            Toast.makeText(context, "请开启照相机权限！", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (!SharedPreferencesHelper.getBoolean(context, "UserLogin")) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        LoginActivity.type = 8;
                        startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(context, MyPayCodeActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns false when opening the camera or setting its parameters throws, and true otherwise;
     * any camera that was opened is released so the scanner can open it next.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * 1 means the title bars are transparent and 0 opaque. It is checked before each animator
     * start, so a fade runs once per crossing of the 200 threshold rather than on every scroll
     * event.
     */
    int barTransparent = 1;

    private void getShopInfo() {
        loadingDialog.cancel();
        // A missing shopList extra defaults to 1, so the stored shop is used; only an explicit 0
        // starts the lookup by location below.
        if (((Activity) context).getIntent() != null && ((Activity) context).getIntent().getIntExtra("shopList", 1) != 0) {
            // Shop names longer than 6 characters are cut to their first 6; for example, a
            // 9-character name shows characters 0 to 5.
            if (SharedPreferencesHelper.getStringValue(context, "shop_name").length() > 6) {
                String str = SharedPreferencesHelper.getStringValue(context, "shop_name").substring(0, 6);
                xunmall_logo.setText(str);
            } else {
                xunmall_logo.setText(SharedPreferencesHelper.getStringValue(context, "shop_name"));
            }

            homeContentAdapter = new HomeContentAdapter3(context, homePage, this);
            homeContentRecyclerView.setAdapter(homeContentAdapter);
            getgoods();

        } else {
            // 没有定位城市时按默认城市查询门店
            String city = GetPositionService.location != null && GetPositionService.location.getCity() != null
                    ? GetPositionService.location.getCity() : "济南市";
            // In this branch the adapter is created only after the shop list arrives, so goods
            // load with the chosen shop number already in shopId.
            new AllApi.ApiBuilder(new NewSubscriber<List<ShopListBean>>((Activity) context) {
                @Override
                public void onNext(List<ShopListBean> shopListBeen) {
                    // An empty result leaves the header text, the adapter and the goods list
                    // unset.
                    if (shopListBeen.isEmpty()) {
                        return;
                    }
                    // The first shop in the response becomes current, and each of its fields is
                    // saved under its preference key, where later calls in this code read shop_no
                    // and shop_name.
                    SharedPreferencesHelper.setString(context, "shop_no", shopListBeen.get(0).getShopNO());
                    SharedPreferencesHelper.setString(context, "shop_name", shopListBeen.get(0).getName());
                    SharedPreferencesHelper.setString(context, "shop_phone", shopListBeen.get(0).getTel());
                    SharedPreferencesHelper.setString(context, "shop_latitude", shopListBeen.get(0).getLatitude());
                    SharedPreferencesHelper.setString(context, "shop_longitude", shopListBeen.get(0).getLongitude());
                    SharedPreferencesHelper.setString(context, "shop_by_id", shopListBeen.get(0).getID());
                    SharedPreferencesHelper.setString(context, "shop_group_no", shopListBeen.get(0).getGroupNO());
                    String name = shopListBeen.get(0).getName();
                    // Applies the same six-character cut as above before showing the name and
                    // storing it in MainActivity.ShopName.
                    MainActivity.ShopName = name.length() > 6 ? name.substring(0, 6) : name;
                    shopId = shopListBeen.get(0).getShopNO();
                    xunmall_logo.setText(MainActivity.ShopName);
                    homeContentAdapter = new HomeContentAdapter3(context, homePage, MainFragment_Home_3.this);
                    homeContentRecyclerView.setAdapter(homeContentAdapter);
                    getgoods();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            }).build().getShopList(GetPositionService.longitude, GetPositionService.latitude, city);
        }

        // Set in both branches, so the menu button works whether or not the location lookup
        // returns a shop.
        main_tab_home_goodscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Home_3.class);
                homeMenuPopupWindow.showPopupWindow(main_tab_home_goodscode);
            }
        });
    }

    private void setEvent() {

        // Each frame shifts the animated value into the top byte of the colour, so only alpha
        // changes; for example, 128 gives 0x80fa5c42 while the lower 24 bits stay fixed.
        animator100 = ValueAnimator.ofInt(0, 255);
        animator100.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int middleValue = (int) animation.getAnimatedValue();
                toptit.setBackgroundColor(middleValue << 24 | 0xfa5c42);
                title.setBackgroundColor(middleValue << 24 | 0xfa5c42);
            }
        });
        animator100.setDuration(500);
        animator0 = ValueAnimator.ofInt(255, 0);
        animator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int middleValue = (int) animation.getAnimatedValue();
                toptit.setBackgroundColor(middleValue << 24 | 0xfa5c42);
                title.setBackgroundColor(middleValue << 24 | 0xfa5c42);
            }
        });
        animator0.setDuration(500);
        homeContentRecyclerView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                MyLog.e("aaa", "啦啦啦++" + scrollDistance);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // falls back toward 0 as the user returns to the top.
                scrollDistance += dy;
                // Above 200 the back-to-top button is visible; at 200 or below it is GONE.
                if (scrollDistance > 200) {
                    scrollToTop.setVisibility(View.VISIBLE);

                } else {
                    scrollToTop.setVisibility(View.GONE);
                }

                // At exactly 200 neither fade starts, so the bars keep their current state.
                if (scrollDistance > 200) {
                    if (barTransparent == 1) {
                        MyLog.e("aaa", "是否运行了啊啊啊啊！！~~~~~");
                        barTransparent = 0;
                        animator100.start();
                    }
                } else {
                    if (scrollDistance < 200) {
                        if (barTransparent == 0) {
                            barTransparent = 1;
                            animator0.start();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Loads another page only when the first load found a full section (isloadData),
                // the adapter still expects more (getLoading) and no page request is in flight
                // (isloading). Setting isloading first stops repeated bottom events from sending
                // duplicate requests.
                if (isloadData && homeContentAdapter.getLoading() && !homeContentAdapter.isloading()) {
                    homeContentAdapter.setIsloading(true);
                    loadData();
                }
            }

        });
    }


    //签到
    public void signIn() {
        // On success, shows a popup at the bottom of the screen with the three values from
        // SignBean. The stored UserID long is passed through a string into Integer.valueOf, so it
        // must fit in an int or the call throws before any request is sent.
        new PostAllApi.ApiBuilder(new NewSubscriber<SignBean>((Activity) context) {
            @Override
            public void onNext(SignBean signBean) {
                signPopupWindow = new SignPopupWindow(context, signBean.getMaobi(), signBean.getKeep_Sign_Days(), signBean.getSumaobi());
                signPopupWindow.showAtLocation(homeContentRecyclerView, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After NewSubscriber's own error handling, the throwable's message is shown as a
                // short toast.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }).build().SignIn(Integer.valueOf(String.valueOf(SharedPreferencesHelper.getLongValue(getActivity(), "UserID"))));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for all later calls; the casts to Activity elsewhere rely on it
        // being an Activity.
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

    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the app details settings screen is opened for this package through a package
        // URI. Older versions name the settings app's InstalledAppDetails class directly and pass
        // the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * Shop number sent with every goods request; set in onCreateView and replaced when the
     * location lookup picks a shop.
     */
    private String shopId = "";
    /**
     * Becomes true only when the first load's last section has 10 or more items; until then
     * onBottom never calls loadData.
     */
    private boolean isloadData = false;

    private void getgoods() {
        MyLog.e("aaa", "~~~~~~~~~~");
        new AllApi.ApiBuilder(new NewSubscriber<List<HomePageFmcgsBean>>(getActivity()) {
            @Override
            public void onNext(List<HomePageFmcgsBean> homePageFmcgsBeen) {
                // A null response is treated as an empty list, so the addAll and the size check
                // below can run.
                if (homePageFmcgsBeen == null) {
                    homePageFmcgsBeen = new ArrayList<>();
                }
                homePage.addAll(homePageFmcgsBeen);
                homeContentRecyclerView.setVisibility(View.VISIBLE);
                homeContentAdapter.notifyDataSetChanged();
                // For example, if the last section holds 10 items, more pages are assumed; if it
                // holds 7, paging stays off.
                if (homePageFmcgsBeen.size() > 0 && homePageFmcgsBeen.get(homePageFmcgsBeen.size() - 1).getItems().size() >= 10) {
                    isloadData = true;
                }


            }
        }).build().getHomePageFmcgs(shopId);
    }

    private void loadData() {
        // Requests page paye of payesize items for shopId and appends them through the adapter's
        // addButData.
        new AllApi.ApiBuilder(new NewSubscriber<HomePageFmcgsBean>(getActivity()) {

            @Override
            public void onNext(HomePageFmcgsBean homePageFmcgsBeen) {
                // A null or empty item list ends paging: setLoading(false) stops onBottom from
                // loading again, and the adapter's last position is redrawn to reflect this.
                if (homePageFmcgsBeen.getItems() == null) {
                    homeContentAdapter.setLoading(false);
                    homeContentAdapter.notifyItemChanged(homeContentAdapter.getItemCount() - 1);
                    return;
                }
                if (homePageFmcgsBeen.getItems().size() <= 0) {
                    homeContentAdapter.setLoading(false);
                    homeContentAdapter.notifyItemChanged(homeContentAdapter.getItemCount() - 1);
                    return;
                }
                // A short page (say 6 of 10) is treated as the last one. A full page keeps paging
                // on and advances paye, so the next bottom event asks for the following page.
                if (homePageFmcgsBeen.getItems().size() < payesize) {
                    homeContentAdapter.setLoading(false);
                } else {
                    homeContentAdapter.setLoading(true);
                    paye++;
                }
                homeContentAdapter.addButData(homePageFmcgsBeen.getItems());
                // Cleared only after the items are added, so the next onBottom can start the
                // following request.
                homeContentAdapter.setIsloading(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clearing the in-flight flag leaves getLoading unchanged and paye unadvanced, so
                // the next bottom event requests the same page again.
                homeContentAdapter.setIsloading(false);
            }
        }).build().getFmcg_Top(payesize, paye, shopId);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the camera request made from the menu's first entry.
        if (requestCode == 1) {// 相机权限请求结果
            // An empty result means the request was interrupted, so neither the scanner nor the
            // dialog is shown.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MyLog.e("aaa", "\u6743\u9650\u5f00\u542f\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566\u5566");
                startActivity(new Intent(context, MipcaActivityCapture.class));
            } else {
                // On denial, a dialog explains that the camera permission is needed, and its
                // positive button opens this app's settings page through
                // getAppDetailSettingIntent.
                new AlertDialog.Builder(context).setTitle("提醒").setMessage("需要获取“相机”权限,否则应用无法正常使用,请前往 应用信息->权限 页面设置该应用权限为允许").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = getAppDetailSettingIntent();
                        startActivity(intent);
                    }
                }).setNegativeButton("否", null).show();
            }
        }
    }
}
