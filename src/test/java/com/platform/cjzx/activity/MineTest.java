package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.platform.cjzx.bean.MessagesBean;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import standin.StandInServer;

/** J26 Mine, J27 profile, J28 pay code, J29 messages, J41 VIP card, J42 VIP rank, J61 copyright. */
public class MineTest extends AppTest {

    /**
     * The existing account used where a test only reads data; wallet and summary are asked for its
     * customer number 10001.
     */
    static final String SEEDED = "13800138000";
    static final String API = "http://api.erp.mall.example:30010/";

    /** A mobile no one has used: the stand-in registers it at its first SMS login. */
    static String fresh() {
        // nanoTime / 1000 counts microseconds, floorMod keeps 0 to 9999999 and %07d pads it to
        // seven digits, so the result is always 11 digits: a remainder of 42 gives "13310000042".
        return String.format("1331%07d", Math.floorMod(System.nanoTime() / 1000, 10000000L));
    }

    /** Logs in (unless null), starts MainActivity and opens the Mine tab, waiting for the summary. */
    static MainActivity mine(String mobile) {
        if (mobile != null) {
            login(mobile);
        }
        // The location and storage permissions are granted before MainActivity is created, so it
        // starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.tab_user);
        if (mobile != null) {
            // The shop line only gets its prefix once the customer summary has loaded; a guest
            // gets no summary, so there is nothing to wait for.
            waitFor("the summary", () -> text(main, R.id.responsible_shop).startsWith("归属店铺："));
        }
        return main;
    }

    /**
     * The customer number of the current session, as stored by the login.
     */
    static long userId(Activity a) {
        return SharedPreferencesHelper.getLongValue(a, "UserID");
    }

    /** Asks the stand-in directly (GET, or POST with a form) and parses its JSON answer. */
    static JsonObject call(String url, String form) {
        // With a null form this is a plain GET; otherwise the form is sent as a UTF-8 url-encoded
        // POST body.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws here for an error status, and every failure is rethrown
            // unchecked so the test fails on it.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The wallet's balance and cat coins of a customer, read before asserting (other tests change them). */
    static JsonObject wallet(long customerNo) {
        // The wallet lives on another host and is asked through a form naming the account as "bs"
        // plus the number, for example bs10001, and its answer is nested under
        // response.ret_message.
        return call("http://api.example/", "api=erp/getCatcoinAndBalance&partner_login_id=bs" + customerNo)
                .getAsJsonObject("response").getAsJsonObject("ret_message");
    }

    static JsonObject summary(long customerNo) {
        // Returns the Result object of the customer summary; the profile tests compare PicUrl and
        // NickName with it after a change.
        return call(API + "Customer/CustomerSummary?id=" + customerNo, null).getAsJsonObject("Result");
    }

    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // True only if the latest dialog exists, is showing and contains a view with exactly this
        // text.
        return d != null && d.isShowing() && StartAppTest.findText(d.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void dashboardShowsTheCustomerAndEachRowOpensItsJob() {
        // As a guest, the balance row opens LoginActivity with type set to 1 instead of the
        // balance screen.
        MainActivity guest = mine(null);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.login_register).getVisibility());
        assertEquals("登录/注册", text(guest, R.id.login_register));
        click(guest, R.id.account_balance_layout);
        next(guest, LoginActivity.class);
        assertEquals(1, LoginActivity.type);
        click(guest, R.id.my_shared);
        assertEquals("暂未开放此功能！", ShadowToast.getTextOfLatestToast());

        MainActivity main = mine(SEEDED);
        // Balance and summary are read from the server first because other tests change them; the
        // balance wait also covers the later loads.
        JsonObject w = wallet(10001), s = summary(10001);
        waitFor("the wallet", () -> text(main, R.id.left_money).equals(w.get("balance").getAsString()));
        assertEquals(w.get("catcoin_number").getAsString(), text(main, R.id.catCoin_left));
        assertEquals(s.get("NickName").getAsString(), text(main, R.id.text_username));
        // The referral code shown is the customer number.
        assertEquals("我的推荐码 : 10001", text(main, R.id.recommend_code));
        assertEquals(s.get("CustomerChild").getAsString(), text(main, R.id.recommend_person));
        assertEquals("归属店铺：示例超市泉城路店", text(main, R.id.responsible_shop));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], and
        // getNextStartedActivity takes each intent so the next round sees only its own.
        int[] rows = {R.id.order_date, R.id.address, R.id.my_coupon, R.id.account_balance_layout, R.id.mall_money_layout,
                R.id.user_news, R.id.open_vip, R.id.my_recommend, R.id.recommend_reword_layout, R.id.cooperation,
                R.id.my_setting, R.id.image_head};
        Class<?>[] screens = {Order_activity.class, MyAddressManageActivity.class, MyCouponActivity.class,
                AccountBalanceActivity.class, MallMoneyActivity.class, UserNewsActivity.class, MembershipCardActivity.class,
                MyRecommend.class, MyQRCode.class, CooperationActivity.class, UserSetting.class, PersonalDataActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void profileUploadsTheAvatarAndChangesTheNickname() throws Exception {
        // A fresh account, so the new avatar and nickname touch no other test's data.
        MainActivity main = mine(fresh());
        long no = userId(main);
        click(main, R.id.image_head);
        PersonalDataActivity profile = next(main, PersonalDataActivity.class);
        // A new customer shows its customer number, no nickname and the basic member tier.
        assertEquals(String.valueOf(no), text(profile, R.id.item2_text));
        assertEquals("未设置", text(profile, R.id.item3_text));
        assertEquals("普通会员", text(profile, R.id.item4_text));

        // avatar: camera allowed → popup → 从相册选择 → the gallery returns a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(profile, R.id.item1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.zx2).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // A 640x480 solid-colour JPEG in the cache directory is handed back as the gallery's
        // chosen picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        Bitmap bmp = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // UserPhoto is only filled once the upload answered, and it must equal the PicUrl the
        // server now reports.
        waitFor("the upload", () -> !SharedPreferencesHelper.getStringValue(profile, "UserPhoto").isEmpty());
        String first = SharedPreferencesHelper.getStringValue(profile, "UserPhoto");
        assertEquals(summary(no).get("PicUrl").getAsString(), first);

        // or 拍照: the camera writes the photo where the screen asked (its FileProvider URI)
        click(profile, R.id.item1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.zx1).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The camera is asked to write to a content URI under the app's own FileProvider
        // authority.
        assertEquals("com.platform.cjzx.activity.XunMall", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // fileUri is used as a File here: the photo is written to it directly, creating its parent
        // directories first, and the result carries no data since the picture is in that file.
        profile.fileUri.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(profile.fileUri)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        // The wait is for UserPhoto to differ from the first upload, proving a second upload
        // replaced it.
        waitFor("the second upload", () -> !SharedPreferencesHelper.getStringValue(profile, "UserPhoto").equals(first));
        assertEquals(summary(no).get("PicUrl").getAsString(), SharedPreferencesHelper.getStringValue(profile, "UserPhoto"));

        // nickname: an empty one is refused, then a new one is kept by the server and shown
        click(profile, R.id.item3);
        // The intent is peeked, not taken, so next can still open the screen and the result can be
        // routed back to it below.
        Intent editIntent = shadowOf(profile).peekNextStartedActivityForResult().intent;
        UpdateNickNameActivity edit = next(profile, UpdateNickNameActivity.class);
        ((EditText) edit.findViewById(R.id.nickName)).setText("");
        click(edit, R.id.save_nickName);
        assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.nickName)).setText(" 小周 ");
        click(edit, R.id.save_nickName);
        waitForToast("修改成功!");
        assertTrue(edit.isFinishing());
        // Robolectric does not pass the edit screen's result back by itself, so its result code
        // and data are delivered to the profile by hand.
        shadowOf(profile).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小周", text(profile, R.id.item3_text));
        assertEquals("小周", summary(no).get("NickName").getAsString());
    }

    @Test
    public void payCodeShowsTheWalletTokenAsBarAndQrCode() throws Exception {
        MainActivity main = mine(SEEDED);
        click(main, R.id.image_head);
        PersonalDataActivity profile = next(main, PersonalDataActivity.class);
        click(profile, R.id.item5);
        MyPayCodeActivity code = next(profile, MyPayCodeActivity.class);
        ImageView qr = (ImageView) code.findViewById(R.id.qr_code);
        // The QR code is drawn only after the wallet token arrives, so the wait is for a bitmap in
        // the view.
        waitFor("the codes", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((ImageView) code.findViewById(R.id.barcode_image)).getDrawable());
        assertEquals("1  3  8  0  0  1  3  8  0  0  0", text(code, R.id.phoneCode));
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The QR bitmap is decoded with ZXing from its pixels, and the token must be 28 followed
        // by 16 digits.
        String token = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertTrue(token, token.matches("28\\d{16}"));
    }

    @Test
    public void payCodeWithoutAWalletTokenFails() {
        // Opened with no login, there is no wallet token, so the screen shows its failure toast
        // and draws no code.
        MyPayCodeActivity code = open(MyPayCodeActivity.class, new Intent());
        waitForToast("付款码生成失败");
        assertEquals(null, ((ImageView) code.findViewById(R.id.qr_code)).getDrawable());
    }

    @Test
    public void messagesShowOneRowPerTypeAndEachTypesMessages() {
        MainActivity main = mine(SEEDED);
        click(main, R.id.user_news);
        UserNewsActivity news = next(main, UserNewsActivity.class);
        ListView list = (ListView) news.findViewById(R.id.user_news_listView);
        waitFor("the message types", () -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, news.findViewById(R.id.no_data_layout).getVisibility());
        // Types come in server order, so the row of the system type is searched for by name.
        int system = -1;
        for (int i = 0; i < 3; i++) {
            if ("系统消息".equals(((MessagesBean) list.getAdapter().getItem(i)).getTypeName())) system = i;
        }
        // The item click needs the row's view, built here from the adapter.
        list.performItemClick(list.getAdapter().getView(system, null, list), system, system);
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        assertEquals("系统消息", text(detail, R.id.activitytitle));
        ListView rows = (ListView) detail.findViewById(R.id.user_news_listView);
        waitFor("the messages", () -> rows.getAdapter().getCount() > 0);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("商城将于凌晨2点进行系统维护。", ((TextView) first.findViewById(R.id.news_detail_content)).getText().toString());
    }

    @Test
    public void vipCardIsOrderedForTwentyYuanAndShownOpenOncePaid() {
        // A fresh account has no VIP card yet, so the screen offers one at 20.00.
        MainActivity main = mine(fresh());
        click(main, R.id.open_vip);
        MembershipCardActivity card = next(main, MembershipCardActivity.class);
        waitFor("the VIP records", () -> !text(card, R.id.isopen_text).isEmpty());
        assertEquals("我要开卡", text(card, R.id.go_buy));
        assertEquals("¥：20.00", text(card, R.id.isopen_text));
        assertEquals("示例超市泉城路店", text(card, R.id.shop_name));
        click(card, R.id.commit_order);
        waitFor("the payment screen", () -> shadowOf(card).peekNextStartedActivity() != null);
        Intent pay = shadowOf(card).getNextStartedActivity();
        assertEquals(SelectPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets origin 2, the 20.0 amount and the customer's own shop from the
        // preferences.
        assertEquals(2, pay.getIntExtra("from", 0));
        assertEquals(20.0, pay.getDoubleExtra("YSMoney", 0), 0);
        assertEquals(SharedPreferencesHelper.getStringValue(card, "ResponsibleShopID"), pay.getStringExtra("ShopID"));

        // The order is marked paid directly on the server; true means the order id was found.
        assertTrue(StandInServer.markOrderPaid(pay.getStringExtra("OrderID")));
        // No new login: the session stays, and the tab is reopened so the VIP level is reloaded.
        MainActivity again = mine(null);
        waitFor("the VIP level", () -> text(again, R.id.responsible_shop).startsWith("归属店铺："));
        click(again, R.id.open_vip);
        MembershipCardActivity open = next(again, MembershipCardActivity.class);
        waitFor("the open card", () -> text(open, R.id.isopen_text).equals("已开通"));
        // substring(0, 8) keeps the four-character prefix and a four-digit year, which must be
        // next year, so the card runs for a year from now.
        assertEquals("有效期至" + (Calendar.getInstance().get(Calendar.YEAR) + 1), text(open, R.id.vip_time).substring(0, 8));
        assertEquals(1, ((ListView) open.findViewById(R.id.record_list)).getAdapter().getCount());
        // With the card open, the order button no longer takes clicks.
        assertFalse(open.findViewById(R.id.commit_order).isClickable());
    }

    @Test
    public void vipRankShowsThePointsAndTheNextTier() {
        MainActivity main = mine(SEEDED);
        JsonObject s = summary(10001);
        click(main, R.id.image_head);
        PersonalDataActivity profile = next(main, PersonalDataActivity.class);
        click(profile, R.id.item4);
        VipRankActivity rank = next(profile, VipRankActivity.class);
        // Points, spending, name and level are compared with the summary values for 10001.
        assertEquals("积分 : " + s.get("Points").getAsInt(), text(rank, R.id.integral));
        assertEquals("购物金额 : " + s.get("Customerconsumption").getAsString(), text(rank, R.id.shop_sum_money));
        assertEquals(s.get("Name").getAsString(), text(rank, R.id.username));
        assertEquals(s.get("CustomerLevelName").getAsString(), text(rank, R.id.vip_level));
        // The seeded account has no rank yet, so only the next tier is shown.
        assertEquals(View.GONE, rank.findViewById(R.id.layout_one).getVisibility());
        assertEquals("青铜", text(rank, R.id.rank_level_next));
    }

    @Test
    public void vipRankTiersFollowThePoints() {
        // points, rank now, rank next, the points the next rank needs
        String[][] cases = {{"4000", null, "青铜", "4000"}, {"4001", "青铜", "白银", "10000"}, {"10001", "白银", "黄金", "40000"},
                {"40001", "黄金", "钻石", "100000"}, {"100001", "钻石", null, ""}};
        // Each row opens the rank screen with the points passed in the code extra.
        for (String[] c : cases) {
            VipRankActivity rank = open(VipRankActivity.class, new Intent().putExtra("code", c[0]));
            // point shows the points the next rank needs, empty at the top tier; c[0] labels a
            // failing row.
            assertEquals(c[0], c[3], text(rank, R.id.point));
            // The tiers start above 4000, 10000, 40000 and 100000 points: 4000 has no rank yet and
            // each value just above a threshold reaches the next tier, with no next tier above
            // 100000.
            assertEquals(c[0], c[1] == null ? View.GONE : View.VISIBLE, rank.findViewById(R.id.layout_one).getVisibility());
            if (c[1] != null) assertEquals(c[1], text(rank, R.id.rank_level_now));
            if (c[2] != null) assertEquals(c[2], text(rank, R.id.rank_level_next));
            else assertEquals(View.GONE, rank.findViewById(R.id.layout_two).getVisibility());
        }
    }

    @Test
    public void copyrightShowsTheOwnerAndTheOlderScreenTheDeclaration() {
        MainActivity main = mine(null);
        click(main, R.id.copyright_declare);
        assertTrue(dialogShows("本软件版权所属者为：示例集团。"));

        // CopyrightDeclareActivity: nothing in the app starts it
        CopyrightDeclareActivity declare = open(CopyrightDeclareActivity.class, new Intent());
        // The declaration text is loaded after the screen opens, so the wait is for it to be
        // non-empty.
        waitFor("the declaration", () -> !text(declare, R.id.company_declare).isEmpty());
        assertEquals("本应用内容版权归示例商城所有，未经许可不得转载。", text(declare, R.id.company_declare));
        assertEquals("http://api.erp.mall.example:30010/page/activity.html", text(declare, R.id.net_address));
        // The version line only has its prefix checked, so the test does not depend on the app's
        // version.
        assertTrue(text(declare, R.id.app_version).startsWith("V "));
    }
}
