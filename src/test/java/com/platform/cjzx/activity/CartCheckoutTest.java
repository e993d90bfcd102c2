/*
 * Robolectric tests that drive the cart, checkout and address-book screens end to end against the
 * test server, each logging in its own phone number so carts and addresses never mix between
 * tests. Setup goes through the app's own paths: toCart adds goods from the goods detail, address
 * keeps addresses through the API, and cartTab launches MainActivity and waits for the cart's
 * second load. Screens opened for a result only report back when backTo passes their result to the
 * caller. The map picker reads the static LocationClient and PoiSearch test hooks, which noFix
 * resets after every test.
 */
package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.bs_bean.SalesOrderDetailsModel;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.util.Arrays;
import java.util.List;

/** J16 edit the cart, J17 confirm an order, J36 address book, J37 add an address, J38 edit or delete one. */
public class CartCheckoutTest extends AppTest {

    /**
     * Runs after each test and clears both static test hooks, so a fix or place list set by one
     * test cannot reach a later test's map picker.
     */
    @After
    public void noFix() {
        LocationClient.setTestLocation(null);
        PoiSearch.setTestPlaces(null);
    }

    /** Puts goods into the logged-in customer's cart in 经十路店 through the detail's "加入购物车". */
    static void toCart(String fmcgNo, int amount) {
        // Opens the goods detail in shop "2" for this goods number.
        GoodsDetailsActivity detail = GoodsTest.detail("2", fmcgNo);
        // Taps "+" amount − 1 times: amount 2 gives one tap, and amount 1 or less gives none.
        for (int i = 1; i < amount; i++) {
            click(detail, R.id.add_img);
        }
        // Clears earlier toasts first, so the wait below is checked against this add's toast and
        // not an earlier "成功加入购物车".
        ShadowToast.reset();
        click(detail, R.id.join_cart);
        waitForToast("成功加入购物车");
    }

    /** Keeps an address for the logged-in customer (setup through the app's own call). */
    static void address(Activity a, String name, String mobile, String line1, double lng, double lat) {
        // A one-slot array because the anonymous subscriber and the waitFor lambda can only
        // capture effectively final locals, yet both must see the flag change.
        boolean[] done = {false};
        // Only onNext sets the flag, and the returned id is ignored; if the call fails, done stays
        // false and the wait below cannot end through it.
        new PostAllApi.ApiBuilder(new NewSubscriber<String>(a) {
            @Override
            public void onNext(String id) {
                done[0] = true;
            }
        }).build().addAddress(SharedPreferencesHelper.getLongValue(a, "UserID"), mobile, name, "山东省", "济南市", "历下区", "经十路",
                line1, "1单元101", String.valueOf(lng), String.valueOf(lat));
        // The user id comes from the stored "UserID", so login must run before this; lng and lat
        // travel as strings in that order.
        waitFor("the address", () -> done[0]);
    }

    /**
     * rows is the number of distinct cart lines expected, not the number of pieces.
     */
    static MainActivity cartTab(int rows) {
        // toCart stored the shop; without it launch waits for MainActivity's own shop reply, which
        // builds the tabs (else launch may look up the home list before it exists)
        SharedPreferencesHelper.setString(RuntimeEnvironment.getApplication(), "shop_no", "");
        // Launches without the shop reply, since the shop was just reset above.
        MainActivity main = StartAppTest.launch(false);
        RecyclerView list = main.findViewById(R.id.shopping_cart_lv);
        // the cart loads on resume and again for the tab, each into a new adapter: rows of the
        // first one would be replaced by the second load after a "+"
        waitFor("the first load", () -> list.getAdapter().getItemCount() == rows);
        // The first adapter is kept so the next wait can tell the tab's reload apart from the load
        // done on resume.
        RecyclerView.Adapter<?> first = list.getAdapter();
        click(main, R.id.tab_cart);
        // getChildCount counts only laid-out views, so this also ensures row() below can reach
        // every line through getChildAt.
        waitFor("the cart rows", () -> list.getAdapter() != first && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return main;
    }

    /**
     * n indexes the laid-out children, so it matches the cart position only while every row is on
     * screen.
     */
    static View row(MainActivity main, int n, int id) {
        RecyclerView list = main.findViewById(R.id.shopping_cart_lv);
        return list.getChildAt(n).findViewById(id);
    }

    @Test
    public void j16CartTabTicksChangesDeletesAndBuys() {
        // Each test uses its own number, so the cart starts with only what this test adds.
        login("13709120101");
        toCart("1006", 1);
        toCart("1007", 2);
        // Three lines holding 1 + 2 + 1 pieces, which is why the tab badge reads 4 and cartTab
        // waits for 3 rows.
        toCart("1008", 1);
        MainActivity main = cartTab(3);
        assertEquals("矿泉水 550ml", ((TextView) row(main, 0, R.id.goods_name)).getText().toString());
        assertEquals("4", text(main, R.id.tab_cart_num));

        // "+" on 冰红茶 (2 → 3), then the total of all ticked
        row(main, 1, R.id.btn_add).performClick();
        waitFor("the new amount", () -> "3".equals(((TextView) row(main, 1, R.id.buy_amount)).getText().toString()));
        // This tap ticks every row; the total then counts 冰红茶 at 3 pieces.
        click(main, R.id.check_all);
        assertEquals("22.40", text(main, R.id.sum_money));

        // delete 橙汁 after the question
        click(main, R.id.check_all);
        row(main, 2, R.id.goods_cb).performClick();
        click(main, R.id.btn_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除选中商品", ((TextView) ask.findViewById(R.id.text_cart_dialog)).getText().toString());
        ask.findViewById(R.id.button_right).performClick();
        RecyclerView list = main.findViewById(R.id.shopping_cart_lv);
        waitFor("two rows", () -> list.getAdapter().getItemCount() == 2);
        // After 橙汁 (1 piece) goes, the remaining lines hold 1 + 3 pieces, giving the badge 4.
        waitFor("the badge", () -> "4".equals(text(main, R.id.tab_cart_num)));

        // buy what is ticked
        click(main, R.id.check_all);
        click(main, R.id.btn_purchase);
        // getNextStartedActivity also removes the intent, so a second call would not see it again.
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyGoodsNewActivity.class.getName(), buy.getComponent().getClassName());
        // The "Details" extra carries the ticked lines as SalesOrderDetailsModel; index 1 is 冰红茶
        // with the amount raised to 3.
        List<?> lines = (List<?>) buy.getSerializableExtra("Details");
        assertEquals(2, lines.size());
        assertEquals(3, ((SalesOrderDetailsModel) lines.get(1)).getBuyAmount());
    }

    @Test
    public void j16CartChecksTheAmountAndTheTicks() {
        login("13709120102");
        toCart("1009", 1);
        MainActivity main = cartTab(1);
        // The single line holds 1 piece, so "−" is refused with a toast instead of going to 0.
        row(main, 0, R.id.btn_minus).performClick();
        assertEquals("购买数量不能低于1个！", ShadowToast.getTextOfLatestToast());
        // Nothing is ticked yet, so both purchase and delete are refused; delete still opens its
        // dialog, but with a different text from the confirm asked in the first test.
        click(main, R.id.btn_purchase);
        assertEquals("请选择要购买的商品~", ShadowToast.getTextOfLatestToast());
        click(main, R.id.btn_delete);
        assertEquals("请选择要删除的商品", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_cart_dialog)).getText().toString());
    }

    /** Taps the sheet's row with this text. */
    static void sheet(String title, String item) {
        // Assumes the latest dialog is the action sheet and checks its title before looking for
        // the row.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.action_sheet_title)).getText().toString());
        ViewGroup items = d.findViewById(R.id.action_sheet_items);
        // Compares each row's text for an exact match and clicks the first one found; if no row
        // matches, the AssertionError fails the test.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Finishes a screen started for a result and hands its result back to the caller. */
    static void backTo(Activity caller, ShadowActivity.IntentForResult started, Activity done) {
        // The finished screen must already be finishing; Robolectric does not deliver the result
        // by itself, so its result code and intent are handed to the caller's onActivityResult
        // here.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Runs the work the caller posted while handling the result, so the assertions that follow
        // see the updated views.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void j17CheckoutPicksAddressDeliveryRemarkAndReachesPayment() {
        login("13709120103");
        // Gives this account 500 coins, which the mall-coin box later spends.
        StandInServer.giveCoins("13709120103", 500);
        toCart("1010", 1);
        toCart("1011", 2);
        toCart("1012", 1);
        MainActivity main = cartTab(3);
        // The first address kept is the one checkout shows at the start, as the name and phone
        // checks below confirm.
        address(main, "赵敏", "13709120103", "经十路9000号", 117.07, 36.65);
        address(main, "周芷若", "13709120113", "香港中路1号", 120.38, 36.07);
        click(main, R.id.check_all);
        click(main, R.id.btn_purchase);
        BuyGoodsNewActivity buy = next(main, BuyGoodsNewActivity.class);
        waitFor("the checkout data", () -> !text(buy, R.id.name_and_phone).isEmpty());
        assertEquals("赵敏  13709120103", text(buy, R.id.name_and_phone));
        assertEquals("济南市历下区经十路9000号", text(buy, R.id.text_receive_address));
        assertEquals("送货上门", text(buy, R.id.send_method));
        assertEquals("¥ 3.00", text(buy, R.id.send_money));
        assertEquals("普通会员不享受折扣", text(buy, R.id.rank_discount));
        assertEquals("¥ 94.60", text(buy, R.id.goods_real_price));
        // Goods 94.60 plus delivery 3.00 for the Jinan address gives 97.60.
        assertEquals("¥ 97.60", text(buy, R.id.text_price));
        // ticked, the customer's 500 cat-coins pay 5 yuan
        click(buy, R.id.checkbox_mallcoin);
        // The 500 coins take 5.00 off: 97.60 − 5.00 = 92.60; unticking restores 97.60.
        waitFor("the coins", () -> text(buy, R.id.text_price).equals("¥ 92.60"));
        click(buy, R.id.checkbox_mallcoin);
        assertEquals("¥ 97.60", text(buy, R.id.text_price));
        // two of the three lines, the arrow shows all
        ListView goods = buy.findViewById(R.id.listView_goods);
        // Only two of the three lines are listed until the arrow expands the list.
        assertEquals(2, goods.getAdapter().getCount());
        click(buy, R.id.show_goods_arrow);
        assertEquals(3, goods.getAdapter().getCount());

        // the other address from the chooser, which shows both
        click(buy, R.id.receive_address);
        // The chooser is started for a result, so the request is kept for backTo.
        ShadowActivity.IntentForResult chooser = shadowOf(buy).getNextStartedActivityForResult();
        SelectAddressActivity select = open(SelectAddressActivity.class, chooser.intent);
        ListView rows = select.findViewById(R.id.lv_address_list);
        waitFor("the addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Builds the row view for position 1 from the adapter and clicks it, choosing the second
        // address without needing the list to be laid out.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        backTo(buy, chooser, select);
        assertEquals("周芷若  13709120113", text(buy, R.id.name_and_phone));
        assertEquals("¥ 10.00", text(buy, R.id.send_money));
        // The second address's delivery fee is 10.00, so the total becomes 94.60 + 10.00 = 104.60.
        assertEquals("¥ 104.60", text(buy, R.id.text_price));

        // pick-up in the shop costs no delivery; online payment; a remark
        click(buy, R.id.send_method_layout);
        sheet("请选择配送方式", "到店自提");
        assertEquals("到店自提", text(buy, R.id.send_method));
        // Pick-up drops the delivery fee, leaving only the goods' 94.60.
        assertEquals("¥ 94.60", text(buy, R.id.text_price));
        // delivery again costs the chosen address's fee
        click(buy, R.id.send_method_layout);
        sheet("请选择配送方式", "送货上门");
        // Returning to delivery uses the chosen address's 10.00, not the 3.00 of the first
        // address.
        assertEquals("¥ 10.00", text(buy, R.id.send_money));
        assertEquals("¥ 104.60", text(buy, R.id.text_price));
        click(buy, R.id.send_method_layout);
        // Pick-up is the final choice, so the order goes to payment at 94.6.
        sheet("请选择配送方式", "到店自提");
        click(buy, R.id.pay_method_layout);
        sheet("请选择支付方式", "在线支付");
        click(buy, R.id.layout_remark);
        ShadowActivity.IntentForResult remarkStart = shadowOf(buy).getNextStartedActivityForResult();
        RemarksActivity remarks = open(RemarksActivity.class, remarkStart.intent);
        ((EditText) remarks.findViewById(R.id.edit_view)).setText("下午送到");
        // The counter shows the four characters of "下午送到" against the 50 allowed.
        assertEquals("4/50", text(remarks, R.id.num_view));
        click(remarks, R.id.finish_view);
        backTo(buy, remarkStart, remarks);
        assertEquals("下午送到", text(buy, R.id.text_remark));

        click(buy, R.id.submit_order_layout);
        waitForToast("提交订单成功！");
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(SelectPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the shop id stored under "shop_by_id", a non-empty order id and
        // the amount due.
        assertEquals(SharedPreferencesHelper.getStringValue(buy, "shop_by_id"), pay.getStringExtra("ShopID"));
        assertFalse(pay.getStringExtra("OrderID").isEmpty());
        // 94.6 is the goods alone: pick-up charges no delivery and the coins box is unticked.
        assertEquals(94.6, pay.getDoubleExtra("YSMoney", 0), 0.001);
        // the bought lines have left the cart
        main.sendBroadcast(new Intent("com.platform.cjzx.REFRESHCART"));
        waitFor("the empty cart", () -> main.findViewById(R.id.layout_show_none_goods).isShown());
    }

    @Test
    public void j17SubmitNeedsAnAddress() {
        login("13709120104");
        // "Buy now" from the detail skips the cart and goes straight to checkout.
        GoodsDetailsActivity detail = GoodsTest.detail("2", "1013");
        click(detail, R.id.button_buy_now);
        BuyGoodsNewActivity buy = next(detail, BuyGoodsNewActivity.class);
        // With no address, the pay-method text is the sign that the checkout data has arrived.
        waitFor("the checkout data", () -> !text(buy, R.id.text_pay_method).isEmpty());
        assertTrue(buy.findViewById(R.id.text_add_address).isShown());
        click(buy, R.id.submit_order_layout);
        assertEquals("请先选择收货地址！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Changing the delivery method also needs an address first and gives the same toast.
        click(buy, R.id.send_method_layout);
        assertEquals("请先选择收货地址！", ShadowToast.getTextOfLatestToast());
        // the chooser has none yet; its "+" opens the new-address form for this shop
        click(buy, R.id.receive_address);
        SelectAddressActivity select = open(SelectAddressActivity.class, shadowOf(buy).getNextStartedActivityForResult().intent);
        waitFor("the empty view", () -> select.findViewById(R.id.un_address).isShown());
        click(select, R.id.address_img);
        Intent form = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(MyAddressAddActivity.class.getName(), form.getComponent().getClassName());
        // The new-address form is opened for the same shop "2".
        assertEquals("2", form.getStringExtra("shopId"));
    }

    /** Mine's 收货地址 as a user reaches it after the app's start. */
    static MyAddressManageActivity addressBook(MainActivity main) {
        click(main, R.id.tab_user);
        click(main, R.id.address);
        return next(main, MyAddressManageActivity.class);
    }

    static ListView bookRows(MyAddressManageActivity book, int n) {
        ListView rows = book.findViewById(R.id.lv_address_list);
        // The adapter may still be null before the first load, so the wait checks for that before
        // counting.
        waitFor(n + " addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == n);
        return rows;
    }

    static String rowText(ListView rows, int n, int id) {
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so it
        // reflects the adapter's data even before layout.
        return ((TextView) rows.getAdapter().getView(n, null, rows).findViewById(id)).getText().toString();
    }

    static MyAddressEditActivity editRow(MyAddressManageActivity book, ListView rows, int n, ShadowActivity.IntentForResult[] started) {
        // Clicks the pencil on a freshly built row view of position n.
        rows.getAdapter().getView(n, null, rows).findViewById(R.id.img_edit).performClick();
        // started is an out-parameter: its slot gets the request so the caller can later pass it
        // to backTo.
        started[0] = shadowOf(book).getNextStartedActivityForResult();
        return open(MyAddressEditActivity.class, started[0].intent);
    }

    @Test
    public void j36j38AddressBookEditsAndDeletes() {
        login("13709120105");
        MainActivity main = StartAppTest.launch(false);
        address(main, "赵敏", "13709120105", "经十路9000号", 117.07, 36.65);
        address(main, "周芷若", "13709120115", "泉城路100号", 117.02, 36.66);
        MyAddressManageActivity book = addressBook(main);
        ListView rows = bookRows(book, 2);
        assertEquals("赵敏", rowText(rows, 0, R.id.txt_name));
        // The row joins "收货地址:", province, city, district and street, then line1: 山东省济南市历下区经十路 +
        // 泉城路100号.
        assertEquals("收货地址:山东省济南市历下区经十路泉城路100号", rowText(rows, 1, R.id.txt_address));

        // edit the first: new name, saved, the book reloads
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MyAddressEditActivity edit = editRow(book, rows, 0, started);
        assertEquals("赵敏", ((EditText) edit.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("经十路9000号", text(edit, R.id.txt_address));
        ((EditText) edit.findViewById(R.id.edt_name)).setText("赵敏敏");
        click(edit, R.id.menu_text);
        waitForToast("修改成功");
        backTo(book, started[0], edit);
        // The book reloads after the result and may swap adapters, so the wait checks for null
        // before reading row 0.
        waitFor("the new name", () -> rows.getAdapter() != null && "赵敏敏".equals(rowText(rows, 0, R.id.txt_name)));

        // delete the second after the question
        MyAddressEditActivity second = editRow(book, bookRows(book, 2), 1, started);
        click(second, R.id.btn_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认删除吗？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.btn_ok).performClick();
        waitForToast("删除成功");
        backTo(book, started[0], second);
        // After the delete, only the renamed first address remains.
        assertEquals("赵敏敏", rowText(bookRows(book, 1), 0, R.id.txt_name));
    }

    @Test
    public void j36j37AddAnAddressPickedOnTheMap() {
        login("13709120106");
        MainActivity main = StartAppTest.launch(false);
        MyAddressManageActivity book = addressBook(main);
        // A fresh account has no addresses, so the book shows its empty view.
        waitFor("the empty view", () -> book.findViewById(R.id.un_address).isShown());

        click(book, R.id.address_img);
        ShadowActivity.IntentForResult formStart = shadowOf(book).getNextStartedActivityForResult();
        assertEquals("2", formStart.intent.getStringExtra("shopId"));
        MyAddressAddActivity form = open(MyAddressAddActivity.class, formStart.intent);

        // the picker: a fix in 经十路 and two places near it
        BDLocation fix = new BDLocation();
        fix.setLatitude(36.652);
        fix.setLongitude(117.075);
        fix.setProvince("山东省");
        fix.setCity("济南市");
        fix.setDistrict("历下区");
        fix.setStreet("经十路");
        fix.setPoiList(Arrays.asList(new Poi("经十路")));
        // The picker's location and nearby-place search read these static hooks, which noFix
        // clears after the test.
        LocationClient.setTestLocation(fix);
        PoiSearch.setTestPlaces(Arrays.asList(place("阳光小区", "经十路9001号", 117.076, 36.653), place("银座商城", "经十路9002号", 117.074, 36.651)));
        click(form, R.id.txt_address);
        ShadowActivity.IntentForResult pickStart = shadowOf(form).getNextStartedActivityForResult();
        XuanZeJieDao picker = open(XuanZeJieDao.class, pickStart.intent);
        ListView places = picker.findViewById(R.id.datalist);
        waitFor("the places", () -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
        // Chooses position 1, 银座商城.
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1);
        backTo(form, pickStart, picker);
        // The form shows the place's city, name and, in brackets, its address.
        assertEquals("济南市银座商城(经十路9002号)", text(form, R.id.txt_address));

        ((EditText) form.findViewById(R.id.edt_name)).setText("赵敏");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13709120106");
        ((EditText) form.findViewById(R.id.edt_address_detail)).setText("3号楼");
        click(form, R.id.menu_text);
        // Saving is asynchronous, so the test waits until the form finishes itself before passing
        // its result back.
        waitFor("the saved address", () -> form.isFinishing());
        backTo(book, formStart, form);
        ListView rows = bookRows(book, 1);
        // The kept row shows the fixed province, city, district and street from the fix, then the
        // place's address; the place's name is not part of it.
        assertEquals("收货地址:山东省济南市历下区经十路经十路9002号", rowText(rows, 0, R.id.txt_address));
    }

    static PoiInfo place(String name, String address, double lng, double lat) {
        PoiInfo p = new PoiInfo();
        p.name = name;
        p.address = address;
        p.city = "济南市";
        // LatLng takes latitude first, the reverse of this helper's lng, lat order.
        p.location = new LatLng(lat, lng);
        return p;
    }

    @Test
    public void j37j38AddressFormsCheckTheirFields() {
        login("13709120107");
        // The add form is opened directly with shop "2", without the address book.
        MyAddressAddActivity form = open(MyAddressAddActivity.class, new Intent().putExtra("shopId", "2"));
        click(form, R.id.menu_text);
        assertEquals("收货人姓名不能为空！", ShadowToast.getTextOfLatestToast());
        EditText phone = form.findViewById(R.id.edt_phone);
        // The phone number is checked when the field loses focus: it gets focus, takes a 5-digit
        // number, then focus moves to the name field.
        phone.requestFocus();
        phone.setText("12345");
        form.findViewById(R.id.edt_name).requestFocus();
        assertEquals("请填写正确的电话号码", ShadowToast.getTextOfLatestToast());

        XuanZeJieDao picker = open(XuanZeJieDao.class, new Intent().putExtra("shopId", "2"));
        EditText search = picker.findViewById(R.id.tit);
        // Clearing a query that was just typed raises the empty-query toast without tapping
        // search.
        search.setText("小区");
        search.setText("");
        assertEquals("请输入查询条件！", ShadowToast.getTextOfLatestToast());

        // The form serves as the context for the API call that keeps an address.
        address(form, "赵敏", "13709120107", "经十路9000号", 117.07, 36.65);
        MyAddressManageActivity book = open(MyAddressManageActivity.class, new Intent());
        // The request is not passed to backTo later, so a throwaway array takes it.
        MyAddressEditActivity edit = editRow(book, bookRows(book, 1), 0, new ShadowActivity.IntentForResult[1]);
        ((EditText) edit.findViewById(R.id.edt_phone)).setText("");
        click(edit, R.id.menu_text);
        assertEquals("请填写电话号码！", ShadowToast.getTextOfLatestToast());
        // The failed check keeps the edit screen open.
        assertFalse(edit.isFinishing());
    }
}
