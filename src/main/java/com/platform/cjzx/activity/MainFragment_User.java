/*
 * Shows the user account page: name, referral code and count, balance, coin count, VIP badges,
 * owning shop, and a set of entry buttons. On each onResume, and on each
 * com.platform.cjzx.REFRESHMINE broadcast, it checks the UserLogin flag in SharedPreferences. When
 * that flag is set, it shows the account block and starts two requests: a profile fetch that feeds
 * showData, and a signed form post for the balances. Otherwise it shows only the login/register
 * entry. Most clicks go through isLogin, which sends a logged-out user to the login screen.
 * initInfor registers the broadcast receiver and onDestroy unregisters it.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bean.CustomerInfor;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.CatcoinAndBalanceBean;
import com.platform.cjzx.bs_bean.MineBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.HMACSHA1;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class MainFragment_User extends MyFragment implements View.OnClickListener {

    private TextView recommend;
    private TextView code;
    // 账户余额
    private TextView Money;
    // 猫币余额
    private TextView catCoin;
    private CustomerInfor infor;

    /**
     * Static copies of the referral count and code, rewritten by each showData call.
     */
    public static String mRecommendCount = "";
    public static String mRecommendCode = "";

    private View view;
    private Context context;
    private RefreshMine refreshMine;

    private String recommendCount;
    /**
     * The stored user id; it also serves as the referral code and as the fallback display name.
     */
    private Long customerNo;
    private String recommendCode;
    /**
     * 推荐码昵称用户名
     **/
    private TextView username;
    private String nickName;
    private String nameText;
    private String userName;
    private TextView vipLevel;
    private ImageView vipIcon;
    /**
     * 是否开通会员
     **/
    private boolean isOpenVIP = false;
    /**
     * 登陆/注册专用按钮    点击后前往登陆页面
     **/
    private TextView loginRegister;
    /**
     * Logged-in block, always shown or hidden opposite to loginRegister.
     */
    private RelativeLayout relativeLayout;
    /**
     * 用户头像
     **/
    private ImageView head;
    /**
     * 归属店铺
     **/
    private TextView shopName;
    private RelativeLayout order_date;
    private LinearLayout my_shared;
    private LinearLayout accountBalanceLayout;
    private LinearLayout mallMoneyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the context saved in onAttach, which runs before onCreateView.
        view = LayoutInflater.from(context).inflate(R.layout.main_tab_user, null);
        initInfor();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已登录时展示推荐码并请求数据；否则显示登录/注册入口
        if (SharedPreferencesHelper.getBoolean(context, "UserLogin")) {
            relativeLayout.setVisibility(View.VISIBLE);
            loginRegister.setVisibility(View.GONE);
            // Shown before the profile arrives; showData may then make it INVISIBLE when the
            // origin is "3".
            openVipView.setVisibility(View.VISIBLE);
            customerNo = Long.valueOf(String.valueOf(SharedPreferencesHelper.getLongValue(getActivity(), "UserID")));
            code.setText("我的推荐码 : " + customerNo);
            getData();
        } else {
            loginRegister.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            openVipView.setVisibility(View.GONE);
            loginRegister.setText("登录/注册");
        }
    }

    private void initInfor() {
        Money = (TextView) view.findViewById(R.id.left_money);
        catCoin = (TextView) view.findViewById(R.id.catCoin_left);
        recommend = (TextView) view.findViewById(R.id.recommend_person);
        code = (TextView) view.findViewById(R.id.recommend_code);
        username = (TextView) view.findViewById(R.id.text_username);
        vipIcon = (ImageView) view.findViewById(R.id.vip_icon);
        loginRegister = (TextView) view.findViewById(R.id.login_register);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_login);
        accountBalanceLayout = (LinearLayout) view.findViewById(R.id.account_balance_layout);
        mallMoneyLayout = (LinearLayout) view.findViewById(R.id.mall_money_layout);
        order_date = (RelativeLayout) view.findViewById(R.id.order_date);
        my_shared = (LinearLayout) view.findViewById(R.id.my_shared);
        head = (ImageView) view.findViewById(R.id.image_head);
        shopName = (TextView) view.findViewById(R.id.responsible_shop);
        openVipView = (ImageView) view.findViewById(R.id.open_vip);
        openVipView.setOnClickListener(this);

        my_shared.setOnClickListener(this);
        loginRegister.setOnClickListener(this);

        accountBalanceLayout.setOnClickListener(this);
        mallMoneyLayout.setOnClickListener(this);
        head.setOnClickListener(this);
        view.findViewById(R.id.my_setting).setOnClickListener(this);
        view.findViewById(R.id.address).setOnClickListener(this);
        view.findViewById(R.id.recommend_reword_layout).setOnClickListener(this);
        view.findViewById(R.id.copyright_declare).setOnClickListener(this);
        view.findViewById(R.id.cooperation).setOnClickListener(this);
        view.findViewById(R.id.my_recommend).setOnClickListener(this);
        view.findViewById(R.id.user_news).setOnClickListener(this);
        view.findViewById(R.id.my_coupon).setOnClickListener(this);

        order_date.setOnClickListener(this);

        //注册广播
        IntentFilter intentFilter = new IntentFilter("com.platform.cjzx.REFRESHMINE");
        // If an earlier view creation on this instance registered a receiver, it is unregistered
        // first, so recreating the view does not leave two receivers registered.
        if (refreshMine != null) {
            context.unregisterReceiver(refreshMine);
        }
        refreshMine = new RefreshMine();
        context.registerReceiver(refreshMine, intentFilter);

        TextView top = (TextView) view.findViewById(R.id.top);
        // On API 19 and above, a spacer view is sized to the height from Util.getBarHeight and
        // made visible; below 19 it keeps its layout values.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getBarHeight(context));
            top.setLayoutParams(linearParams);
            top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Two separate requests start here: the profile result goes to showData, and the second
        // request fills the balance and coin texts. Neither request waits for the other.
        new AllApi.ApiBuilder(new NewSubscriber<MineBean>(getActivity()) {
            @Override
            public void onNext(MineBean bean) {
                showData(bean);
            }
        }).build().GetMineData(customerNo);

        // Parameters are added in alphabetical order of name, and the signed string is built in
        // that order; s is appended only after signing.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
        params.add(new NameValuePair("appid", "YOUR_APP_ID"));
        // partner_login_id is the stored user id with a "bs" prefix; t is the current time in
        // milliseconds.
        params.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(getActivity(), "UserID")));
        params.add(new NameValuePair("t", new Date().getTime() + ""));
        params.add(new NameValuePair("token", ""));
        params.add(new NameValuePair("uid", ""));
        String secret = "YOUR_APP_SECRET&";

        // Each pair adds "&name=value", so the string starts with "&", e.g.
        // "&api=erp/getCatcoinAndBalance&appid=...".
        StringBuffer urlStr = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            urlStr.append("&" + params.get(i).getName() + "=" + params.get(i).getValue());
        }

        String urlStr2 = "";
        try {
            MyLog.e("aaa", "合作方原串" + urlStr.toString());
            // The whole joined string, separators included, is URL-encoded as UTF-8 before
            // signing; if encoding throws, urlStr2 keeps its initial value.
            urlStr2 = URLEncoder.encode(urlStr.toString(), "utf-8");
            MyLog.e("aaa", "合作方url原串" + urlStr2);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The result of HMACSHA1.hmac_sha1 over the encoded string, with secret as its first
        // argument, is sent as parameter s.
        String s = HMACSHA1.hmac_sha1(secret, urlStr2);  //产生的sha1字符串
        MyLog.e("aaa", "合作方sha1原串" + s);
        MyLog.e("aaa", "http://api.example");
        params.add(new NameValuePair("s", s));


        // Pairs are copied into a HashMap for the form post, so order is lost and a repeated name
        // would keep only its last value.
        Map<String, String> maps = new HashMap<>();
        for (int i = 0; i < params.size(); i++) {
            maps.put(params.get(i).getName(), params.get(i).getValue());
        }
        RetrofitConnections.create().webPost1("http://api.example", maps, new NewSubscriber<CatcoinAndBalanceBean>((Activity) context) {
            @Override
            public void onNext(CatcoinAndBalanceBean catcoinAndBalanceBean) {
                MyLog.e("aaaa", catcoinAndBalanceBean.toString());
                // Balance and coin texts change only when ret_message is present; otherwise they
                // keep their earlier values.
                if (catcoinAndBalanceBean.getResponse().getRet_message() != null) {
                    Money.setText(catcoinAndBalanceBean.getResponse().getRet_message().getBalance());
                    catCoin.setText(catcoinAndBalanceBean.getResponse().getRet_message().getCatcoin_number() + "");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyLog.e("aaaa", "异常了" + e.getMessage());
            }
        });
    }

    /**
     * 展示用户信息/会员信息卡
     */
    private void showData(MineBean mineBean) {
        // An empty child count is shown as "0" and also stored as the referral count.
        String customerChild = mineBean.getCustomerChild();
        if (TextUtils.isEmpty(customerChild))
            customerChild = "0";
        recommend.setText(customerChild);
        nickName = mineBean.getNickName();
        // userName falls back to the customer number when the profile has no name; nameText does
        // the same for an empty nickname.
        if (TextUtils.isEmpty(mineBean.getName()))
            userName = String.valueOf(customerNo);
        else
            userName = mineBean.getName();
        recommendCount = customerChild;
        recommendCode = String.valueOf(customerNo);
        mRecommendCode = recommendCode;
        mRecommendCount = recommendCount;

        new DecimalFormat("#.00").format(Double.parseDouble(mineBean.getCustomerconsumption()));
        // 总消费
        sumMoney = mineBean.getCustomerconsumption();
        // 获取总积分
        Integral = mineBean.getPoints();
        nameText = TextUtils.isEmpty(nickName) ? String.valueOf(customerNo) : nickName;
        username.setText(nameText);
        // Caches these profile fields in SharedPreferences under the keys shown.
        SharedPreferencesHelper.setFloat(getActivity(), "customer_benefit", mineBean.getCustomerBenefit());
        SharedPreferencesHelper.setString(context, "ResponsibleShopID", mineBean.getResponsibleShopID());
        SharedPreferencesHelper.setString(context, "ResponsibleShopName", mineBean.getResponsibleShopName());
        SharedPreferencesHelper.setString(context, "customer_level", mineBean.getCustomerLevel());
        SharedPreferencesHelper.setString(context, "customer_level_name", mineBean.getCustomerLevelName());
        SharedPreferencesHelper.setString(context, "ResponsibleOrigin", mineBean.getOrigin());
        shopName.setText("归属店铺：" + mineBean.getResponsibleShopName());
        // 开通VIP图标控制
        if ("3".equals(mineBean.getOrigin())) {
            openVipView.setVisibility(View.INVISIBLE);
        } else {
            openVipView.setVisibility(View.VISIBLE);
        }
        // 获取会员等级
        level = mineBean.getCustomerLevel();
        name = mineBean.getCustomerLevelName();
        // 初始化会员等图标
        if (level.equals("3")) {
            vipIcon.setImageResource(R.drawable.vip3);
            openVipView.setImageResource(R.drawable.svip2);
            isOpenVIP = true;
        } else if (level.equals("2")) {
            vipIcon.setImageResource(R.drawable.vip2);
            openVipView.setImageResource(R.drawable.svip2);
            isOpenVIP = true;
        } else {
            isOpenVIP = false;
            openVipView.setImageResource(R.drawable.svip1);
            vipIcon.setImageResource(R.drawable.vpi1);
        }
    }

    /**
     * Level and level name from the last profile loaded; name is passed to the personal-data
     * screen as "vip".
     */
    String level;
    String name;
    private ImageView openVipView;
    private String sumMoney;
    private int Integral;


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MainFragment_User.class);
        Intent intent;
        switch (v.getId()) {
            // 账户余额
            case R.id.account_balance_layout:
                if (!isLogin()) return;
                intent = new Intent(context, AccountBalanceActivity.class);
                startActivity(intent);
                break;
            // 猫币明细
            case R.id.mall_money_layout:
                if (!isLogin()) return;
                intent = new Intent(context, MallMoneyActivity.class);
                startActivity(intent);
                break;
            // 登录/注册专用点击区
            case R.id.login_register:
                intent = new Intent(context, LoginActivity.class);
                // The static LoginActivity.type is set to 1 before the launch.
                LoginActivity.type = 1;
                startActivity(intent);
                break;
            // 会员卡界面
            case R.id.open_vip:
                intent = new Intent(context, MembershipCardActivity.class);
                intent.putExtra("isOpen", isOpenVIP);
                startActivity(intent);
                break;
            case R.id.image_head:
                if (!isLogin()) return;
                intent = new Intent(context, PersonalDataActivity.class);
                // Integral is sent as a String under "code". These extras hold what the last
                // showData stored: the Strings are null and Integral is 0 until a profile has
                // loaded.
                intent.putExtra("code", Integral + "");
                intent.putExtra("name", userName);
                intent.putExtra("money", sumMoney);
                intent.putExtra("nickName", nickName);
                intent.putExtra("vip", name);
                startActivity(intent);
                break;
            case R.id.my_setting:
                if (!isLogin()) return;
                intent = new Intent(context, UserSetting.class);
                startActivity(intent);
                break;
            case R.id.order_date:
                if (!isLogin()) return;
                intent = new Intent(context, Order_activity.class);
                startActivity(intent);
                break;

            case R.id.recommend_reword_layout:
                if (!isLogin()) return;
                intent = new Intent(context, MyQRCode.class);
                intent.putExtra("count", recommendCount);
                intent.putExtra("code", recommendCode);
                startActivity(intent);
                break;
            case R.id.user_news:
                if (!isLogin()) return;
                intent = new Intent(context, UserNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.address:
                if (!isLogin()) return;
                intent = new Intent(context, MyAddressManageActivity.class);
                startActivity(intent);
                break;
            case R.id.my_coupon:
                if (!isLogin()) return;
                intent = new Intent(context, MyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.my_recommend:
                if (!isLogin()) return;
                intent = new Intent(context, MyRecommend.class);
                intent.putExtra("count", recommendCount);
                startActivity(intent);
                break;
            // 合作入口
            case R.id.cooperation:
                intent = new Intent(context, CooperationActivity.class);
                startActivity(intent);
                break;
            case R.id.copyright_declare:
                showDeclareInfo();
                break;
            case R.id.my_shared:
                MessageActivity.displyInfo(context, "暂未开放此功能！");
                break;
            default:
                break;
        }
    }

    /**
     * 展示版权申明
     */
    private void showDeclareInfo() {
        // Builds a dialog with no title from the dialog_delete_shop_cart layout, showing the
        // notice text and a confirm button that only closes the dialog.
        View view9 = LayoutInflater.from(context).inflate(R.layout.dialog_delete_shop_cart, null);
        final Dialog dialog9 = new Dialog(context, R.style.mDialog);
        Button deleteButton = (Button) view9.findViewById(R.id.button_sure);
        TextView textView = (TextView) view9.findViewById(R.id.text_cart_dialog);
        textView.setPadding(30, 0, 20, 20);
        textView.setText("本软件版权所属者为：示例集团。");
        deleteButton.setVisibility(View.VISIBLE);
        dialog9.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog9.setCanceledOnTouchOutside(true);
        dialog9.setContentView(view9);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_User.class);
                dialog9.dismiss();
            }
        });
        dialog9.show();
    }

    // 判断是否登陆
    private boolean isLogin() {
        // Reads the same UserLogin flag as onResume and the refresh receiver.
        if (!SharedPreferencesHelper.getBoolean(context, "UserLogin")) {
            Intent intent = new Intent(context, LoginActivity.class);
            LoginActivity.type = 1;
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initInfor.
        context.unregisterReceiver(refreshMine);
    }


    /**
     * 接收刷新广播并刷新本页面
     */
    public class RefreshMine extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the onResume branch for a refresh broadcast, but the logged-in case leaves
            // openVipView's visibility as it is instead of showing it.
            if (SharedPreferencesHelper.getBoolean(context, "UserLogin")) {
                relativeLayout.setVisibility(View.VISIBLE);
                loginRegister.setVisibility(View.GONE);
                customerNo = SharedPreferencesHelper.getLongValue(getActivity(), "UserID");
                code.setText("我的推荐码 : " + customerNo);
                getData();
            } else {
                loginRegister.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
                openVipView.setVisibility(View.GONE);
                loginRegister.setText("登录/注册");
            }
        }
    }

}
