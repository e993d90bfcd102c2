package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.platform.cjzx.bs_bean.SalesOrderDetailsModel;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/** J18 paying an order at the cashier, J19 the result screen, J20 the unreached UnionPay page. */
public class PaymentTest extends AppTest {

    static final String MOBILE = "13800138000";
    static final long CUSTOMER = 10001;

    /** The shop prefs a pick on the map writes (MainActivity_Map); the customer's own shop is 1. */
    static void pickShop(String no, String id) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setString(c, "shop_no", no);
        SharedPreferencesHelper.setString(c, "shop_name", "示例超市泉城路店");
        SharedPreferencesHelper.setString(c, "shop_by_id", id);
        SharedPreferencesHelper.setString(c, "shop_group_no", "1");
    }

    /** Checkout as the cart opens it (two lines), "提交订单", and the cashier it opens. */
    static SelectPayActivity checkout() {
        ArrayList<SalesOrderDetailsModel> lines = new ArrayList<>();
        lines.add(new SalesOrderDetailsModel("FM01004", 0, "FM01004", "原味薯片 104g", 2, 7.5, 15.0, 100f, 7.5, 15.0));
        lines.add(new SalesOrderDetailsModel("FM01006", 0, "FM01006", "矿泉水 550ml", 1, 2.0, 2.0, 100f, 2.0, 2.0));
        BuyGoodsNewActivity buy = open(BuyGoodsNewActivity.class,
                new Intent().putExtra("Details", (Serializable) lines));
        waitFor("the best address", () -> text(buy, R.id.name_and_phone).length() > 0);
        click(buy, R.id.submit_order_layout);
        waitFor("the order", buy::isFinishing);
        return next(buy, SelectPayActivity.class);
    }

    static String orderOf(SelectPayActivity pay) {
        return pay.getIntent().getStringExtra("OrderID");
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    /** The customer's balance as the wallet keeps it. */
    static double balance() {
        String reply = post("api=erp/getCatcoinAndBalance&partner_login_id=bs" + CUSTOMER);
        Matcher m = Pattern.compile("\"balance\":\"([0-9.]+)\"").matcher(reply);
        assertTrue(reply, m.find());
        return Double.parseDouble(m.group(1));
    }

    static String post(String form) {
        try {
            URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), 30010, "/");
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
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
        pickShop("1", "5f1c0a10-0001-4b2e-9a10-000000000001");
        double before = balance();
        SelectPayActivity pay = checkout();
        View yue = pay.findViewById(R.id.yue);
        waitFor("the balance row", () -> yue.getVisibility() == View.VISIBLE);
        assertEquals("可用余额" + String.format("%.2f", before) + "元", text(pay, R.id.yue_text));
        yue.performClick();
        click(pay, R.id.pay);
        Dialog confirm = dialog();
        assertEquals("确认使用余额支付？", message(confirm));
        confirm.findViewById(R.id.btn_ok).performClick();
        waitFor("the payment", pay::isFinishing);
        PaymentSuccessActivity done = next(pay, PaymentSuccessActivity.class);
        // two crisps 14.20 and a water 1.90 at the member prices of the own shop, and 3.00 delivery
        assertEquals(before - 19.10, balance(), 0.001);
        click(done, R.id.pay2);
        next(done, Order_activity.class);
    }

    @Test
    public void alipayEndsUnpaidAndWeChatGetsThePrepayFields() {
        login(MOBILE);
        pickShop("1", "5f1c0a10-0001-4b2e-9a10-000000000001");
        SelectPayActivity pay = checkout();
        click(pay, R.id.zhifubao);
        click(pay, R.id.pay);
        waitFor("the unpaid answer", () -> dialog() != null && dialog().findViewById(R.id.message) != null
                && "支付未完成！".equals(message(dialog())));
        assertTrue(!pay.isFinishing());
        click(pay, R.id.weixin);
        click(pay, R.id.pay);
        WeiXinPayActivity wx = next(pay, WeiXinPayActivity.class);
        waitFor("the prepay fields", wx::isFinishing);
        assertEquals("wx" + orderOf(pay), wx.req.prepayId);
    }

    @Test
    public void unionPayPageLoadsTheGatewayWithTheDeal() {
        // the extras the dead callers (RechargeActivity, Order_item_adapter) would send
        Intent i = new Intent().putExtra("baseURL", MySettings.baseURL_lianhang).putExtra("merId", "M100")
                .putExtra("dealName", "GoodsName").putExtra("dealOrder", "19.1").putExtra("dealFee", "19.10")
                .putExtra("dealReturn", MySettings.dealReturn).putExtra("dealNotify", "n").putExtra("dealSignure", "abc");
        YinLianPayActivity page = open(YinLianPayActivity.class, i);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("联行支付", text(page, R.id.activitytitle));
        assertEquals(MySettings.baseURL_lianhang + "?merId=M100&dealName=GoodsName&dealOrder=19.1&dealFee=19.10&dealReturn="
                + MySettings.dealReturn + "&dealNotify=n&dealSignure=abc&header=false", shadowOf(web).getLastLoadedUrl());
    }
}
