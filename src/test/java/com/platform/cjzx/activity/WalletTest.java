/*
 * Robolectric tests that walk the wallet screens (balance, statements, recharge, withdrawal,
 * coupons, income) and check what they show against the server the app talks to. Each test starts
 * from a logged-in main screen or a directly opened activity, moves on with click and next, and
 * uses waitFor for anything loaded in the background. Tests on a fresh() account first build their
 * own data through server calls, while SEEDED tests read the expected figures for card 10001 from
 * the server before opening the screen. The static helpers read list rows by binding them straight
 * from the adapter, so rows outside the visible area can be checked too.
 */
package com.platform.cjzx.activity;

import static com.platform.cjzx.activity.MineTest.SEEDED;
import static com.platform.cjzx.activity.MineTest.dialogShows;
import static com.platform.cjzx.activity.MineTest.fresh;
import static com.platform.cjzx.activity.MineTest.mine;
import static com.platform.cjzx.activity.MineTest.userId;
import static com.platform.cjzx.activity.MineTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.platform.cjzx.adapter.HomePageAdapter;
import com.platform.cjzx.view.MarqueTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

/** J39 coupons, J40 redeem, J43 balance, J44 statements, J45 recharge, J46 withdraw, J47 income. */
public class WalletTest extends AppTest {

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = list(a, id).getAdapter();
        // Gives -1 while the list has no adapter yet, so a waitFor on a row count keeps polling
        // instead of failing with a NullPointerException before the screen has loaded.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Binds row i of a list the way the screen shows it. */
    static View row(Activity a, int id, int i) {
        return row(list(a, id), i);
    }

    static View row(RecyclerView list, int i) {
        // Creates a holder of the view type row i needs and binds it directly, with no layout
        // pass, so any row can be read whether or not it is on screen; each call returns a newly
        // bound view, not the one the list displays.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        bind(list.getAdapter(), h, i);
        return h.itemView;
    }

    /**
     * The unchecked cast lets a wildcard adapter accept the holder; it holds because row() always
     * creates the holder from the same adapter it binds with.
     */
    @SuppressWarnings("unchecked")
    static <VH extends RecyclerView.ViewHolder> void bind(RecyclerView.Adapter<VH> adapter, RecyclerView.ViewHolder h, int i) {
        adapter.bindViewHolder((VH) h, i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static AccountBalanceActivity balance(MainActivity main) {
        click(main, R.id.account_balance_layout);
        return next(main, AccountBalanceActivity.class);
    }

    /** The home header's module grid (the home list may have scrolled its header away). */
    static RecyclerView homeGrid(MainActivity main) {
        // Looks through the child fragments of every top-level fragment and returns the first
        // MainFrameHome_top that has a view; the result is null until one exists, which callers
        // treat as not ready yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof MainFrameHome_top && c.getView() != null) return (RecyclerView) c.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    static String shownBalance(Activity a) {
        return text(a, R.id.balance_text);
    }

    /** A paid recharge of the customer's wallet, as the payment provider's notice would leave it. */
    static void paidRecharge(long customerNo, int money) {
        // Creates a type 2 recharge order of the given amount for the customer through the server
        // API; the Result field of the response is the new order's id.
        String order = MineTest.call(MineTest.API + "SalesOrder/InsertVIPAndRechargeSOAndDetails/1/" + customerNo
                + "?type=2&money=" + money, "").get("Result").getAsString();
        // Marking the order paid is what credits the wallet, so a false answer fails the test here
        // rather than later as a wrong balance.
        assertTrue(StandInServer.markOrderPaid(order));
    }

    @Test
    public void balanceShowsTheWalletAndOpensStatementRechargeAndWithdrawal() {
        MainActivity main = mine(SEEDED);
        // Read before the screen opens; the shown balance must equal this server string exactly,
        // formatting included.
        String money = wallet(10001).get("balance").getAsString();
        AccountBalanceActivity a = balance(main);
        waitFor("the wallet's balance", () -> shownBalance(a).equals(money));
        click(a, R.id.right_text);
        next(a, BalanceDetailsActivity.class);
        click(a, R.id.recharge_bt);
        next(a, RechargeActivity.class);
        click(a, R.id.withdrawals_bt);
        WithdrawalsActivity w = next(a, WithdrawalsActivity.class);
        // The withdrawal screen shows the same balance twice, once plain and once inside its limit
        // text.
        assertEquals(money, text(w, R.id.account_balance));
        assertEquals("最多可提现" + money + "元", text(w, R.id.max_money));
    }

    @Test
    public void balanceStatementListsTheLedgerAndLoadsTheNextPage() {
        MainActivity main = mine(fresh());
        long no = userId(main);
        // Eleven paid recharges of 1 to 11 make 66 in all, so a fresh account starting at zero
        // shows "66.00"; eleven rows is one more than the first page holds.
        for (int i = 1; i <= 11; i++) paidRecharge(no, i);
        AccountBalanceActivity a = balance(main);
        waitFor("the balance", () -> shownBalance(a).equals("66.00"));
        click(a, R.id.right_text);
        BalanceDetailsActivity d = next(a, BalanceDetailsActivity.class);
        assertEquals("账户明细", text(d, R.id.activitytitle));
        // The first page stops at ten rows; the statement is newest first, so row 0 is the 11.00
        // recharge.
        waitFor("the first page", () -> rows(d, R.id.recycler_view) == 10);
        View newest = row(d, R.id.recycler_view, 0);
        assertEquals("充值", text(newest, R.id.title_name));
        assertEquals("11.00", text(newest, R.id.money_text));
        // Only the date part of the time is compared, since the recharges were made moments ago
        // and the clock time is not fixed.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(newest, R.id.time_text).substring(0, 10));
        // Scrolling to the last row of the first page makes the screen fetch the next page, which
        // adds the one remaining row, the oldest recharge of 1.00.
        list(d, R.id.recycler_view).smoothScrollToPosition(9);
        waitFor("the second page", () -> rows(d, R.id.recycler_view) == 11);
        assertEquals("1.00", text(row(d, R.id.recycler_view, 10), R.id.money_text));
    }

    @Test
    public void catCoinStatementOpensFromMine() {
        MainActivity main = mine(SEEDED);
        click(main, R.id.mall_money_layout);
        MallMoneyActivity m = next(main, MallMoneyActivity.class);
        assertEquals("猫币明细", text(m, R.id.activitytitle));
        waitFor("the coin rows", () -> rows(m, R.id.recycler_view) > 0);
        // The list is newest first, so its last row is the oldest entry, the registration grant.
        View first = row(m, R.id.recycler_view, rows(m, R.id.recycler_view) - 1);
        assertEquals("注册赠送", text(first, R.id.title_name));
        assertEquals("2500猫币", text(first, R.id.money_text));
        // The expected text is built with the same pattern in the JVM's default time zone, so the
        // check does not depend on the zone the test runs in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1551402000L * 1000)), text(first, R.id.time_text));
    }

    @Test
    public void rechargeMakesAnOrderForTheShopAndGoesToPayment() {
        MainActivity main = mine(fresh());
        AccountBalanceActivity a = balance(main);
        click(a, R.id.recharge_bt);
        RechargeActivity r = next(a, RechargeActivity.class);
        assertEquals("充值店铺：示例超市泉城路店", text(r, R.id.shop_name));
        EditText amount = (EditText) r.findViewById(R.id.input_money_et);
        // without an amount the button shows no wait spinner
        Dialog before = ShadowDialog.getLatestDialog();
        // With an empty amount the click must not open a wait dialog, so the latest dialog is
        // still the one from before the click.
        click(r, R.id.recharge_bt);
        assertEquals(before, ShadowDialog.getLatestDialog());
        amount.setText("12.345");
        // The field keeps at most two decimals, dropping the third digit of 12.345 instead of
        // rounding it up.
        assertEquals("12.34", amount.getText().toString());
        click(r, R.id.recharge_bt);
        waitFor("the payment screen", () -> shadowOf(r).peekNextStartedActivity() != null);
        Intent pay = shadowOf(r).getNextStartedActivity();
        assertEquals(SelectPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets from=1, the amount as a double and the id of the order the
        // server just made.
        assertEquals(1, pay.getIntExtra("from", 0));
        assertEquals(12.34, pay.getDoubleExtra("YSMoney", 0), 0);
        assertFalse(pay.getStringExtra("OrderID").isEmpty());

        // a zero amount is refused by the server
        amount.setText("0");
        click(r, R.id.recharge_bt);
        // The server refuses a zero amount, so the screen toasts the failure and starts nothing;
        // getNextStartedActivity above already took the payment intent off the queue, so null here
        // means no new start.
        waitForToast("订单提交失败");
        assertEquals(null, shadowOf(r).getNextStartedActivity());
    }

    @Test
    public void withdrawalChecksItsInputsInDialogs() {
        login(SEEDED);
        String money = wallet(10001).get("balance").getAsString();
        AccountBalanceActivity a = open(AccountBalanceActivity.class, new Intent());
        waitFor("the balance", () -> shownBalance(a).equals(money));
        click(a, R.id.withdrawals_bt);
        WithdrawalsActivity w = next(a, WithdrawalsActivity.class);
        // Each case fills all three fields and names the dialog it expects; the first leaves
        // everything empty and each later one fills one more field, ".5" is refused like an empty
        // amount, and the last asks for the balance plus one.
        String[][] cases = {{"", "", "", "请输入支付宝账号!"}, {"user@mail.example", "", "", "请输入支付宝姓名!"},
                {"user@mail.example", "张三", "", "请输入正确的转账金额!"}, {"user@mail.example", "张三", ".5", "请输入正确的转账金额!"},
                {"user@mail.example", "张三", String.valueOf(Double.parseDouble(money) + 1), "您的提现金额超过账户余额，重新输入！"}};
        for (String[] c : cases) {
            ((EditText) w.findViewById(R.id.ali_number)).setText(c[0]);
            ((EditText) w.findViewById(R.id.ali_name)).setText(c[1]);
            ((EditText) w.findViewById(R.id.input_money)).setText(c[2]);
            click(w, R.id.recharge_bt);
            assertTrue(c[3], dialogShows(c[3]));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // a valid request: the wallet pays it out, with a 提现 row in the statement
        ((EditText) w.findViewById(R.id.input_money)).setText("1.50");
        // The account and name fields still hold the last case's values, so only the amount has to
        // change for a valid request.
        click(w, R.id.recharge_bt);
        waitFor("the withdrawal", () -> dialogShows("已成功取现1.5元，三个工作日内转账到您的支付宝账号，请及时查收！"));
        // Screen and server must both show the balance minus 1.5 with two decimals, e.g. 100.00
        // becomes "98.50".
        String left = String.format("%.2f", Double.parseDouble(money) - 1.5);
        assertEquals(left, text(w, R.id.account_balance));
        assertEquals("最多可提现" + left + "元", text(w, R.id.max_money));
        assertEquals(left, wallet(10001).get("balance").getAsString());
        // The newest record from the statement API must be the withdrawal just made, named 提现 with
        // amount 1.50.
        JsonObject newest = MineTest.call("http://api.example/", "api=erp/balanceRegulationRecord&partner_login_id=bs10001&page=1")
                .getAsJsonObject("response").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("提现 1.50", newest.get("balance_name").getAsString() + " " + newest.get("consume_money").getAsString());
        ShadowDialog.getLatestDialog().dismiss();
        // the server's balance is spent meanwhile: the request is refused
        MineTest.call(MineTest.API + "Interactive.asmx/InsertCusWithdrawals", "CardID=10001&Money=1");
        ((EditText) w.findViewById(R.id.input_money)).setText(left);
        // A withdrawal of 1 made straight on the server leaves less than the balance this screen
        // still shows, so the screen's own limit check passes and the server refuses the request.
        click(w, R.id.recharge_bt);
        waitFor("the refusal", () -> dialogShows("抱歉，操作失败，请稍后再试！"));
        // After the refusal the shown balance stays as it was.
        assertEquals(left, text(w, R.id.account_balance));
    }

    @Test
    public void couponsShowTheRemainderAndTheirUse() {
        MainActivity main = mine(SEEDED);
        click(main, R.id.my_coupon);
        MyCouponActivity c = next(main, MyCouponActivity.class);
        waitFor("the coupons", () -> rows(c, R.id.coupon_list) > 0);
        assertTrue(((MarqueTextView) c.findViewById(R.id.alert_view)).getText().length() > 0);
        assertEquals(View.VISIBLE, c.findViewById(R.id.menu_text).getVisibility());
        int mooncake = -1, used = -1;
        // Each row is bound and its title read to find the two coupons by name, since the test
        // does not fix their order in the list.
        for (int i = 0; i < rows(c, R.id.coupon_list); i++) {
            String name = text(row(c, R.id.coupon_list, i), R.id.title);
            if (name.equals("中秋月饼券")) mooncake = i;
            if (name.equals("购物代金券")) used = i;
        }
        assertEquals(View.GONE, row(c, R.id.coupon_list, mooncake).findViewById(R.id.used_coupon).getVisibility());
        assertEquals("月饼", text(row(c, R.id.coupon_list, mooncake), R.id.tea_text));
        // The bound view is kept because its detail button is clicked below; another row() call
        // would give a new view.
        View spent = row(c, R.id.coupon_list, used);
        assertEquals(View.VISIBLE, spent.findViewById(R.id.used_coupon).getVisibility());
        assertEquals(" 0.00", text(spent, R.id.text_left_price));

        spent.findViewById(R.id.coupon_detail).performClick();
        CouponDetailActivity d = next(c, CouponDetailActivity.class);
        // The used coupon's history has two rows, newest first: the 20.00 use, then its
        // activation.
        waitFor("the coupon's history", () -> rows(d, R.id.coupon_detail_list) == 2);
        assertEquals("20.00", text(row(d, R.id.coupon_detail_list, 0), R.id.money_text));
        assertEquals("激活", text(row(d, R.id.coupon_detail_list, 1), R.id.money_text));
        assertEquals("2019-03-02 10:05:00", text(row(d, R.id.coupon_detail_list, 1), R.id.time_text));
    }

    @Test
    public void redeemingACouponChecksTheCodeAndBindsIt() {
        MainActivity main = mine(fresh());
        click(main, R.id.my_coupon);
        MyCouponActivity c = next(main, MyCouponActivity.class);
        waitFor("the empty view", () -> c.findViewById(R.id.no_coupon_layout).getVisibility() == View.VISIBLE);
        // The codes run in order: blank (empty once trimmed), one the server rejects, then one it
        // accepts and binds to the fresh account.
        String[] codes = {"  ", "12345678", "88661234"};
        for (String code : codes) {
            click(c, R.id.receive_coupon);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.coupon_text)).setText(code);
            dialog.findViewById(R.id.button_right).performClick();
            // A blank code is refused in the app with a toast and the dialog stays open, so it is
            // closed here before the next try; the other codes go to the server.
            if (code.trim().isEmpty()) {
                assertEquals("请输入正确优惠券卡密", ShadowToast.getTextOfLatestToast());
                assertTrue(dialog.isShowing());
                dialog.dismiss();
            } else if (code.equals("12345678")) {
                waitForToast("卡券密码错误");
            }
        }
        // No wait follows the third code inside the loop; this wait for one row covers it, and the
        // empty view must then be gone.
        waitFor("the redeemed coupon", () -> rows(c, R.id.coupon_list) == 1);
        assertEquals("茶叶代金券", text(row(c, R.id.coupon_list, 0), R.id.title));
        assertEquals(" 30.00", text(row(c, R.id.coupon_list, 0), R.id.text_left_price));
        assertEquals(View.GONE, c.findViewById(R.id.no_coupon_layout).getVisibility());
    }

    @Test
    public void incomeShowsTheSharingIncomeAndItsEntries() {
        login(SEEDED);
        // Granted before MainActivity opens, so any check the app makes for these permissions
        // finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // GetAccountDetails returns its data as a JSON string in Result, which is parsed again to
        // read IncomeMoney of the first entry.
        String income = JsonParser.parseString(MineTest.call(MineTest.API + "Interactive.asmx/GetAccountDetails", "cardID=10001")
                .get("Result").getAsString()).getAsJsonArray().get(0).getAsJsonObject().get("IncomeMoney").getAsString();
        MainActivity main = open(MainActivity.class, new Intent());
        // Waits until the header grid exists and holds a HomePageAdapter, so its module items can
        // be bound below.
        waitFor("the home grid", () -> homeGrid(main) != null && homeGrid(main).getAdapter() instanceof HomePageAdapter);
        RecyclerView grid = homeGrid(main);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = row(grid, i);
            // Every grid item is bound and the one labelled 收益 is clicked; the loop does not stop
            // after a match.
            if (text(item, R.id.text_show).equals("收益")) item.findViewById(R.id.relativeLayout).performClick();
        }
        Activity_MyIncome m = next(main, Activity_MyIncome.class);
        waitFor("the income", () -> text(m, R.id.balance_text).equals(income));
        int[] entries = {R.id.share_income1, R.id.share_income4, R.id.share_income5};
        Class<?>[] screens = {SharingCircleActivity.class, MyExitMemberExplainActivity.class, ShareProcess.class};
        for (int i = 0; i < entries.length; i++) {
            click(m, entries[i]);
            // The three entries open their screens in the order of the two arrays, one started
            // activity per click.
            assertEquals(screens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        }
        // the legacy record the login keeps has no circle of its own
        for (int id : new int[]{R.id.share_income2, R.id.share_income3}) {
            // These two entries need a circle of the user's own; without one they toast and start
            // nothing.
            click(m, id);
            assertEquals("您尚未创建分享圈", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(m).getNextStartedActivity());
        }
    }
}
