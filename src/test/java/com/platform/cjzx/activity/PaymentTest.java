package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.platform.cjzx.bs_bean.SalesOrderDetailsModel;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

/** J18 paying an order at the cashier, J19 the result screen, J20 the unreached UnionPay page. */
public class PaymentTest extends AppTest {

    /**
     * A seeded customer with a wallet, used by every test that logs in with MOBILE; CUSTOMER is
     * the id the server calls use for it.
     */
    static final String MOBILE = "13800138000";
    static final long CUSTOMER = 10001;

    /**
     * Each shop array is read by index in pickShop: [0] is the shop number, [1] the id stored as
     * "shop_by_id", [2] the shop name.
     */
    static final String[] OWN_SHOP = {"1", "5f1c0a10-0001-4b2e-9a10-000000000001", "示例超市泉城路店"};
    static final String[] OTHER_SHOP = {"2", "5f1c0a10-0002-4b2e-9a10-000000000002", "示例超市经十路店"};

    /** The shop prefs a pick on the map writes (MainActivity_Map:404); the customer's own shop is 1. */
    static void pickShop(String[] shop) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setString(c, "shop_no", shop[0]);
        SharedPreferencesHelper.setString(c, "shop_by_id", shop[1]);
        SharedPreferencesHelper.setString(c, "shop_name", shop[2]);
        // The shop group is always written as "1", whichever shop is picked.
        SharedPreferencesHelper.setString(c, "shop_group_no", "1");
    }

    /** Checkout as the cart opens it (two lines), "提交订单", and the cashier it opens. */
    static SelectPayActivity checkout() {
        ArrayList<SalesOrderDetailsModel> lines = new ArrayList<>();
        lines.add(new SalesOrderDetailsModel("FM01004", 0, "FM01004", "原味薯片 104g", 2, 7.5, 15.0, 100f, 7.5, 15.0));
        lines.add(new SalesOrderDetailsModel("FM01006", 0, "FM01006", "矿泉水 550ml", 1, 2.0, 2.0, 100f, 2.0, 2.0));
        // The cast to Serializable makes the putExtra overload explicit, so the two lines travel
        // as one Serializable extra named "Details".
        BuyGoodsNewActivity buy = open(BuyGoodsNewActivity.class,
                new Intent().putExtra("Details", (Serializable) lines));
        // The test waits until name_and_phone has text, meaning the address lookup has answered,
        // before submitting the order.
        waitFor("the best address", () -> text(buy, R.id.name_and_phone).length() > 0);
        click(buy, R.id.submit_order_layout);
        // The buy screen finishes once the order has been created, and next then takes the cashier
        // activity that it started.
        waitFor("the order", buy::isFinishing);
        return next(buy, SelectPayActivity.class);
    }

    static String orderOf(SelectPayActivity pay) {
        return pay.getIntent().getStringExtra("OrderID");
    }

    static Dialog dialog() {
        // This is the most recent dialog, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }

    /** The last dialog shown that still shows this message, or null. */
    static Dialog showing(String message) {
        Dialog found = null;
        // Every dialog shown so far is checked. Dismissed ones are skipped, and so are dialogs
        // without a message view, such as progress spinners, so message() never meets a null view.
        // The last match is kept, so a newer dialog with the same text wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.message) != null && message.equals(message(d))) {
                found = d;
            }
        }
        return found;
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    /** The customer's balance as the wallet keeps it (C01). */
    static double balance() {
        // The wallet call is a form POST to the root path. The login id is "bs" followed by the
        // customer number, and the balance is read from response.ret_message.balance.
        JsonObject reply = call("POST", "/", "api=erp/getCatcoinAndBalance&partner_login_id=bs" + CUSTOMER);
        return reply.getAsJsonObject("response").getAsJsonObject("ret_message").get("balance").getAsDouble();
    }

    /** The order as the shop keeps it (A39). */
    static JsonObject order(String orderNo, long customer) {
        // A GET with no body; the customer goes in _p2, and the order object is the reply's
        // "Result".
        return call("GET", "/Order/Get?orderNO=" + orderNo + "&_p2=" + customer, null).getAsJsonObject("Result");
    }

    /** What the order costs the customer: its goods after coins, and the delivery fee. */
    static double amount(String orderNo, long customer) {
        JsonObject o = order(orderNo, customer);
        // The amount is the goods total after coins plus the delivery fee: for example, ZFMoney
        // 15.0 and OrderLogisticsMoney 5.0 give 20.0.
        return o.get("ZFMoney").getAsDouble() + o.get("OrderLogisticsMoney").getAsDouble();
    }

    static int state(String orderNo, long customer) {
        return order(orderNo, customer).get("OrderState").getAsInt();
    }

    /** An order of the customer in shop 1 by the checkout's server call (A36), goods id and amount pairs. */
    static String placeOrder(long customer, Object... goods) {
        JsonArray details = new JsonArray();
        // The arguments are read as pairs, such as ("FM01004", 2, "FM01006", 1), giving two detail
        // entries. An odd count overruns the array, and any id that is not a String or amount that
        // is not an Integer throws ClassCastException.
        for (int i = 0; i < goods.length; i += 2) {
            JsonObject d = new JsonObject();
            d.addProperty("FmcgID", (String) goods[i]);
            d.addProperty("BuyAmount", (Integer) goods[i + 1]);
            details.add(d);
        }
        JsonObject body = new JsonObject();
        body.add("Details", details);
        // The receipt packs address, name and mobile into one string separated by "#_#".
        body.addProperty("ReceiptDetails", "济南市历下区泉城路180号#_#张三#_#13800138000");
        try {
            // The whole JSON body is sent as a single form value with an empty key, which is why
            // the form starts with "=". UTF-8 is always supported on Java, so the checked
            // exception is only rethrown.
            String form = "=" + URLEncoder.encode(body.toString(), "UTF-8");
            // _p=1 places the order in shop 1, and the reply's "Result" is the new order number as
            // a string.
            return call("POST", "/SalesOrder/InsertSOAndDetails?_p=1&_p2=" + customer, form).get("Result").getAsString();
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject call(String method, String path, String form) {
        return JsonParser.parseString(http(method, path, form)).getAsJsonObject();
    }

    static String http(String method, String path, String form) {
        try {
            URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), 30010, path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setRequestMethod(method);
            // A body is written only when a form is given; GET calls pass null and send no output.
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws on 4xx and 5xx replies, so a refused call surfaces as a
            // RuntimeException and fails the test instead of returning an error page.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void balancePaymentReachesTheResultScreen() {
        login(MOBILE);
        pickShop(OWN_SHOP);
        double before = balance();
        SelectPayActivity pay = checkout();
        View yue = pay.findViewById(R.id.yue);
        waitFor("the balance row", () -> yue.getVisibility() == View.VISIBLE);
        // The label uses two decimals: a balance of 123.4 must read 可用余额123.40元.
        assertEquals("可用余额" + String.format("%.2f", before) + "元", text(pay, R.id.yue_text));
        yue.performClick();
        click(pay, R.id.pay);
        // The confirmation is located by its message rather than as the latest dialog, so a
        // progress dialog shown after it does not get in the way.
        showing("确认使用余额支付？").findViewById(R.id.btn_ok).performClick();
        waitFor("the payment", pay::isFinishing);
        PaymentSuccessActivity done = next(pay, PaymentSuccessActivity.class);
        assertEquals(1, state(orderOf(pay), CUSTOMER));
        // Paying must lower the wallet by exactly the order's amount as the server computes it;
        // the 0.001 margin absorbs floating-point error.
        assertEquals(before - amount(orderOf(pay), CUSTOMER), balance(), 0.001);
        click(done, R.id.pay1);
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TOP checks only that flag, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        click(done, R.id.pay2);
        next(done, Order_activity.class);
    }

    /** 中秋月饼券's remaining amount as the customer's coupon list gives it (B01). */
    static double mooncakeRemainder() {
        // "Result" is itself a JSON string holding the coupon array, so it is parsed a second
        // time. If no coupon has that name, -1 is returned.
        String list = MineTest.call(MineTest.API + "Interactive.asmx/GetCusCoupon", "cardID=" + CUSTOMER).get("Result").getAsString();
        for (JsonElement e : JsonParser.parseString(list).getAsJsonArray()) {
            if (e.getAsJsonObject().get("CouponName").getAsString().equals("中秋月饼券")) return e.getAsJsonObject().get("RemainAmount").getAsDouble();
        }
        return -1;
    }

    static SelectPayActivity cashier(String orderNo, long customer) {
        // The cashier is opened directly with the server's amount as "YSMoney", skipping checkout,
        // for orders created by placeOrder.
        return open(SelectPayActivity.class, new Intent().putExtra("OrderID", orderNo).putExtra("ShopID", OWN_SHOP[0])
                .putExtra("YSMoney", amount(orderNo, customer)));
    }

    @Test
    public void couponPaysAnOrderWithinItsRemainder() {
        login(MOBILE);
        pickShop(OWN_SHOP);
        // This cashier belongs to customer 10613 and is opened first so its coupon check runs
        // alongside the rest of the test; its row is only checked at the end.
        SelectPayActivity none = cashier(placeOrder(10613, "FM01004", 1), 10613);
        // an order above the coupon's remainder is refused at the cashier
        SelectPayActivity big = cashier(placeOrder(CUSTOMER, "FM01004", 8), CUSTOMER);
        waitFor("the coupon row", () -> big.findViewById(R.id.coupon).getVisibility() == View.VISIBLE);
        click(big, R.id.coupon);
        click(big, R.id.pay);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.left_no_enough).getVisibility());
        assertEquals(0, state(orderOf(big), CUSTOMER));

        double before = mooncakeRemainder();
        SelectPayActivity pay = checkout();
        waitFor("the coupon row", () -> pay.findViewById(R.id.coupon).getVisibility() == View.VISIBLE);
        click(pay, R.id.coupon);
        click(pay, R.id.pay);
        // button_Right is the confirming button of the coupon dialog.
        dialog().findViewById(R.id.button_Right).performClick();
        waitFor("the payment", pay::isFinishing);
        next(pay, PaymentSuccessActivity.class);
        assertEquals(1, state(orderOf(pay), CUSTOMER));
        // The coupon remainder must drop by the order's amount, the same check the balance test
        // makes on the wallet.
        assertEquals(before - amount(orderOf(pay), CUSTOMER), mooncakeRemainder(), 0.001);

        // a customer without a coupon gets no coupon row once the check has answered
        waitFor("the coupon check", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(e -> e.getClassName().startsWith(SelectPayActivity.class.getName()))));
        assertEquals(View.GONE, none.findViewById(R.id.coupon).getVisibility());
    }

    @Test
    public void vipCardPaidWithCatCoins() {
        String mobile = MineTest.fresh();
        MainActivity main = MineTest.mine(mobile);
        // Two thousand coins are given so that the label reads 可用猫币2000 and the whole amount can
        // go to the card.
        StandInServer.giveCoins(mobile, 2000);
        click(main, R.id.open_vip);
        MembershipCardActivity card = next(main, MembershipCardActivity.class);
        waitFor("the VIP records", () -> !text(card, R.id.isopen_text).isEmpty());
        click(card, R.id.commit_order);
        waitFor("the payment screen", () -> shadowOf(card).peekNextStartedActivity() != null);
        SelectPayActivity pay = next(card, SelectPayActivity.class);
        View coins = pay.findViewById(R.id.mall_coin);
        waitFor("the cat-coin row", () -> coins.getVisibility() == View.VISIBLE);
        assertEquals("可用猫币2000", text(pay, R.id.mall_text));
        click(pay, R.id.mall_select);
        click(pay, R.id.pay);
        waitFor("the payment", pay::isFinishing);
        next(pay, PaymentSuccessActivity.class);
        long customer = SharedPreferencesHelper.getLongValue(pay, "UserID");
        assertEquals(9, state(orderOf(pay), customer)); // a paid card order is complete
        JsonObject wallet = call("POST", "/", "api=erp/getCatcoinAndBalance&partner_login_id=bs" + customer);
        // The card order spends all 2000 coins, so the wallet's catcoin_number must fall to 0.
        assertEquals(0, wallet.getAsJsonObject("response").getAsJsonObject("ret_message").get("catcoin_number").getAsInt());
    }

    @Test
    public void alipayEndsUnpaidAndWeChatGetsThePrepayFields() {
        login(MOBILE);
        pickShop(OWN_SHOP);
        SelectPayActivity pay = checkout();
        click(pay, R.id.zhifubao);
        click(pay, R.id.pay);
        // Alipay answers unpaid here: the cashier stays open and the order remains at state 0.
        waitFor("the unpaid answer", () -> showing("支付未完成！") != null);
        assertTrue(!pay.isFinishing());
        assertEquals(0, state(orderOf(pay), CUSTOMER));
        click(pay, R.id.weixin);
        click(pay, R.id.pay);
        WeiXinPayActivity wx = next(pay, WeiXinPayActivity.class);
        waitFor("the prepay fields", wx::isFinishing);
        // The WeChat screen finishes once the prepay fields arrive; its prepayId must be "wx"
        // followed by the order number.
        assertEquals("wx" + orderOf(pay), wx.req.prepayId);
        assertEquals(0, state(orderOf(pay), CUSTOMER));
    }

    @Test
    public void balanceRowOnlyForTheOwnShopAndARefusedPaymentFails() {
        login(MOBILE);
        pickShop(OTHER_SHOP);
        // The other shop's checkout runs first, and its row is checked only after the own-shop
        // balance row has appeared, which gives both cashiers time to answer.
        SelectPayActivity other = checkout();
        pickShop(OWN_SHOP);
        SelectPayActivity pay = checkout();
        View yue = pay.findViewById(R.id.yue);
        waitFor("the balance row", () -> yue.getVisibility() == View.VISIBLE);
        // an order of another shop than the customer's own has no balance row
        assertEquals(View.GONE, other.findViewById(R.id.yue).getVisibility());
        double before = balance();
        // the order is paid meanwhile (an Alipay notice); the wallet then refuses it
        assertTrue(StandInServer.markOrderPaid(orderOf(pay)));
        yue.performClick();
        click(pay, R.id.pay);
        showing("确认使用余额支付？").findViewById(R.id.btn_ok).performClick();
        waitForToast("支付失败");
        assertTrue(!pay.isFinishing());
        assertEquals(before, balance(), 0.001);
    }

    @Test
    public void orderListSheetsTellTooLittleBalanceAndAnUnpaidAlipay() {
        login("13512340001");
        long customer = SharedPreferencesHelper.getLongValue(RuntimeEnvironment.getApplication(), "UserID");
        placeOrder(customer, "FM01004", 2, "FM01006", 1);
        Order_activity list = open(Order_activity.class, new Intent());
        Order_tabB all = (Order_tabB) list.fragmentList.get(0);
        // The customer has exactly one order, placed just before, so the list must hold exactly
        // one row.
        waitFor("the orders", () -> all.xRecyclerView.getAdapter() != null && all.xRecyclerView.getAdapter().getItemCount() == 1);
        View row = OrdersTest.row(all.xRecyclerView, 0);
        row.findViewById(R.id.button2).performClick();
        sheetItem("余额支付").performClick();
        waitForToast("余额不足");
        // After the 余额不足 failure no CustomProgressDialog may still be showing.
        assertFalse("the wait spinner stays", ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof CustomProgressDialog && d.isShowing()));
        row.findViewById(R.id.button2).performClick();
        sheetItem("支付宝支付").performClick();
        waitFor("the unpaid answer", () -> showing("未完成支付！") != null);
    }

    /** The item of the last action sheet shown. */
    static View sheetItem(String text) {
        // The item is found by its text in the latest dialog's view tree, and the assertion names
        // the missing item on failure.
        View v = StartAppTest.findText(dialog().getWindow().getDecorView(), text);
        assertTrue("no sheet item " + text, v != null);
        return v;
    }

    @Test
    public void unionPayPageLoadsTheGatewayWithTheDeal() {
        // the extras the dead callers (RechargeActivity, Order_item_adapter) would send
        Intent i = new Intent().putExtra("baseURL", MySettings.baseURL_lianhang).putExtra("merId", "M100")
                .putExtra("dealName", "GoodsName").putExtra("dealOrder", "19.1").putExtra("dealFee", "19.10")
                .putExtra("dealReturn", MySettings.dealReturn).putExtra("dealNotify", "n").putExtra("dealSignure", "abc");
        // The page appends every extra to the gateway base URL as a query parameter, adds
        // header=false, and loads the result into its WebView.
        YinLianPayActivity page = open(YinLianPayActivity.class, i);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("联行支付", text(page, R.id.activitytitle));
        assertEquals(MySettings.baseURL_lianhang + "?merId=M100&dealName=GoodsName&dealOrder=19.1&dealFee=19.10&dealReturn="
                + MySettings.dealReturn + "&dealNotify=n&dealSignure=abc&header=false", shadowOf(web).getLastLoadedUrl());
    }
}
