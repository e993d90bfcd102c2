/*
 * Common base for the app's screens. It locks portrait orientation and keeps the activity
 * registered with SysApplication from onCreate to onDestroy. It also reports resume and pause to
 * MobclickAgent and prints each lifecycle step. setTitle wires a title bar with a back button and
 * a five-entry menu popup that opens MainActivity or MainActivity_Map, and clickEvent does the
 * same for bottom buttons. Starting activities is gated on NetUtil.statusNetWorket, and the static
 * check flag lets one startActivityForResult after a passed check skip a second test.
 */
package com.platform.cjzx.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.bean.MenuPopwindowBean;
import com.platform.cjzx.utils.NetUtil;
import com.platform.cjzx.utils.SysApplication;
import com.platform.cjzx.utils.SystemBarTintManager;
import com.platform.cjzx.view.MenuPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;

public class BaseActivity extends FinalActivity{

    /**
     * Title-bar views, filled only by setTitle; before it runs they are null.
     */
    public View view;
    public ImageView btnBack,menu;
    public TextView titleView,menuText;
    /**
     * Set to this in onCreate, so listeners and subclasses can use it as a Context.
     */
    public Context context;
    private MenuPopupWindow pw;
    public Button search;
    public EditText searchCond;
    /**
     * Read by initTopBar but never assigned here, so a subclass must set it before calling
     * initTopBar.
     */
    public View title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        // Registered here and removed in onDestroy, so SysApplication tracks exactly the
        // activities between those two calls.
        SysApplication.getInstance().addActivity(this);
        System.out.println(getLocalClassName() + "-------onCreate-----");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(BaseActivity.this);
        System.out.println(getLocalClassName() + "-------onResume-----");
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println(getLocalClassName() + "-------onStart-----");
    }

    @Override
    public void finish() {
        super.finish();
        System.out.println(getLocalClassName() + "-------finish-----");
    }

    /**
     * Must run after setContentView with a layout whose pagetitle contains these ids, because
     * btnBack and menu are used without null checks.
     */
    public void setTitle(){//初始话标题栏
        view = findViewById(R.id.pagetitle);
        titleView = (TextView) view.findViewById(R.id.activitytitle);//标题
        btnBack = (ImageView) view.findViewById(R.id.titleLeftButton);//左边按钮
        menu=(ImageView) view.findViewById(R.id.menu);//右边更多按钮
        search=(Button) view.findViewById(R.id.search_btn);//搜索按钮
        searchCond=(EditText) view.findViewById(R.id.search_cond);//搜索关键字

        menuText=(TextView) view.findViewById(R.id.menu_text);

        btnBack.setOnClickListener(mylinsenter);
        menu.setOnClickListener(mylinsenter);


        // Icons and labels are paired by index, so both arrays need the same length; the loop
        // follows menuicon.
        int[] menuicon = { R.drawable.ic_home_img,R.drawable.ic_class_img,R.drawable.ic_location_img,R.drawable.ic_cart_img,R.drawable.ic_user_img };
        String[] menutext = { "首页","分类","地图","购物车","我的"};

        List<MenuPopwindowBean> menuList=new ArrayList<MenuPopwindowBean>();
        for (int i = 0; i < menuicon.length; i++) {
            MenuPopwindowBean menubean=new MenuPopwindowBean();
            menubean.setIcon(menuicon[i]);
            menubean.setText(menutext[i]);
            menuList.add(menubean);
        }


        pw= new MenuPopupWindow(this, menuList);
        pw.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, BaseActivity.class);
                // Position 2 opens the map screen. Any other position returns to MainActivity with
                // that position as pageIndex, e.g. position 3 passes 3. The current screen
                // finishes only if the network check passes.
                if(position==2){//点击到了地图
                    Intent mIntent = new Intent(context, MainActivity_Map.class);
                    if (NetUtil.statusNetWorket(context)) {
                        startActivity(mIntent);
                        finish();
                    }
                }else{
                    Intent intent=new Intent(context, MainActivity.class);
                    // CLEAR_TOP brings back an existing MainActivity in the task and closes the
                    // activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("pageIndex",position);
                    if (NetUtil.statusNetWorket(context)) {
                        startActivity(intent);
                        finish();
                    }

                }

            }
        });

    }

    /**
     * Shared by the back and menu buttons. Back finishes whichever activity owns the clicked view.
     * Menu opens the popup anchored to the menu view, which needs setTitle to have created pw.
     */
    private android.view.View.OnClickListener mylinsenter = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, BaseActivity.class);
            switch (v.getId()) {
                case R.id.titleLeftButton:
                    ((Activity)v.getContext()).finish();
                    break;
                case R.id.menu:
                    pw.showPopupWindow(findViewById(R.id.menu));
                    break;
            }
        }
    };



    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BaseActivity.this);
        System.out.println(getLocalClassName() + "-------onPause-----");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().delActivity(this);
        System.out.println(getLocalClassName() + "-------onDestroy-----");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println(getLocalClassName() + "-------onRestart-----");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println(getLocalClassName() + "-------onStop-----");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println(getLocalClassName() + "-------onSaveInstanceState-----");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println(getLocalClassName() + "-------onRestoreInstanceState-----");
    }
    /**
     * Maps bottom-button ids to MainActivity tab indexes 0 to 3. An unmatched id still starts
     * MainActivity, but with no pageIndex extra.
     */
    public void clickEvent(View v) {//底部按钮点击，应该跳转到对应的tab页
        Intent intent=new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (v.getId()) {
            case R.id.main:
                intent.putExtra("pageIndex",0);
                break;
            case R.id.cart:
                intent.putExtra("pageIndex",1);
                break;
            case R.id.order:
                intent.putExtra("pageIndex",2);
                break;
            case R.id.user:
                intent.putExtra("pageIndex",3);
                break;
        }
        startActivity(intent);
    }


    /**
     * Static, so every BaseActivity shares it. False means a network check has just passed and the
     * next startActivityForResult may skip its own check.
     */
    private static boolean check = true;

    /**
     * Starts nothing when offline. Activity.startActivity ends up in startActivityForResult with
     * request code -1, so clearing check first spares that call a repeat network test.
     */
    @Override
    public void startActivity(Intent intent) {
        if (NetUtil.statusNetWorket(this)) {
            check = false;
            super.startActivity(intent);
        }
    }

    /**
     * Skips the network check entirely, then asks for garbage collection after starting.
     */
    public void startActivityNoCheck(Intent intent){
        check = false;
        super.startActivity(intent);
        System.gc();
    }

    /**
     * When check is false the call goes through and check returns to true, so only one call is
     * spared. Otherwise it starts only when NetUtil.statusNetWorket reports a connection.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!check)
        {
            super.startActivityForResult(intent, requestCode);
            check = true;
        } else {
            if (NetUtil.statusNetWorket(this))
            {
                super.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * On API 19 and above it makes the status bar translucent and sets title to 140 px high with
     * 50 px top padding, so its content clears the status bar. The tint manager is then given a
     * colour, but its tint stays disabled.
     */
    public void initTopBar(){
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams params = title.getLayoutParams();
            params.height = 140;
            title.setLayoutParams(params);
            title.setPadding(0, 50, 0, 0);
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(false);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);//通知栏所需颜色
    }
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public Resources getResources() {
        // Every call applies a default Configuration to the returned Resources, so values such as
        // font scale go back to their defaults whatever the system settings are.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
