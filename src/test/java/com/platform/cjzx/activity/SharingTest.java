package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.platform.cjzx.dao.UsersDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.view.MyDialog;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * J48-J57: invite QR, recommendations, the sharing circle (create, add, verify, rename, members'
 * orders, shared goods, share to members, leave). Circle data: seed customers 10601-10614.
 */
public class SharingTest extends AppTest {

    static DemoApplication app() {
        // The application singleton; tests read its is_chief field to see whether the logged-in
        // customer now leads a circle.
        return DemoApplication.getInstance();
    }

    /**
     * AppTest.login, but it waits for a code newer than the last one this mobile got: the tests
     * here log the same seeded chiefs in more than once in one JVM.
     */
    /** The Mine tab after login, with the customer summary loaded. */
    static MainActivity mine(String mobile) {
        // After login the test grants permissions, opens MainActivity and switches to the Mine
        // tab. The summary counts as loaded once responsible_shop starts with 归属店铺：.
        login(mobile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.tab_user);
        waitFor("the summary", () -> text(main, R.id.responsible_shop).startsWith("归属店铺："));
        return main;
    }

    /** Logs in and opens the income hub the home "收益" tile opens. */
    static Activity_MyIncome hub(String mobile) {
        login(mobile);
        // The income hub is opened directly with an empty intent, after login, rather than through
        // the home tile.
        return open(Activity_MyIncome.class, new Intent());
    }

    /** The income hub's "我的分享圈收益" entry, with its steps loaded. */
    static SharingCircleActivity circle(Activity_MyIncome hub) {
        click(hub, R.id.share_income1);
        SharingCircleActivity c = next(hub, SharingCircleActivity.class);
        // the layout's grey turns light grey (not done) or red (done) once the steps arrive
        TextView step3 = (TextView) c.findViewById(R.id.textView3_1);
        // 0xff4d4d4d is the layout's initial grey for the step label, so a change of colour means
        // the steps have arrived.
        waitFor("the steps", () -> step3.getCurrentTextColor() != 0xff4d4d4d);
        return c;
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lays out a list so that its adapter's rows exist as children. */
    static View row(ViewGroup list, int i) {
        // The child index is the position on screen, which equals the adapter position only while
        // the list is scrolled to the top. A row below 1280 pixels gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(i);
    }

    static String decode(Bitmap b) {
        // getPixels fills the buffer row by row as ARGB ints, width × height entries, which
        // RGBLuminanceSource expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // the code holds the link's UTF-8 bytes: read them as bytes, then as UTF-8
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // ISO-8859-1 maps each byte to one char and back, so getBytes recovers the raw bytes
            // and the UTF-8 decode restores the Chinese shop name in the link.
            hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
            Result r = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), hints);
            return new String(r.getText().getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            // Any decode failure, including a bitmap without a code, fails the test with "no QR
            // code".
            throw new AssertionError("no QR code", e);
        }
    }

    @Test
    public void inviteQrFromMineShowsTheCodeAndLeadsToRecommendations() {
        MainActivity main = mine("13500160003");
        click(main, R.id.recommend_reword_layout);
        MyQRCode qr = next(main, MyQRCode.class);
        assertEquals("10603", text(qr, R.id.recommend_code));
        assertEquals("1", text(qr, R.id.recommend_person));
        ImageView image = (ImageView) qr.findViewById(R.id.ios_image);
        // The link carries shop 1's id in the path, its name as sn, and this customer's number
        // 10603 as rk.
        assertEquals("http://h5." + MySettings.InvoteAddress + ":30040/customer/SignUpWithRK/5f1c0a10-0001-4b2e-9a10-000000000001"
                + "?sn=示例超市泉城路店&rk=10603", decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
        click(qr, R.id.my_recommend);
        MyRecommend rec = next(qr, MyRecommend.class);
        // The total of 2 is the one first-level and one second-level recommendation checked next.
        waitFor("the counts", () -> text(rec, R.id.recommend_amount).equals("2"));
        assertEquals("1", text(rec, R.id.first_level_recommend));
        assertEquals("1", text(rec, R.id.second_level_recommend));
    }

    @Test
    public void recommendationsFromMineListBothLevels() {
        MainActivity main = mine("13500160003");
        click(main, R.id.my_recommend);
        MyRecommend rec = next(main, MyRecommend.class);
        assertEquals("13500160003", text(rec, R.id.recommend_phone));
        click(rec, R.id.check_recommend_detail);
        SimilarProblemActivity detail = next(rec, SimilarProblemActivity.class);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.problem_list);
        waitFor("the list", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("13500160013", rowText(row(list, 0), R.id.title_name));
        assertEquals("一级", rowText(row(list, 0), R.id.money_text));
        // The second-level recommendation's mobile is masked as 135*****0014, while the
        // first-level one is shown in full.
        assertEquals("135*****0014", rowText(row(list, 1), R.id.title_name));
        assertEquals("二级", rowText(row(list, 1), R.id.money_text));
    }

    @Test
    public void noRecommendationsSayNone() {
        login("13500169001");
        MyRecommend rec = open(MyRecommend.class, new Intent());
        waitFor("the counts", () -> text(rec, R.id.recommend_amount).equals("0"));
        click(rec, R.id.check_recommend_detail);
        SimilarProblemActivity detail = next(rec, SimilarProblemActivity.class);
        waitFor("the empty note", () -> text(detail, R.id.textView).equals("暂无推荐详情"));
    }

    @Test
    public void buildACircleFromTheIncomeHub() {
        Activity_MyIncome hub = hub("13500169002");
        SharingCircleActivity c = circle(hub);
        // a logged-in member has done step 1
        assertEquals("已完成", text(c, R.id.textView1_1));
        // 0xfffa5c42 is the red the steps screen uses for a completed step.
        assertEquals(0xfffa5c42, ((TextView) c.findViewById(R.id.textView1_1)).getCurrentTextColor());
        assertEquals("未完成", text(c, R.id.textView2_1));
        click(c, R.id.button2);
        waitForToast("恭喜您，成功创建分享圈");
        assertEquals("已完成", text(c, R.id.textView2_1));
        // Creating the circle sets is_chief to "1" in the application, and the later create from
        // ShareProcess is refused with a toast.
        assertEquals("1", app().is_chief);
        // again, from the "如何获得收入" steps
        click(hub, R.id.share_income5);
        ShareProcess process = next(hub, ShareProcess.class);
        click(process, R.id.share_create);
        waitForToast("您已是创建了分享圈！");
    }

    @Test
    public void stepsLoggedOutAskToLogIn() {
        // No one is logged in here, so the steps screen asks for login and the member screens are
        // closed.
        Activity_MyIncome hub = open(Activity_MyIncome.class, new Intent());
        click(hub, R.id.share_income5);
        ShareProcess process = next(hub, ShareProcess.class);
        waitFor("the steps", () -> process.findViewById(R.id.share_jian_create).getVisibility() == View.VISIBLE);
        click(process, R.id.share_income);
        // The toast is read at once, without waiting, so it must be shown during the click itself.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(process).getNextStartedActivity().getComponent().getClassName());
        // a guest without a circle: the member screens are closed
        click(hub, R.id.share_income2);
        assertEquals("您尚未创建分享圈", ShadowToast.getTextOfLatestToast());
    }

    /** The phone's contacts: one person with one number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Queries on the phone-number URI get one number (written with spaces); any other
            // query gets one person. The test then expects the number without spaces in the add
            // row.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER, Phone.TYPE});
                phones.addRow(new Object[]{"135 0016 0022", Phone.TYPE_MOBILE});
                return phones;
            }
            MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // The person has _ID 7 and HAS_PHONE_NUMBER 1, so the app goes on to query that
            // person's numbers.
            people.addRow(new Object[]{7, "小李", 1});
            return people;
        }

        /**
         * Returning true from onCreate reports the provider as loaded; the write operations do
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void addMembersFromTheCircleWithAContact() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // PhoneBook is registered under ContactsContract.AUTHORITY so the app's contact queries
        // reach it instead of the real contacts.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        SharingCircleActivity c = circle(hub("13500160001"));
        click(c, R.id.button3);
        MemberAddActivity add = next(c, MemberAddActivity.class);
        click(add, R.id.addone);
        ViewGroup rows = (ViewGroup) add.findViewById(R.id.members);
        // The add screen starts with one member row, and addone adds a second, making two.
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.remarks_et)).setText("小王");
        ((EditText) rows.getChildAt(0).findViewById(R.id.new_phone)).setText("13500160021");
        // the second row from the contacts screen
        rows.getChildAt(1).findViewById(R.id.bu1).performClick();
        // The start-for-result is captured, the contacts screen is opened with that very intent,
        // and its result code and data are passed back to the add screen by receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        ContactsListActivity contacts = open(ContactsListActivity.class, asked.intent);
        ListView people = (ListView) contacts.findViewById(R.id.constacts_list);
        waitFor("the contacts", () -> people.getAdapter() != null);
        // Clicking the first person makes the contacts screen set its result and finish, which the
        // next assertion checks.
        people.performItemClick(row(people, 0), 0, 0);
        assertTrue(contacts.isFinishing());
        shadowOf(add).receiveResult(asked.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("小李", ((EditText) rows.getChildAt(1).findViewById(R.id.remarks_et)).getText().toString());
        assertEquals("13500160022", ((EditText) rows.getChildAt(1).findViewById(R.id.new_phone)).getText().toString());
        click(add, R.id.menu_text);
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("添加成员成功，去验证吗?", ((TextView) d.findViewById(R.id.message)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        // two members: on to the member list rather than one member's check
        next(add, MyMemberShowActivity.class);
    }

    @Test
    public void addMembersChecksRowsAndShowsTheServersReasons() {
        SharingCircleActivity c = circle(hub("13500160001"));
        click(c, R.id.button3);
        MemberAddActivity add = next(c, MemberAddActivity.class);
        View row = ((ViewGroup) add.findViewById(R.id.members)).getChildAt(0);
        ((EditText) row.findViewById(R.id.remarks_et)).setText("我的好朋友小王");
        ((EditText) row.findViewById(R.id.new_phone)).setText("1350016");
        click(add, R.id.menu_text);
        // Both rules are checked on the screen itself, without the server: the remark is longer
        // than six characters and the mobile is too short.
        assertEquals("成员备注不能超过六个字符！", rowText(row, R.id.shownamemsg));
        assertEquals("请您输入正确的手机号码！", rowText(row, R.id.showmsg));
        // the chief's own number is refused by the server
        ((EditText) row.findViewById(R.id.remarks_et)).setText("自己");
        ((EditText) row.findViewById(R.id.new_phone)).setText("13500160001");
        click(add, R.id.menu_text);
        // With valid input the row's showmsg instead carries the server's reason, 不能添加自己, for the
        // chief's own number.
        waitFor("the reason", () -> row.findViewById(R.id.showmsg).getVisibility() == View.VISIBLE
                && rowText(row, R.id.showmsg).equals("不能添加自己"));

        // the one-number add screen: a refused number, corrected, is sent as corrected
        AddSharedMemberActivity one = open(AddSharedMemberActivity.class, new Intent());
        type(one, R.id.edt_phone, "13500160001");
        click(one, R.id.btn_add);
        waitForToast("部分成员添加失败");
        // After the refusal the corrected number is typed into the same field, and the second add
        // must send it.
        type(one, R.id.edt_phone, "13500160099");
        click(one, R.id.btn_add);
        waitFor("the member added", () -> text(one, R.id.txt_prompt).equals("添加成功"));
    }

    @Test
    public void verifyAMemberFromTheMemberList() {
        SharingCircleActivity c = circle(hub("13500160002"));
        click(c, R.id.button4);
        MyMemberShowActivity members = next(c, MyMemberShowActivity.class);
        ListView list = (ListView) members.findViewById(R.id.showmember_list);
        waitFor("the members", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = row(list, 0);
        assertEquals("小林", rowText(first, R.id.sma_name));
        first.findViewById(R.id.toverify).performClick();
        Verification_Member v = next(members, Verification_Member.class);
        assertEquals("13500160012", text(v, R.id.mmn_moble));
        click(v, R.id.mmn_get_code);
        waitForToast("发送成功");
        type(v, R.id.mmn_cod, StandInServer.lastSmsCode("13500160012"));
        click(v, R.id.mmn_toverify);
        waitFor("the result", () -> v.isFinishing());
        assertEquals("恭喜你，验证通过！", text(v, R.id.show_err));
    }

    @Test
    public void verifyChecksTheCodeAndOtherCircles() {
        login("13500160002");
        Intent i = new Intent().putExtra("MemberName", "老周").putExtra("Mobile", "13500160013");
        Verification_Member v = open(Verification_Member.class, i);
        click(v, R.id.mmn_toverify);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        // A wrong code is refused with 很抱歉，验证未通过！ only after the server answers, hence the wait.
        type(v, R.id.mmn_cod, "000000");
        click(v, R.id.mmn_toverify);
        waitFor("the result", () -> text(v, R.id.show_err).equals("很抱歉，验证未通过！"));
        // 老周 is already verified in 10603's circle
        click(v, R.id.mmn_get_code);
        waitFor("the refusal", () -> text(v, R.id.show_err).equals("该号码已被其他分享圈验证，无法验证！"));
    }

    @Test
    public void membersTabsAndRename() {
        SharingCircleActivity c = circle(hub("13500160003"));
        click(c, R.id.button4);
        MyMemberShowActivity members = next(c, MyMemberShowActivity.class);
        ListView list = (ListView) members.findViewById(R.id.showmember_list);
        waitFor("the members to verify", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("小吴", rowText(row(list, 0), R.id.sma_name));
        click(members, R.id.member_no);
        // member_no switches the list to verified members; the wait checks both the count and the
        // name, because the adapter is reused between tabs.
        waitFor("the verified members", () -> list.getAdapter().getCount() == 1
                && "老周".equals(rowText(row(list, 0), R.id.sma_name)));
        row(list, 0).findViewById(R.id.sma_update).performClick();
        MemberEditActivity edit = next(members, MemberEditActivity.class);
        type(edit, R.id.edt_member_name, "老周同学的哥哥");
        click(edit, R.id.btn_submit);
        // Seven characters exceed the six allowed, so the screen refuses them without calling the
        // server.
        assertEquals("备注姓名不能超过6个字!", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edt_member_name, "周哥");
        click(edit, R.id.btn_submit);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void membersOrdersAndEarnings() {
        SharingCircleActivity c = circle(hub("13500160003"));
        click(c, R.id.button5);
        MyMemberOrderShowActivity orders = next(c, MyMemberOrderShowActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.showmember_list);
        waitFor("the members", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View r = row(list, 0);
        assertEquals("13500160013", rowText(r, R.id.msi_tel));
        assertEquals("1", rowText(r, R.id.msi_ordercont));
        // the whole-yuan part of the order total, labelled as that and not as the earning
        View whole = r.findViewById(R.id.msi_memberpic);
        ViewGroup line = (ViewGroup) whole.getParent();
        // Splitting the order total on "." keeps the whole-yuan part, so "12.80" must appear as
        // "12".
        assertEquals(rowText(r, R.id.msi_orderpic).split("\\.")[0], rowText(r, R.id.msi_memberpic));
        assertEquals("取整金额：", ((TextView) line.getChildAt(line.indexOfChild(whole) - 1)).getText().toString());
        r.findViewById(R.id.msi_update).performClick();
        MemberEditActivity edit = next(orders, MemberEditActivity.class);
        // The edit screen opened from a member's orders row shows that member's reward, ¥2.50.
        assertEquals("¥2.50", text(edit, R.id.txt_reward_money));
        // no verified member without orders
        click(orders, R.id.member_no);
        waitForToast("没有查询到成员信息");
    }

    @Test
    public void sharedGoodsByMeAndToMe() {
        Activity_MyIncome hub = hub("13500160003");
        circle(hub);
        click(hub, R.id.share_income3);
        MyShareNewActivity share = next(hub, MyShareNewActivity.class);
        List<Fragment> tabs = share.getSupportFragmentManager().getFragments();
        // The share screen's first fragment lists goods this customer shared, and the second lists
        // goods shared to them.
        ListView mine = ((MyShareNewA) tabs.get(0)).showShareList;
        ListView toMe = ((MyShareNewA) tabs.get(1)).showShareList;
        waitFor("both lists", () -> mine.getAdapter() != null && toMe.getAdapter() != null);
        assertEquals(2, mine.getAdapter().getCount());
        // The dates show the shared goods listed newest first.
        assertEquals("2019-03-25", rowText(row(mine, 0), R.id.member_goods_date));
        assertEquals("2019-03-24", rowText(row(mine, 1), R.id.member_goods_date));
        View got = row(toMe, 0);
        assertEquals("10604", rowText(got, R.id.member_goods_cont));
        assertEquals(View.VISIBLE, got.findViewById(R.id.share_red_point).getVisibility());
        got.performClick();
        Intent detail = shadowOf(share).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("GoodsID"));
        // Opening the shared goods hides the red point at once. The server's read mark may arrive
        // later, so it is polled through UsersDao.
        assertEquals(View.GONE, got.findViewById(R.id.share_red_point).getVisibility());
        // GetSharedInfo runs on the test thread, and its "Result" JSON must contain IsReaded "1"
        // for the item.
        waitFor("the read mark", () -> UsersDao.GetSharedInfo(1, 20, 1, share).get("Result").contains("\"IsReaded\":\"1\""));
    }

    @Test
    public void shareGoodsToSelectedMembers() {
        login("13500160004");
        Intent i = new Intent().putExtra("GoodsID", "1008").putExtra("ShopID", "1").putExtra("SharedGroupID", "10604");
        SelectShareMembersActivity s = open(SelectShareMembersActivity.class, i);
        ListView list = (ListView) s.findViewById(R.id.members_list);
        waitFor("the members", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        View first = row(list, 0);
        // all are ticked at first; untick all, then tick one
        click(s, R.id.select_all_rl);
        click(s, R.id.share_submit);
        assertEquals("请至少选择一名团员", ShadowToast.getTextOfLatestToast());
        ImageView tick = (ImageView) first.findViewById(R.id.imgSelect);
        first.findViewById(R.id.check_ll).performClick();
        // The tick's tag becomes the member's mobile once the row is ticked, and the wait uses
        // that.
        waitFor("the tick", () -> "13500160015".equals(tick.getTag()));
        click(s, R.id.share_submit);
        waitForToast("恭喜您，分享成功");
    }

    @Test
    public void leaveACircle() {
        Activity_MyIncome hub = hub("13500160016");
        click(hub, R.id.share_income4);
        MyExitMemberExplainActivity exit = next(hub, MyExitMemberExplainActivity.class);
        // The screen names the circle this member belongs to (10604) before offering to leave.
        waitFor("the circle", () -> text(exit, R.id.showsharedgroupid).startsWith("你现在是10604分享圈的成员"));
        click(exit, R.id.exitmember);
        waitForToast("退出成功");
        assertTrue(exit.isFinishing());
        // A new instance of the screen is opened after leaving, so the text comes from a fresh
        // query showing there is no circle left to leave.
        MyExitMemberExplainActivity again = open(MyExitMemberExplainActivity.class, new Intent());
        waitFor("no circle", () -> text(again, R.id.showsharedgroupid).equals("您还未通过其他分享圈的验证，没有可退出的分享圈！"));
    }
}
