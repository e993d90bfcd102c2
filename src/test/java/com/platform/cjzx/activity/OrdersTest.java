package com.platform.cjzx.activity;

import static com.platform.cjzx.activity.PaymentTest.dialog;
import static com.platform.cjzx.activity.PaymentTest.message;
import static com.platform.cjzx.activity.PaymentTest.placeOrder;
import static com.platform.cjzx.activity.PaymentTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.platform.cjzx.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** J21 my orders, J22 order detail, J23 acting on an order, J24 reviews, J25 return contact, J68 legacy list. */
public class OrdersTest extends AppTest {

    /** Logs in a customer of its own (a new mobile) and gives its number. */
    static long customer(String mobile) {
        // Whatever login stored under the "UserID" preference is read straight back, so the
        // returned id belongs to this mobile only if login has already written it.
        login(mobile);
        return SharedPreferencesHelper.getLongValue(RuntimeEnvironment.getApplication(), "UserID");
    }

    /** Mine → 我的订单. */
    static Order_activity myOrders() {
        // The location and storage permissions are granted before MainActivity starts, so the app
        // finds them already held when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.tab_user);
        // The order entry is found by its view id only after switching to the Mine tab, so the
        // test waits until findViewById stops returning null before clicking it.
        waitFor("the Mine tab", () -> main.findViewById(R.id.order_date) != null);
        click(main, R.id.order_date);
        return next(main, Order_activity.class);
    }

    /**
     * The tab index selects the fragment in fragmentList. These tests use 0 for all orders and 1
     * for the 待评价 tab. The wait needs an exact count, so a list holding more orders than expected
     * keeps waiting instead of passing.
     */
    static RecyclerView list(Order_activity orders, int tab, int count) {
        RecyclerView rv = ((Order_tabB) orders.fragmentList.get(tab)).xRecyclerView;
        waitFor(count + " orders", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // Measuring and laying out at a fixed 720×1280 with EXACTLY makes the RecyclerView bind
        // holders for the positions that fit on screen. Without this step
        // findViewHolderForAdapterPosition returns null, and a position below the visible area
        // still fails the assertion.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** The row whose first goods line is this goods. */
    static View row(RecyclerView rv, String goods) {
        // Rows are scanned in adapter order and the first match wins, so with two orders whose
        // first goods line is the same, only the earlier row is ever returned. Each step lays the
        // list out again.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (goods.equals(text(v, R.id.goods_name1))) {
                return v;
            }
        }
        throw new AssertionError("no order of " + goods);
    }

    /** The list redraws its rows once a second: waits for the row to show the state. */
    static void shows(RecyclerView rv, String goods, String state) {
        // The row is looked up again on every poll rather than captured once, because the
        // once-a-second redraw can rebind holders and leave an earlier view showing stale text.
        waitFor(goods + " " + state, () -> state.equals(text(row(rv, goods), R.id.order_stuta)));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog showing this message (the requests' own progress dialogs may come after it). */
    static Dialog shown(String message) {
        // A lambda can only capture effectively final locals, so the one-element array carries the
        // matching dialog out of the wait condition.
        Dialog[] found = new Dialog[1];
        waitFor("the dialog " + message, () -> (found[0] = PaymentTest.showing(message)) != null);
        return found[0];
    }

    static void ok(String message) {
        shown(message).findViewById(R.id.btn_ok).performClick();
        // Idling the main looper after the click runs whatever the OK button posted, such as the
        // request it starts, before the test reads anything further.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void myOrdersListTheOrdersAndARowOpensItsDetail() {
        // Each test logs in its own mobile, so orders placed by one test never show up in another
        // test's list counts.
        long c = customer("13512340011");
        String unpaid = placeOrder(c, "FM01004", 2, "FM01006", 1);
        String done = placeOrder(c, "FM01009", 1);
        // State 9 is what this test expects to move the order into the 待评价 tab and to give its row
        // the 评价订单 button.
        StandInServer.setOrderState(done, 9);
        Order_activity orders = myOrders();
        RecyclerView all = list(orders, 0, 2);
        View row = row(all, "原味薯片 104g");
        assertEquals("示例超市泉城路店", text(row, R.id.shop_name));
        assertEquals("已提交", text(row, R.id.order_stuta));
        // The count is the sum of the amounts placed: 2 of FM01004 plus 1 of FM01006 gives 共3件商品.
        assertEquals("共3件商品", text(row, R.id.goods_nummax));
        assertEquals("实付 ¥16.1", text(row, R.id.order_money));
        // The pattern accepts 12 or 13 minutes left, because some seconds pass between placing the
        // order and reading the row's countdown.
        assertTrue(text(row, R.id.button2), text(row, R.id.button2).matches("去支付\\(还剩1[23]分\\d\\d秒\\)"));
        assertEquals("评价订单", text(row(all, "精酿啤酒 500ml"), R.id.button2));
        RecyclerView review = list(orders, 1, 1);
        assertEquals("精酿啤酒 500ml", text(row(review, 0), R.id.goods_name1));

        // linear_all is the row's clickable body; the detail screen is expected to receive the
        // unpaid order's number as its "OrderID" extra.
        row.findViewById(R.id.linear_all).performClick();
        OrderDetailsActivity detail = next(orders, OrderDetailsActivity.class);
        assertEquals(unpaid, detail.getIntent().getStringExtra("OrderID"));
        waitFor("the detail", () -> "已提交".equals(text(detail, R.id.order_status)));
        assertEquals("示例超市泉城路店", text(detail, R.id.shop_name));
        assertEquals("实付 ¥ 16.10", text(detail, R.id.actual_payment));
        assertEquals("支付订单", text(detail, R.id.button2));
        assertEquals(2, ((ListView) detail.findViewById(R.id.list_view)).getAdapter().getCount());
        // back on the screen the order is loaded again and still counts down once a second
        ((TextView) detail.findViewById(R.id.shop_name)).setText("");
        detail.onRestart();
        waitFor("the reload", () -> "示例超市泉城路店".equals(text(detail, R.id.shop_name)));
        // Advancing the main looper's clock by 7 minutes keeps the order inside its payment
        // window, so its status stays 已提交.
        ShadowLooper.idleMainLooper(7, TimeUnit.MINUTES);
        assertEquals("已提交", text(detail, R.id.order_status));
        // 13 minutes later the countdown gives the order up
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        assertEquals("订单已取消", text(detail, R.id.order_status));
        assertEquals("删除订单", text(detail, R.id.button1));

        // after a configuration change the 待评价 tab still lists only its own order
        Order_tabB reviewTab = null;
        // recreate returns the rebuilt activity. Pager fragments are tagged with their position at
        // the end, so ":1" picks the second page; if several match, the last one is kept.
        for (Fragment f : recreate(orders).getSupportFragmentManager().getFragments()) {
            if (f.getTag().endsWith(":1")) {
                reviewTab = (Order_tabB) f;
            }
        }
        assertNotNull(reviewTab);
        RecyclerView again = reviewTab.xRecyclerView;
        waitFor("the review tab again", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
        assertEquals("精酿啤酒 500ml", text(row(again, 0), R.id.goods_name1));
    }

    @Test
    public void actingOnOrdersKeepsListAndDetailInStep() {
        long c = customer("13512340012");
        String unpaid = placeOrder(c, "FM01004", 1);
        String shipped = placeOrder(c, "FM01009", 1);
        String moved = placeOrder(c, "FM01006", 1);
        StandInServer.markOrderPaid(shipped);
        // A paid order set to state 2 shows as 已发货 in the list, with a receive button in the
        // detail; two orders are set up this way.
        StandInServer.setOrderState(shipped, 2);
        StandInServer.markOrderPaid(moved);
        StandInServer.setOrderState(moved, 2);
        Order_activity orders = myOrders();
        RecyclerView all = list(orders, 0, 3);

        // cancel, then delete, in the list
        View row = row(all, "原味薯片 104g");
        row.findViewById(R.id.button1).performClick();
        // dialog() is simply the latest dialog, here the cancel confirmation that the button1
        // click opened.
        dialog().findViewById(R.id.btn_ok).performClick();
        shown("取消订单成功");
        // The server records a cancelled order as state 4 and, once deleted, as 11; both are
        // checked on the server, not only on screen.
        assertEquals(4, state(unpaid, c));
        shows(all, "原味薯片 104g", "已取消");
        // The row is fetched again because the list has redrawn since the cancel, and the
        // cancelled row's button1 now offers deleting.
        row(all, "原味薯片 104g").findViewById(R.id.button1).performClick();
        ok("确认删除吗？");
        shown("删除成功");
        assertEquals(11, state(unpaid, c));

        // receive and return in the detail; the list follows
        row(all, "精酿啤酒 500ml").findViewById(R.id.linear_all).performClick();
        OrderDetailsActivity detail = next(orders, OrderDetailsActivity.class);
        waitFor("the detail", () -> "已发货".equals(text(detail, R.id.order_status)));
        click(detail, R.id.button1);
        ok("确认收货吗？");
        shown("操作成功！");
        assertEquals("已收货", text(detail, R.id.order_status));
        // The receive was done in the detail screen, yet the list row must reach the same status,
        // so the two screens stay consistent.
        shows(all, "精酿啤酒 500ml", "已收货");
        click(detail, R.id.button1);
        ok("确认退货吗？");
        shown("申请退货成功！");
        assertEquals(5, state(shipped, c));
        waitFor("the detail to follow", () -> "退货审核中".equals(text(detail, R.id.order_status)));
        shows(all, "精酿啤酒 500ml", "退货审核中");

        // the shop has moved this one on meanwhile: receiving it is refused
        StandInServer.setOrderState(moved, 3);
        row(all, "矿泉水 550ml").findViewById(R.id.button1).performClick();
        ok("确认收货吗？");
        shown("操作失败！");
        assertEquals("已发货", text(row(all, "矿泉水 550ml"), R.id.order_stuta));
    }

    @Test
    public void reviewingTheGoodsOfACompletedOrder() {
        long c = customer("13512340013");
        String done = placeOrder(c, "FM01004", 1, "FM01006", 2);
        StandInServer.setOrderState(done, 9);
        Order_activity orders = myOrders();
        RecyclerView review = list(orders, 1, 1);
        // On the 待评价 tab the row's button2 opens the goods lines of the completed order, one line
        // for each goods placed (two here).
        row(review, 0).findViewById(R.id.button2).performClick();
        EvaluateList_Activity lines = next(orders, EvaluateList_Activity.class);
        ListView lv = lines.findViewById(R.id.order_detail_lv);
        waitFor("the lines", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        View first = lv.getAdapter().getView(0, null, lv);
        first.findViewById(R.id.btn_comment).performClick();
        CustomCommentActivity comment = next(lines, CustomCommentActivity.class);
        // The submit checks run in order: an empty comment is refused first, then a missing
        // rating, and only with both filled in does the submit reach the server.
        click(comment, R.id.btn_submit);
        waitForToast("评论内容不能为空");
        ((EditText) comment.findViewById(R.id.edt_comment)).setText("很好吃");
        click(comment, R.id.btn_submit);
        waitForToast("请点选商品的评价等级");
        // img_heart4 is one of the rating icons; clicking it supplies the rating that the second
        // refusal asked for.
        click(comment, R.id.img_heart4);
        click(comment, R.id.btn_submit);
        waitForToast("提交成功!");
        assertTrue(comment.isFinishing());
        // Opening the lines again shows the first line reviewed, with the button text 已评论！ and the
        // comment entered above.
        row(review, 0).findViewById(R.id.button2).performClick();
        EvaluateList_Activity again = next(orders, EvaluateList_Activity.class);
        ListView lv2 = again.findViewById(R.id.order_detail_lv);
        waitFor("the lines", () -> lv2.getAdapter() != null && lv2.getAdapter().getCount() == 2);
        View reviewed = lv2.getAdapter().getView(0, null, lv2);
        assertEquals("已评论！", text(reviewed, R.id.btn_comment));
        assertEquals("很好吃", text(reviewed, R.id.txt_my_comment));
    }

    @Test
    public void returnContactShowsTheShop() {
        // The screen is opened directly with a shop number and an order number as extras, without
        // logging in, and loads the shop's name and phone from them.
        ChangeOrBackGoodsActivity contact = open(ChangeOrBackGoodsActivity.class,
                new Intent().putExtra("ShopNO", "1").putExtra("OrderNO", "1019032209150002"));
        waitFor("the contact", () -> text(contact, R.id.shop_name).length() > 0);
        assertEquals("示例超市泉城路店", text(contact, R.id.shop_name));
        assertEquals("0531-86010001", text(contact, R.id.shop_tel));
        click(contact, R.id.tochange);
        // The tochange button opens a dialog whose title is 退货原因; the test checks only that title.
        assertEquals("退货原因", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void legacyOrderListShowsOrdersOrNone() {
        long c = customer("13512340014");
        // Before any order exists the older list shows a toast and makes the un_order view
        // visible.
        MyOrdersActivity none = open(MyOrdersActivity.class, new Intent().putExtra("OrderType", "0"));
        waitForToast("没有查询到订单信息");
        assertEquals(View.VISIBLE, none.findViewById(R.id.un_order).getVisibility());
        String paid = placeOrder(c, "FM01004", 1, "FM01009", 1);
        StandInServer.markOrderPaid(paid);
        String unpaid = placeOrder(c, "FM01006", 1);
        // A new instance is opened after the two orders are placed. The unpaid order placed later
        // is expected at position 0 and the paid one at position 1.
        MyOrdersActivity mine = open(MyOrdersActivity.class, new Intent().putExtra("OrderType", "0"));
        ListView lv = mine.findViewById(R.id.lv_order_list);
        waitFor("the orders", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals(unpaid, text(first, R.id.txt_order_num));
        assertEquals("已下单", text(first, R.id.txt_order_status));
        assertEquals("未发货", text(lv.getAdapter().getView(1, null, lv), R.id.txt_order_status));
        // a row reused for the two-goods order: its second goods opens that goods
        View reused = lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv);
        RecyclerView goods = reused.findViewById(R.id.recyclerview);
        row(goods, 1).findViewById(R.id.orderlistimg).performClick();
        assertEquals("1009", next(mine, GoodsDetailsActivity.class).getIntent().getStringExtra("GoodsID"));
        // rl_order_msg is the row's order-message area; clicking it opens the same detail screen
        // the newer list uses.
        first.findViewById(R.id.rl_order_msg).performClick();
        OrderDetailsActivity detail = next(mine, OrderDetailsActivity.class);
        waitFor("the detail", () -> "已提交".equals(text(detail, R.id.order_status)));
    }
}
