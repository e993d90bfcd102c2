/*
 * Exercises SMS and password login, registration, password reset and change, phone change and
 * logout by driving the app's activities under Robolectric. The AppTest helpers click, type, open,
 * next, waitFor, waitForToast and login do the driving, and StandInServer.lastSmsCode reads the
 * codes the server issued. Each test checks its outcome both in the stored preferences (UserID,
 * UserLogin, UserName, Mobile) and in the DemoApplication singleton, since the app keeps the
 * session in both. LoginActivity.type is static and carries over from one test to the next, so
 * tests that open LoginActivity directly set it first. Tests that change a password or phone use
 * their own mobile numbers and leave the account 13800138000, which other tests log into,
 * unchanged.
 */
package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J30-J35: log in, register, reset and change the password, change the phone, log out. */
public class LoginTest extends AppTest {

    @Test
    public void smsLoginFromMineStoresTheSession() {
        MainActivity main = StartAppTest.launch(false);
        click(main, R.id.tab_user);
        click(main, R.id.login_register);
        // next picks up the LoginActivity that the click on login_register started.
        LoginActivity login = next(main, LoginActivity.class);
        // a pasted number with spaces around it is asked for and logged in as typed without them
        type(login, R.id.phone, " 13800138000 ");
        // The code is looked up below under the trimmed number, so it is only found if the screen
        // trimmed " 13800138000 " before requesting it.
        click(login, R.id.get_code);
        waitForToast("发送成功!");
        type(login, R.id.auth, StandInServer.lastSmsCode("13800138000"));
        click(login, R.id.login_btn);
        waitForToast("登录成功");
        // 10001 is the customer number of the 13800138000 account; MineTest reads its wallet and
        // summary under the same number.
        assertEquals(10001L, (long) SharedPreferencesHelper.getLongValue(login, "UserID"));
        assertTrue(SharedPreferencesHelper.getBoolean(login, "UserLogin"));
        assertEquals("demo", SharedPreferencesHelper.getStringValue(login, "UserName"));
        // the legacy record follows (CardID = customer number)
        assertTrue(DemoApplication.getInstance().isLogin);
        assertEquals("10001", DemoApplication.getInstance().user_id);
        // Instead of only finishing, the login starts a further screen carrying pageIndex 4 and
        // finishes itself; both are checked.
        Intent mine = shadowOf(login).getNextStartedActivity();
        assertEquals(4, mine.getIntExtra("pageIndex", -1));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksItsInputAndTakesAPassword() {
        // type is static, so it is reset here or a value left by an earlier test would carry into
        // this screen.
        LoginActivity.type = 0;
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Five digits fail the phone check before any request, so the toast is there at once and
        // no waitForToast is needed.
        type(login, R.id.phone, "12345");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A valid number with an empty code fails on the code instead, still locally.
        type(login, R.id.phone, "13800138000");
        click(login, R.id.login_btn);
        assertEquals("验证码输入有误！", ShadowToast.getTextOfLatestToast());

        // In account mode, 654321 has to be refused by the server for demo and 123456 accepted.
        click(login, R.id.account_login);
        type(login, R.id.user_name, "demo");
        type(login, R.id.password, "654321");
        click(login, R.id.login_btn);
        waitForToast("密码错误");
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        waitForToast("登录成功");
        assertEquals(10001L, (long) SharedPreferencesHelper.getLongValue(login, "UserID"));
        // the next login screen offers the account from its history
        LoginActivity again = open(LoginActivity.class, new Intent());
        click(again, R.id.account_login);
        assertEquals("demo", text(again, R.id.user_name));
        // The field is emptied so the assertion below can only pass if picking row 0 of the popup
        // filled it again.
        type(again, R.id.user_name, "");
        click(again, R.id.user_history_view_2);
        PopupWindow history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(history.isShowing());
        ((ListView) history.getContentView().findViewById(R.id.lv_toptitle_user)).performItemClick(null, 0, 0);
        assertEquals("demo", text(again, R.id.user_name));
        // deleting both entries of the history leaves none stored
        SharedPreferencesHelper.setString(again, LoginActivity.KEY_USER_HISTORY_KEYWORD, "demo,13800138000,");
        LoginActivity third = open(LoginActivity.class, new Intent());
        click(third, R.id.account_login);
        click(third, R.id.user_history_view_2);
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_toptitle_user);
        // Row 0 is deleted twice because each delete moves the remaining entry up to position 0;
        // after both, the stored history is an empty string.
        for (int i = 0; i < 2; i++) {
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_del_item).performClick();
        }
        assertEquals("", SharedPreferencesHelper.getStringValue(third, LoginActivity.KEY_USER_HISTORY_KEYWORD));
    }

    @Test
    public void registerFromLoginStoresTheSession() {
        String mobile = "14710300031";
        LoginActivity.type = 1;
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.menu_text);
        Register_first first = next(login, Register_first.class);
        type(first, R.id.edt_user_phone, mobile);
        click(first, R.id.btn_get_code);
        waitForToast("发送成功");
        type(first, R.id.edt_code, StandInServer.lastSmsCode(mobile));
        click(first, R.id.button_next);
        // The second step starts only once the first screen finishes, which waits on the server
        // accepting the SMS code.
        waitFor("the second step", first::isFinishing);
        Register_second second = next(first, Register_second.class);
        type(second, R.id.edt_user_name, "login31");
        type(second, R.id.edt_password, "abc12345");
        click(second, R.id.button_register);
        // With the terms box unchecked, the register button is refused locally before any request.
        assertEquals("请同意用户注册条款！", ShadowToast.getTextOfLatestToast());
        click(second, R.id.ckb_protocol);
        // An 11-digit referral code is refused by its format; clearing the field lets the
        // registration go through.
        type(second, R.id.edt_identify_code, "99999999999");
        click(second, R.id.button_register);
        assertEquals("推荐码格式不正确", ShadowToast.getTextOfLatestToast());
        type(second, R.id.edt_identify_code, "");
        click(second, R.id.button_register);
        waitForToast("注册成功");
        next(second, MainActivity.class);
        assertEquals(mobile, SharedPreferencesHelper.getStringValue(second, "Mobile"));
        assertEquals("login31", SharedPreferencesHelper.getStringValue(second, "UserName"));
        // The app-wide user_id is the stored UserID written as a string, so both records name the
        // same new customer.
        assertEquals(String.valueOf((long) SharedPreferencesHelper.getLongValue(second, "UserID")),
                DemoApplication.getInstance().user_id);

        // the password given at registration logs in, with the user name and with the mobile
        for (String[] account : new String[][]{{"login31", "abc12345", "登录成功"}, {mobile, "abc12346", "密码错误"},
                {mobile, "abc12345", "登录成功"}}) {
            // The rows are: user name with the right password, mobile with a password one
            // character off, then mobile with the right password.
            LoginActivity.type = 0;
            LoginActivity again = open(LoginActivity.class, new Intent());
            click(again, R.id.account_login);
            type(again, R.id.user_name, account[0]);
            type(again, R.id.password, account[1]);
            // Clearing toasts keeps waitForToast from matching the success toast left by an
            // earlier row.
            ShadowToast.reset();
            click(again, R.id.login_btn);
            waitForToast(account[2]);
        }
    }

    @Test
    public void resetPasswordFromSettingsThenLogInWithIt() {
        String mobile = "14710300032";
        login(mobile);
        UserSetting settings = open(UserSetting.class, new Intent());
        click(settings, R.id.reset_password);
        FindBackPswActivity reset = next(settings, FindBackPswActivity.class);
        // The number is shown masked, keeping its first three and last four digits.
        assertEquals("147****0032", text(reset, R.id.show_phone));
        // Clears toasts, including those shown during login(), so the wait below only matches a
        // toast from this screen.
        ShadowToast.reset();
        click(reset, R.id.get_code);
        waitForToast("发送成功!");
        type(reset, R.id.identify_code, StandInServer.lastSmsCode(mobile));
        // "12345 " is six characters, yet the screen refuses it and writes its complaint into the
        // hint of psw_new rather than a toast, so the trailing space is not counted.
        type(reset, R.id.psw_new, "12345 ");
        type(reset, R.id.psw_new_2, "12345 ");
        click(reset, R.id.btn_find_psw);
        assertEquals("密码长度最低6位", ((EditText) reset.findViewById(R.id.psw_new)).getHint().toString());
        // Two different new passwords are refused locally with a toast before any request.
        type(reset, R.id.psw_new, "newpass1");
        type(reset, R.id.psw_new_2, "newpass2");
        click(reset, R.id.btn_find_psw);
        assertEquals("确认密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.psw_new_2, "newpass1");
        click(reset, R.id.btn_find_psw);
        waitForToast("修改成功!");
        assertTrue(reset.isFinishing());

        // The new password is checked for real by logging in with the mobile as user name.
        LoginActivity.type = 0;
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.account_login);
        type(login, R.id.user_name, mobile);
        type(login, R.id.password, "newpass1");
        click(login, R.id.login_btn);
        waitForToast("登录成功");
    }

    @Test
    public void changePasswordWithTheOldOne() {
        // J33: nothing in the app opens this screen; 13600136004 is seeded with a legacy (MD5) password
        login("13600136004");
        MyUpdatePwdActivity pwd = open(MyUpdatePwdActivity.class, new Intent());
        // The mismatch between abcdef and abcdeg is reported in the hint of new_pwd_again, not a
        // toast.
        type(pwd, R.id.old_pwd, "654321");
        type(pwd, R.id.new_pwd, "abcdef");
        type(pwd, R.id.new_pwd_again, "abcdeg");
        click(pwd, R.id.btn_ok);
        assertEquals("两次密码输入不一致！", ((EditText) pwd.findViewById(R.id.new_pwd_again)).getHint().toString());
        // Matching new passwords with a wrong old password reach the server, which refuses them.
        type(pwd, R.id.old_pwd, "000000");
        type(pwd, R.id.new_pwd_again, "abcdef");
        click(pwd, R.id.btn_ok);
        waitForToast("用户名和密码不匹配！");
        type(pwd, R.id.old_pwd, "654321");
        type(pwd, R.id.new_pwd, "abcdef");
        type(pwd, R.id.new_pwd_again, "abcdef");
        click(pwd, R.id.btn_ok);
        waitForToast("修改成功！");
    }

    @Test
    public void changePhoneFromSettings() {
        String old = "14710300034", now = "14710300035";
        login(old);
        // The customer number is read before the change so the login with the new number can be
        // compared to it.
        long id = SharedPreferencesHelper.getLongValue(DemoApplication.getInstance(), "UserID");
        UserSetting settings = open(UserSetting.class, new Intent());
        click(settings, R.id.reset_phone);
        MyUpdatePhoneActivity phone = next(settings, MyUpdatePhoneActivity.class);
        assertEquals("147****0034", text(phone, R.id.old_phone));
        ShadowToast.reset();
        click(phone, R.id.btn_get_code);
        waitForToast("发送成功!");
        type(phone, R.id.check_code, StandInServer.lastSmsCode(old));
        // A new number equal to the old one is refused locally, before any request.
        type(phone, R.id.new_phone_code, old);
        click(phone, R.id.btn_ok);
        assertEquals("输入手机号与旧手机号相同！", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.new_phone_code, now);
        click(phone, R.id.btn_ok);
        waitForToast("修改成功!");
        assertEquals(now, SharedPreferencesHelper.getStringValue(phone, "Mobile"));
        // the app-wide login record follows: the parcels screen asks for the new number's parcels
        assertEquals(now, DemoApplication.getInstance().userMobile);
        // The parcels screen is opened with shop_no set to "2"; exactly one row for the new number
        // is expected.
        SharedPreferencesHelper.setString(phone, "shop_no", "2");
        ExpressServiceActivity parcels = open(ExpressServiceActivity.class, new Intent());
        waitFor("the new number's parcel", () -> HomeTest.count(parcels, R.id.list_view) == 1);
        // the stand-in moved the customer: a login with the new number finds the same one
        login(now);
        assertEquals(id, (long) SharedPreferencesHelper.getLongValue(phone, "UserID"));
        // a new screen asks for its own code first
        MyUpdatePhoneActivity again = open(MyUpdatePhoneActivity.class, new Intent());
        // A fresh screen that never asked for a code refuses any code, so the code sent on the
        // earlier screen does not carry over.
        type(again, R.id.check_code, "12345");
        type(again, R.id.new_phone_code, "14710300037");
        click(again, R.id.btn_ok);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromSettingsClearsTheSession() {
        login("13800138000");
        UserSetting settings = open(UserSetting.class, new Intent());
        // Logout first asks for confirmation; button_right confirms.
        click(settings, R.id.exit_current_user);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账号?", text(ask, R.id.text_cart_dialog));
        ask.findViewById(R.id.button_right).performClick();
        waitFor("the logout", settings::isFinishing);
        MainActivity main = next(settings, MainActivity.class);
        // After logout the app returns to MainActivity with pageIndex 4, and both the preferences
        // and DemoApplication are cleared.
        assertEquals(4, main.getIntent().getIntExtra("pageIndex", -1));
        assertFalse(SharedPreferencesHelper.getBoolean(main, "UserLogin"));
        assertEquals(0L, (long) SharedPreferencesHelper.getLongValue(main, "UserID"));
        assertFalse(DemoApplication.getInstance().isLogin);
    }

    @Test
    public void logoutWithoutPasswordOffersTheResetFirst() {
        // An account created by SMS login has no password, so confirming logout leads to a second
        // dialog instead of logging out.
        String mobile = "14710300036";
        login(mobile);
        UserSetting settings = open(UserSetting.class, new Intent());
        click(settings, R.id.exit_current_user);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.button_right).performClick();
        // The wait needs a dialog other than the first one and one that has a right button, since
        // the first dialog stays the latest until the prompt appears.
        waitFor("the password prompt", () -> ShadowDialog.getLatestDialog() != ask
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_right) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您还未设置登录密码，是否先去设置?", text(prompt, R.id.text_cart_dialog));
        prompt.findViewById(R.id.button_right).performClick();
        // Accepting opens the reset screen for this mobile, and the session stays logged in with
        // settings still open.
        FindBackPswActivity reset = next(settings, FindBackPswActivity.class);
        assertEquals(mobile, reset.getIntent().getStringExtra("number"));
        assertTrue(SharedPreferencesHelper.getBoolean(settings, "UserLogin"));
        assertFalse(settings.isFinishing());
    }

    /**
     * Reads a TextView by id from a dialog, the counterpart of the inherited text for activities;
     * a missing id or a view of another type throws.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
