/*
 * Signs a user in either by phone number plus SMS code or by user name plus password, and the flag
 * t records which of the two panels is showing. A tap on the login button validates the input,
 * shows a progress dialog and calls the AllApi builder. On success the returned UserBean passes
 * through userHandler to doLogin, which stores the profile in SharedPreferences, posts the push
 * alias request to mHandler, records the login name in the history and leaves according to the
 * static type set by the caller. Login history is one comma-joined preference string:
 * initHistoryData splits it into tags (filtered) and tagsAll (every entry), save prepends to it,
 * and delOneData rewrites it once tags grows past ten. The lifecycle overrides wrap each callback
 * in ActivityInfo trace calls.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.UserBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.Rsa;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.TimeButton;
import com.platform.cjzx.view.UserPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户登录<br/>
 */
@Instrumented
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout login_phone, linear_phone_user, linear_auth, linear_phone;
    private TextView login, account_login, phone_login;
    private EditText phone, auth, mPassword, mUser;
    private TextView txtFindBackPsw;
    private ImageView back;
    private TextView title;
    private ImageView menu;
    /**
     * Read from the "shop_no" extra; it is forwarded to the register screen only when type is 8.
     */
    private String shopID = null;
    private String goodsID = null;
    /**
     * Selects the visible panel and which validation and API call the login button uses; it only
     * changes when the panel actually switches in onClick.
     */
    private int t = 0;// 0:验证码、1:用户名
    private TimeButton get_code;
    private String code;
    /**
     * Static, so a caller sets it before starting this screen and the value outlives the instance;
     * doLogin resets it to -1 only for values 0, 3 and 7.
     */
    public static int type = -1;
    /**
     * Holds the login name that doLogin passes to save(), so the history records whatever the user
     * typed in the active panel.
     */
    private String saveStr;
    /**
     * Shop number read from preferences at startup and sent with every mobile login.
     */
    private String ShopNO;
    private Map<String, String> loginInfor;
    private Map<String, String> map = null;
    private CustomProgressDialog pd;
    public static final String KEY_USER_HISTORY_KEYWORD = "key_user_history_keyword";
    private UserPopupWindow userPopupWindow;
    private ImageView delView_1, delView_2;
    /**
     * Entries shown in the history popup, newest first; in phone mode only all-digit entries are
     * kept.
     */
    private List<String> tags = new ArrayList<String>();
    /**
     * Every stored history entry, unfiltered; delOneData rebuilds the preference string from it.
     */
    private List<String> tagsAll = new ArrayList<String>();
    private UserBean userBean;
    /**
     * Decides which field initData and the popup selection fill; it is set on every panel tap,
     * even when t does not change.
     */
    private int loginType = 0;// 0:验证码、1:用户名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Order matters: initInfor looks up the views that initEvent attaches listeners to. The
        // history is then loaded in phone mode (digits only) so that initData can prefill the
        // phone field.
        initInfor();
        initEvent();
        initHistoryData(true);
        initData(loginType);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Copies the newest history entry into the field for the given mode; if tags is empty, the
     * field is left as it is.
     */
    private void initData(int loginType) {
        if (tags.size() != 0) {
            if (loginType == 0) {
                phone.setText(tags.get(0));
            } else {
                mUser.setText(tags.get(0));
            }
        }
    }

    private void initInfor() {
        // super.setTitle() runs before the inherited titleView, menu, btnBack and menuText fields
        // are read below.
        super.setTitle();

        title = titleView;
        menu = super.menu;
        back = btnBack;
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);
        menu.setBackgroundColor(getResources().getColor(R.color.theme_color));
        menuText.setText("注册");
        menuText.setVisibility(View.VISIBLE);
        title.setText("登录");
        // When type is 2, the back button is hidden, so the user cannot step back from this screen
        // through the title bar.
        if (type == 2) {
            back.setVisibility(View.GONE);
        }
        login_phone = (LinearLayout) findViewById(R.id.login_phone);
        linear_auth = (LinearLayout) findViewById(R.id.linear_auth);
        linear_phone_user = (LinearLayout) findViewById(R.id.linear_phone_user);
        linear_phone = (LinearLayout) findViewById(R.id.linear_phone);
        phone_login = (TextView) findViewById(R.id.phone_login);
        account_login = (TextView) findViewById(R.id.account_login);
        get_code = (TimeButton) findViewById(R.id.get_code);
        phone = (EditText) findViewById(R.id.phone);

        auth = (EditText) findViewById(R.id.auth);
        login = (TextView) findViewById(R.id.login_btn);
        mUser = (EditText) findViewById(R.id.user_name);
        mPassword = (EditText) findViewById(R.id.password);
        txtFindBackPsw = (TextView) findViewById(R.id.find_back_password);
        delView_1 = (ImageView) findViewById(R.id.iv_del_item);
        delView_2 = (ImageView) findViewById(R.id.iv_del_item_2);

        shopID = getIntent().getStringExtra("shop_no");
        goodsID = getIntent().getStringExtra("product_id");
        // Taken from preferences rather than from the intent, unlike shopID.
        ShopNO = SharedPreferencesHelper.getStringValue(context, "shop_no");

    }

    private void initEvent() {
        menuText.setOnClickListener(this);
        login.setOnClickListener(this);
        txtFindBackPsw.setOnClickListener(this);
        phone_login.setOnClickListener(this);
        account_login.setOnClickListener(this);
        get_code.setOnClickListener(this);

        // The delete icon tracks whether the field is empty on every edit, including the
        // setText("") calls made from onClick and the history popup.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    delView_1.setVisibility(View.INVISIBLE);
                } else {
                    delView_1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        mUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    delView_2.setVisibility(View.INVISIBLE);
                } else {
                    delView_2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    /**
     * Runs on the main thread through userHandler once a login call succeeds, so userBean is
     * already set. Each branch below falls through to the final finish().
     */
    private void doLogin() {


        SharedPreferencesHelper.setLong(context, "UserID", userBean.getCustomerNO());
        SharedPreferencesHelper.setString(context, "Mobile", userBean.getMobile());
        SharedPreferencesHelper.setString(context, "ResponsibleShopNO", userBean.getShopNO());
        SharedPreferencesHelper.setString(context, "ResponsibleShopID", userBean.getResponsibleShopID());
        SharedPreferencesHelper.setString(context, "UserName", userBean.getLoginID());
        SharedPreferencesHelper.setBoolean(context, "UserLogin", true);
        SharedPreferencesHelper.setString(context, "customer_level", userBean.getCustomerLevel());
        SharedPreferencesHelper.setString(context, "customer_level_name", userBean.getCustomerLevelName());
        // The customer number also goes to the push alias below, converted to a String by
        // concatenation with "".
        DemoApplication.getInstance().saveUser(userBean.getCustomerNO(), userBean.getMobile());

        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, userBean.getCustomerNO() + ""));

        // Only successful logins are recorded in the history, so a failed attempt never appears in
        // the popup.
        save(saveStr);
        MyToast.makeText(context, "登录成功", 0).show();
        // type picks the destination: 1 and 6 open MainActivity on page 4, 7 opens page 3, and 8
        // opens page 0. Case 3 reopens GoodsDetailsActivity with this intent's ShopID, GoodsID and
        // cont extras, and case 110 returns result code 110 to the caller. Any other value just
        // closes the screen.
        switch (type) {
            case 0:
                type = -1;
                break;
            case 1:
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("pageIndex", 4);
                startActivity(i);
                break;
            case 3:
                type = -1;
                String id = getIntent().getStringExtra("GoodsID");
                Intent intent = new Intent(context,
                        GoodsDetailsActivity.class);
                intent.putExtra("ShopID", getIntent().getStringExtra("ShopID"));
                intent.putExtra("GoodsID", id);
                intent.putExtra("cont", getIntent().getStringExtra("cont"));
                startActivity(intent);
                System.gc();
                break;

            case 6:
                Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                intent1.putExtra("pageIndex", 4);
                startActivity(intent1);
                break;
            case 7:
                type = -1;
                Intent intent2 = new Intent(LoginActivity.this, MainActivity.class);
                intent2.putExtra("pageIndex", 3);
                startActivity(intent2);
                break;
            case 8:
                Intent intent3 = new Intent(LoginActivity.this, MainActivity.class);
                intent3.putExtra("pageIndex", 0);
                startActivity(intent3);
                break;
            case 9:
                finish();
                break;
            case 110:
                setResult(110);
                break;

        }
        finish();
    }


    //检测登录填写信息
    private boolean checkLoginInfor() {
        // In account mode the user name is checked first, so an empty password is only flagged
        // once a user name exists. Errors are shown as red hint text, which is visible because the
        // field is empty.
        boolean b = true;
        if (t == 1) {
            if (mUser.getText() == null
                    || mUser.getText().toString().trim()
                    .equals("")) {
                b = false;
                mUser.setHint("用户名不能为空哦！");
                mUser.setHintTextColor(getResources().getColor(R.color.red));
            } else if (mPassword.getText() == null
                    || mPassword.getText().toString().trim()
                    .equals("")) {
                b = false;
                mPassword.setHint("密码不能为空哦！");
                mPassword.setHintTextColor(getResources().getColor(R.color.red));
            }
        } else {
            // Phone mode checks only the number here; onClick checks that the SMS code field is
            // not empty.
            if (!StringUtils.isPhoneNum(phone.getText().toString().trim())) {
                MessageActivity.displyInfo(context, "请输入正确的手机号码");
                return false;
            }
        }
        return b;
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }


    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.login_btn://登录
                // Validation runs before saveStr is set, so a rejected attempt leaves the previous
                // login name in place.
                if (!checkLoginInfor()) {
                    return;
                }
                if (t == 1) {
                    saveStr = mUser.getText().toString().trim();
                    loginByPass();

                } else {
                    if (TextUtils.isEmpty(auth.getText().toString())) {
                        MyToast.makeText(context, "验证码输入有误！", 0).show();
                        return;
                    } else {
                        saveStr = phone.getText().toString().trim();
                        loginByMobile();
                    }
                }
                break;
            case R.id.get_code:
                // An invalid number is cleared so that the red hint can show, and no SMS request
                // is sent.
                if (!StringUtils.isPhoneNum(phone.getText().toString().trim())) {
                    phone.setText("");
                    phone.setHint("请输入正确的手机号码");
                    phone.setHintTextColor(getResources().getColor(R.color.red));
                    return;
                }
                sendSMS();
                break;
            case R.id.find_back_password://找回密码
                Intent intent = new Intent(context, FindBackPswActivity.class);
                startActivity(intent);
                break;
            // Registration replaces this screen. When type is 8, the shop and product ids from
            // this intent are passed on so that the flow can return to the goods detail.
            case R.id.menu_text://注册
                Intent z = new Intent(context, Register_first.class);
                if (type == 8) {
                    z.putExtra("byGoodsDetail", "1");
                    z.putExtra("ShopID", shopID);
                    z.putExtra("GoodsID", goodsID);
                } else {
                    z.putExtra("byGoodsDetail", "0");
                }
                startActivity(z);
                finish();
                break;
            case R.id.phone_login://电话登录
                loginType = 0;
                // The guard skips reloading and restyling when phone mode is already active. true
                // keeps only the all-digit history entries for the phone field.
                if (t != 0) {
                    initHistoryData(true);
                    initData(loginType);
                    login_phone.setVisibility(View.VISIBLE);
                    linear_auth.setVisibility(View.VISIBLE);
                    linear_phone_user.setVisibility(View.GONE);
                    linear_phone.setVisibility(View.GONE);
                    phone_login.setTextColor(ContextCompat.getColor(this, R.color.white));
                    phone_login.setBackgroundResource(R.drawable.yuanjiao_login1);
                    account_login.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                    account_login.setBackgroundResource(R.drawable.yuanjiao_login2);
                    t = 0;
                }
                break;
            case R.id.account_login://用户名登录
                loginType = 1;
                if (t != 1) {
                    // false loads every history entry, digits or not, for the user name field.
                    initHistoryData(false);
                    initData(loginType);
                    login_phone.setVisibility(View.GONE);
                    linear_auth.setVisibility(View.GONE);
                    linear_phone_user.setVisibility(View.VISIBLE);
                    linear_phone.setVisibility(View.VISIBLE);
                    account_login.setTextColor(ContextCompat.getColor(this, R.color.white));
                    account_login.setBackgroundResource(R.drawable.yuanjiao_login1);
                    phone_login.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                    phone_login.setBackgroundResource(R.drawable.yuanjiao_login2);
                    t = 1;
                }
                break;
            case R.id.iv_del_item:
                phone.setText("");
                delView_1.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_del_item_2:
                mUser.setText("");
                delView_2.setVisibility(View.INVISIBLE);
                break;
            // Reloading the history and calling initData also resets the phone field to the newest
            // entry each time the popup opens. The popup width is login_phone's width minus
            // text_1's width, and it only appears when tags has entries.
            case R.id.user_history_view:
                initHistoryData(true);
                initData(loginType);
                userPopupWindow = new UserPopupWindow(this, tags, tagsAll, login_phone.getWidth() - ((TextView) findViewById(R.id.text_1)).getWidth());
                if (tags.size() > 0) {
                    userPopupWindow.showPopupWindow(phone);
                }
                userPopupWindow.setOnItemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CrashTrail.getInstance().onItemClickEnter(view, position, LoginActivity.class);
                        // A picked number invalidates any code already typed, so the SMS code
                        // field is cleared.
                        if (loginType == 0) {
                            phone.setText(tags.get(position));
                            auth.setText("");
                        } else {
                            mUser.setText(tags.get(position));
                        }
                        userPopupWindow.dismiss();
                    }
                });
                break;
            // Loads the unfiltered list, so all-digit entries appear in the user name popup too;
            // picking one clears the password.
            case R.id.user_history_view_2:
                initHistoryData(false);
                initData(loginType);
                userPopupWindow = new UserPopupWindow(this, tags, tagsAll, login_phone.getWidth() - ((TextView) findViewById(R.id.text_1)).getWidth());
                if (tags.size() > 0) {
                    userPopupWindow.showPopupWindow(mUser);
                }
                userPopupWindow.setOnItemClick(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CrashTrail.getInstance().onItemClickEnter(view, position, LoginActivity.class);
                        if (loginType == 0) {
                            phone.setText(tags.get(position));
                        } else {
                            mUser.setText(tags.get(position));
                            mPassword.setText("");
                        }
                        userPopupWindow.dismiss();
                    }
                });
                break;
        }
    }

    private void loginByPass() {
        pdShowing();
        // The trimmed password is encrypted by Rsa.encrypt with the fixed string argument, and
        // only the result is sent; the user name goes out as saveStr.
        String pwd = Rsa.encrypt(mPassword.getText().toString().trim(),
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/VeOkZoVxG3jBQnZlSpaFp23o\ngxx6EJ0px02PUUGbaZ6mrIf0TUhLhRxFi0lcQ6/dmEUm2mtfw0BXy0LW4wJuhkvG\n8gXRv3G7pX1b/MSE2c4Em8lDpx+7C8+yJKqdXZovvmq594mpmZFAuhosgwC9xgfS\nulLy7Rwu2g9JAcP4EwIDAQAB");
        new AllApi.ApiBuilder(new NewSubscriber<UserBean>(this) {
            @Override
            public void onNext(UserBean userBeans) {
                pdDismiss();
                userBean = userBeans;

                Message msg = userHandler.obtainMessage();
                msg.what = 1;
                userHandler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pdDismiss();
                MessageActivity.displyInfo(context, e.getMessage());
            }
        }).build().loginByPass(saveStr, pwd);
    }


    private void loginByMobile() {
        pdShowing();
        // The code is parsed to an int before sending, so for example "0123" is sent as 123.
        int auths = Integer.valueOf(auth.getText().toString());
        new AllApi.ApiBuilder(new NewSubscriber<UserBean>(this) {
            @Override
            public void onNext(UserBean userBeans) {
                pdDismiss();
                userBean = userBeans;
                // saveStr is reassigned from the field here, so the history stores the current
                // phone text at the moment the response arrives.
                saveStr = phone.getText().toString().trim();
                Message msg = userHandler.obtainMessage();
                msg.what = 1;
                userHandler.sendMessage(msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pdDismiss();
                MessageActivity.displyInfo(context, e.getMessage());
            }
        }).build().loginByMobile(phone.getText().toString().trim(), auths, ShopNO);
    }

    /**
     * @des 获取验证码
     */
    private void sendSMS() {
        // The dialog is stored in pd, so pdDismiss in either callback closes it just as it closes
        // the login dialog.
        pd = new CustomProgressDialog(this, "正在发送验证码", R.drawable.frame_dialog1);
        pd.show();
        new AllApi.ApiBuilder(new NewSubscriber<String>(this) {
            @Override
            public void onNext(String s) {
                pdDismiss();
                MessageActivity.displyInfo(context, "发送成功!");
                // The countdown on get_code starts only after the server accepts the request; a
                // failure leaves the button ready to tap again.
                get_code.startTime();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pdDismiss();
                MessageActivity.displyInfo(context, e.getMessage());
            }
        }).build().getLoginCode(1, phone.getText().toString().trim());

    }

    /**
     * Clears pd once closed, so a second call is a no-op. If the dialog is not showing, pd keeps
     * its reference.
     */
    private void pdDismiss() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd.cancel();
            pd = null;
        }
    }

    /**
     * Creates a new dialog on every call and replaces the previous reference in pd.
     */
    private void pdShowing() {
        pd = new CustomProgressDialog(this, "正在登录...", R.drawable.frame_dialog1);
        pd.show();
    }

    /**
     * Created during field initialisation with the default Handler constructor, so it posts to the
     * looper of the thread that built the activity, and doLogin runs there. Only message 1 is
     * handled.
     */
    Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    doLogin();
                    break;
            }
        }
    };


    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Result 0 is logged as success. For 6002 the same alias is posted to mHandler again after
     * 1000 * 60 = 60000 ms, and this repeats for as long as 6002 keeps coming back. Every other
     * code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    MyLog.e("aaaa", "极光推送别名设置成功");
                    break;

                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    MyLog.e("aaaa", "极光推送别名设置失败");
                    break;

                default:
                    MyLog.e("aaaa", "极光推送别名设置失败");
                    break;
            }
        }

    };

    /**
     * Message 1001 carries the alias string in msg.obj. It is set with null tags through the
     * application context, so the call does not hold on to this activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    MyLog.e("aaaa", "极光推送开始设置");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
            }
        }
    };

    public void save(String str) {
        // The stored value is read before the empty check, so an empty name returns without
        // writing anything.
        String oldText = SharedPreferencesHelper.getStringValue(this, KEY_USER_HISTORY_KEYWORD);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The check matches whole entries of the comma-joined string. New entries go to the
        // front, so the stored value is newest-first.
        if (!("," + oldText + ",").contains("," + str + ",")) {
            SharedPreferencesHelper.setString(this, KEY_USER_HISTORY_KEYWORD, str + "," + oldText);
            tags.add(0, str);
            // The cap counts tags, which may be the filtered list, so it can trigger while tagsAll
            // holds more than ten entries.
            if (tags.size() > 10) {
                tags.remove(tags.size() - 1);
                delOneData();
            }
        }
    }

    /**
     * tagsAll is cleared on every call, but tags is only replaced when the stored string is not
     * empty; otherwise tags keeps its previous contents. With bol true, "[0-9]*" keeps entries
     * made only of digits, so "123,abc" gives tags [123] and tagsAll [123, abc].
     */
    private void initHistoryData(boolean bol) {
        tagsAll.clear();
        String oldText = SharedPreferencesHelper.getStringValue(this, KEY_USER_HISTORY_KEYWORD);
        if (!TextUtils.isEmpty(oldText)) {
            List<String> list = new ArrayList<>();
            for (String tag : oldText.split(",")) {
                if (bol) {
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher mIsNum = p.matcher(tag);
                    if (mIsNum.matches()) {
                        list.add(tag);
                    }
                } else {
                    list.add(tag);
                }
                tagsAll.add(tag);
            }
            tags = list;
        }
    }

    /**
     * Rewrites the stored history from tagsAll, with the newest entry (tags.get(0)) put in front and
     * the oldest dropped, with a trailing comma, e.g. [a, b, c] becomes "a,b,c,". This replaces the
     * "str,old" value that save() just wrote. It also leaves tagsAll and tags reversed in memory.
     */
    private void delOneData() {
        // Built by prepending each entry to s. For tagsAll [a, b, c] and a new entry x, the steps
        // give [x, a, b, c], then [x, a, b], then [b, a, x], and s grows as "b,", then "a,b,",
        // then "x,a,b,".
        String s = "";
        tagsAll.add(0, tags.get(0));
        tagsAll.remove(tagsAll.size() - 1);
        Collections.reverse(tagsAll);
        Log.d("oldText", "delOneDataSize: " + tagsAll.size());
        for (int i = 0; i < tagsAll.size(); i++) {
            s = tagsAll.get(i) + "," + s;
        }
        Log.d("oldText", "delOneData: " + s);
        SharedPreferencesHelper.setString(this, KEY_USER_HISTORY_KEYWORD, s);
        Collections.reverse(tags);
    }

    @Override
    public void finish() {
        // The trace call is recorded after the activity has been marked finishing.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());

    }

    @Override
    public void onPause() {
        // Each lifecycle override reports to ActivityInfo around the super call; the start traces
        // use the simple class name while the others use the full name.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();

    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();

    }
}
