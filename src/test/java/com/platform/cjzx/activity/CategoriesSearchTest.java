/*
 * Robolectric tests for browsing by category, keyword search with its stored history, barcode
 * scanning and the older goods-list screens, all using the seeded goods of shop "2". The tests run
 * in native graphics mode, so the EAN-13 bitmap drawn by barcode holds real pixels when
 * CameraFrames feeds it to the scanner. fresh gives new accounts, so the cart checks start from an
 * empty cart. tapScan walks the home menu up to the camera permission request, and the scan tests
 * then answer that request themselves.
 */
package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.platform.cjzx.camera.CameraFrames;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J8 browse by category, J9 keyword search with history, J10 barcode scan, J66 legacy goods lists. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoriesSearchTest extends AppTest {

    /** 巧克力夹心饼干 116g in the seed, sold by every 济南 shop. */
    static final String BARCODE = "6900000070079";

    /**
     * Builds an 11-digit number from "1332" and the current microseconds mod 10^7, zero-padded:
     * 123456789 µs → 3456789 → "13323456789"; floorMod keeps the part non-negative.
     */
    static String fresh() {
        return String.format("1332%07d", Math.floorMod(System.nanoTime() / 1000, 10000000L));
    }

    static Bitmap barcode(String code) throws Exception {
        // Encodes the code as EAN-13 at a requested 600×240 modules-to-pixels size.
        BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 600, 240);
        // The bitmap is 80 px larger on each axis and white, and the bars are drawn 40 px in,
        // leaving a white margin around the code.
        Bitmap b = Bitmap.createBitmap(m.getWidth() + 80, m.getHeight() + 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    b.setPixel(x + 40, y + 40, Color.BLACK);
                }
            }
        }
        return b;
    }

    /** A text of the listing's cart bar (the goods rows use the same ids). */
    static String bar(CategoryListingsActivity cat, int id) {
        // findViewById returns the first match in the tree and the goods rows use the same ids, so
        // the search starts at the cart bar.
        return ((TextView) cat.findViewById(R.id.li_bottom).findViewById(id)).getText().toString();
    }

    static String row(ViewGroup list, int i, int id) {
        // i indexes the laid-out children, so it works only for rows already on screen.
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the type; the unchecked cast is sound because
        // isInstance was just checked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Whether the activity started the given screen (the started intents are used up). */
    static boolean started(android.app.Activity from, Class<?> type) {
        boolean found = false;
        // Drains every started intent, so a later call starts from an empty queue; |= keeps
        // reading after a match, and intents with no component are skipped.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            found |= i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
        }
        return found;
    }

    /** Home "+" → 扫一扫: the fragment asks for the camera; returns that request. */
    static ShadowActivity.PermissionsRequest tapScan(MainActivity main) {
        main.findViewById(R.id.main_tab_home_goodscode).performClick();
        // The menu is a private PopupWindow of the home fragment, read by reflection to reach its
        // list.
        PopupWindow menu = ReflectionHelpers.getField(fragment(main, MainFragment_Home_3.class), "homeMenuPopupWindow");
        ListView items = (ListView) menu.getContentView().findViewById(R.id.menu_popup_list);
        // Item 0 of the menu is 扫一扫.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        // The fragment only asks for the permission; the caller decides whether it is granted or
        // refused.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        return request;
    }

    @Test
    public void categoryTileListsItsGoodsSwitchesCategoryAndAddsToTheCart() {
        // A new account starts with an empty cart, which the hidden cart bar below relies on.
        login(fresh());
        MainActivity main = StartAppTest.launch(false);
        click(main, R.id.tab_class);
        ViewGroup tiles = (ViewGroup) fragment(main, MainFragment_Class.class).getView().findViewById(R.id.linearLayout_type);
        tiles.getChildAt(0).performClick();
        // Peeking leaves the intent in place for next() and keeps it for reopening the listing
        // later.
        Intent sent = shadowOf(main).peekNextStartedActivity();
        CategoryListingsActivity cat = next(main, CategoryListingsActivity.class);
        ListView menu = (ListView) cat.findViewById(R.id.lv_menu);
        ListView goods = (ListView) cat.findViewById(R.id.lv_home);
        waitFor("the sub-categories", () -> menu.getChildCount() == 2 && goods.getChildCount() > 0);
        assertEquals("包装食品", text(cat, R.id.titname));
        assertEquals("饼干糕点", row(menu, 0, R.id.item_name));
        assertEquals("巧克力夹心饼干 116g", row(goods, 0, R.id.item_home_name));
        // The cart bar stays hidden while the cart is empty.
        assertEquals(View.GONE, cat.findViewById(R.id.li_bottom).getVisibility());

        String price = row(goods, 0, R.id.tv_price);
        goods.getChildAt(0).findViewById(R.id.iv_add).performClick();
        waitFor("the cart bar", () -> "1".equals(bar(cat, R.id.tv_count)));
        // With one piece, the bar's total is the row's price plus "元".
        assertEquals(price + "元", bar(cat, R.id.tv_price));
        click(cat, R.id.li_bottom);
        assertEquals("aaa", next(cat, Cart_activity.class).getIntent().getStringExtra("fanhui"));
        // a goods row itself opens that goods' detail
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        GoodsDetailsActivity detail = next(cat, GoodsDetailsActivity.class);
        waitFor("the detail", () -> !text(detail, R.id.goods_name).isEmpty());
        assertEquals("巧克力夹心饼干 116g", text(detail, R.id.goods_name));
        assertEquals(price, text(detail, R.id.phone_price));

        // the dropdown switches to another category
        click(cat, R.id.show_all_class);
        RecyclerView all = (RecyclerView) cat.findViewById(R.id.recyclerview);
        // The grid holds 10 categories; index 4 is the one the next wait checks as 粮油.
        waitFor("the category grid", () -> all.getChildCount() == 10);
        all.getChildAt(4).findViewById(R.id.id_num).performClick();
        waitFor("粮油", () -> "大米面粉".equals(row(menu, 0, R.id.item_name)));
        assertEquals("粮油", text(cat, R.id.titname));

        // the server kept the line: a new listing's cart bar reads it back
        CategoryListingsActivity again = open(CategoryListingsActivity.class, sent);
        waitFor("the cart read back", () -> "1".equals(bar(again, R.id.tv_count)));
        assertEquals(price + "元", bar(again, R.id.tv_price));
    }

    @Test
    public void keywordSearchListsHitsAddsToTheCartAndKeepsTheKeyword() {
        login(fresh());
        MainActivity main = StartAppTest.launch(false);
        main.findViewById(R.id.search_good).performClick();
        SearchListActivity search = next(main, SearchListActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("饼干");
        click(search, R.id.search);
        SearchGoodsListActivity hits = next(search, SearchGoodsListActivity.class);
        RecyclerView list = (RecyclerView) hits.findViewById(R.id.result_list);
        // The keyword matches two seeded goods.
        waitFor("the hits", () -> list.getChildCount() == 2);
        assertEquals("饼干", text(hits, R.id.activitytitle));
        assertEquals("巧克力夹心饼干 116g", row(list, 0, R.id.goods_name));
        assertEquals("苏打饼干 400g", row(list, 1, R.id.goods_name));
        TextView badge = (TextView) hits.findViewById(R.id.car_num);
        // The badge is hidden until something is added from the hits.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        list.getChildAt(1).findViewById(R.id.buy_image).performClick();
        waitFor("the cart badge", () -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        // the keyword is now a history chip that searches again
        SearchListActivity again = open(SearchListActivity.class, new Intent());
        ViewGroup chips = (ViewGroup) again.findViewById(R.id.tag_layout);
        assertEquals(1, chips.getChildCount());
        chips.getChildAt(0).findViewById(R.id.text_tag).performClick();
        Intent chip = shadowOf(again).getNextStartedActivity();
        assertEquals("饼干", chip.getStringExtra("GoodsName"));
        // Type "1" marks a keyword search; a scanned code is sent with Type "2".
        assertEquals("1", chip.getStringExtra("Type"));

        // a keyword no goods has: the no-goods picture
        ((EditText) again.findViewById(R.id.search_edit)).setText("榴莲");
        // The magnifier image starts a search just like the search button.
        click(again, R.id.search_image);
        SearchGoodsListActivity none = next(again, SearchGoodsListActivity.class);
        waitFor("the no-goods picture", () -> none.findViewById(R.id.un_goods).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.result_list).getVisibility());
    }

    @Test
    public void historyKeepsTheTenNewestAndDeletesOneOrAll() {
        // Searches 11 keywords, 词A through 词K ('A' + i − 1 for i = 1..11).
        for (int i = 1; i <= 11; i++) {
            SearchListActivity search = open(SearchListActivity.class, new Intent());
            ((EditText) search.findViewById(R.id.search_edit)).setText("词" + (char) ('A' + i - 1));
            click(search, R.id.search);
        }
        SearchListActivity search = open(SearchListActivity.class, new Intent());
        ViewGroup chips = (ViewGroup) search.findViewById(R.id.tag_layout);
        // Only the ten newest are kept, newest first: 词K at 0, 词B at 9, and 词A is dropped.
        assertEquals(10, chips.getChildCount());
        assertEquals("词K", row(chips, 0, R.id.text_tag));
        assertEquals("词B", row(chips, 9, R.id.text_tag));

        // a long press shows the chip's delete mark; it removes that keyword only
        chips.getChildAt(0).findViewById(R.id.text_tag).performLongClick();
        View del = chips.getChildAt(0).findViewById(R.id.img_del);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        assertEquals(9, chips.getChildCount());
        assertEquals("词J", row(chips, 0, R.id.text_tag));
        // A new instance also shows 9, so the delete changed the stored history too.
        assertEquals(9, ((ViewGroup) open(SearchListActivity.class, new Intent()).findViewById(R.id.tag_layout)).getChildCount());

        // 清空: the dialog's confirm clears every chip and the stored history
        click(search, R.id.del_all);
        Dialog clear = ShadowDialog.getLatestDialog();
        // The dialog's right button confirms the clear.
        clear.findViewById(R.id.button_right).performClick();
        assertEquals(0, chips.getChildCount());
        assertEquals(0, ((ViewGroup) open(SearchListActivity.class, new Intent()).findViewById(R.id.tag_layout)).getChildCount());
    }

    @Test
    public void scanningABarcodeListsThatGoods() throws Exception {
        MainActivity main = StartAppTest.launch(false);
        ShadowActivity.PermissionsRequest request = tapScan(main);
        // The test grants the permission in the shadow application and then calls
        // onRequestPermissionsResult itself, since Robolectric does not deliver that callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        MipcaActivityCapture scanner = next(main, MipcaActivityCapture.class);

        // The pushed frame goes to the scanner's camera; after a decode the scanner finishes and
        // opens the hits list.
        CameraFrames.push(barcode(BARCODE));
        waitFor("the scan", () -> scanner.isFinishing());
        SearchGoodsListActivity hits = next(scanner, SearchGoodsListActivity.class);
        assertEquals("2", hits.getIntent().getStringExtra("Type"));
        assertEquals(BARCODE, hits.getIntent().getStringExtra("goodsCode"));
        RecyclerView list = (RecyclerView) hits.findViewById(R.id.result_list);
        waitFor("the goods", () -> list.getChildCount() == 1);
        assertEquals("巧克力夹心饼干 116g", row(list, 0, R.id.goods_name));
    }

    @Test
    public void refusedCameraAsksForTheSettingAndAnUnknownCodeFindsNothing() throws Exception {
        MainActivity main = StartAppTest.launch(false);
        ShadowActivity.PermissionsRequest request = tapScan(main);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("需要获取“相机”权限"));
        // The refusal opens only the settings dialog; started drains the queue to show the scanner
        // was not started.
        assertTrue(!started(main, MipcaActivityCapture.class));

        // a well-formed code that no goods carries
        MipcaActivityCapture scanner = open(MipcaActivityCapture.class, new Intent());
        CameraFrames.push(barcode("6901234567892"));
        waitFor("the scan", () -> scanner.isFinishing());
        SearchGoodsListActivity none = next(scanner, SearchGoodsListActivity.class);
        // The code decodes, but the list shows its no-goods picture.
        waitFor("the no-goods picture", () -> none.findViewById(R.id.un_goods).getVisibility() == View.VISIBLE);
    }

    @Test
    public void legacyGoodsListAndClassBrowseShowTheirGoods() {
        GoodsListActivity list = open(GoodsListActivity.class, new Intent().putExtra("GoodsName", "饼干"));
        ListView rows = (ListView) list.findViewById(R.id.result_list);
        waitFor("the goods", () -> rows.getChildCount() == 2);
        assertEquals("饼干", text(list, R.id.activitytitle));

        Intent byClass = new Intent().putExtra("id", "08").putExtra("name", "包装食品").putExtra("shopid", "2");
        GoodsClassificationDetails details = open(GoodsClassificationDetails.class, byClass);
        // The toast appears once every goods of the category has loaded.
        waitForToast("已显示全部数据");
        ListView goods = (ListView) details.findViewById(R.id.xlistview);
        // The ListView adapter also counts header and footer views, so they are subtracted to get
        // the 5 goods.
        assertEquals(5, goods.getAdapter().getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount());
        assertEquals("包装食品", text(details, R.id.activitytitle));
    }

    @Test
    public void legacyScreensSayWhenNothingMatches() {
        // A keyword with no goods gives both a toast and the no-goods picture.
        GoodsListActivity list = open(GoodsListActivity.class, new Intent().putExtra("GoodsName", "榴莲"));
        waitForToast("没有搜索到该商品信息");
        assertEquals(View.VISIBLE, list.findViewById(R.id.un_goods).getVisibility());

        // An unknown category id gives the no-goods toast.
        open(GoodsClassificationDetails.class, new Intent().putExtra("id", "99").putExtra("name", "无"));
        waitForToast("没有商品啦！");
    }
}
