/*
 * Drives the shop-choosing screens end to end under Robolectric: the shop list with its name
 * search, the map with its markers, call dialog and detail button, and the legacy list of shops
 * that stock a goods with its district menu. Each test sets a location fix or a user address in
 * static state, starts an activity, waits for asynchronous loads with waitFor, then checks views
 * and saved preferences such as shop_no. The @After hook clears that static state. Small helpers
 * type a search, read list rows, open the district menu and read the adapter's shop IDs through
 * reflection.
 */
package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.platform.cjzx.adapter.SecondGetSearchShopListAdapter;
import com.platform.cjzx.service.GetPositionService;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J6 change shop from a list or by name, J7 shops on the map, J67 legacy "shops that stock X". */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopsMapTest extends AppTest {

    @After
    public void noFix() {
        // Both the test location and the user address are static, so leaving either set would
        // change which city and shops the following tests see.
        LocationClient.setTestLocation(null);
        GetPositionService.userAddress = null;
    }

    /**
     * Builds a location answer for LocationClient.setTestLocation; longitude comes before
     * latitude, as in fix(117.02, 36.666, "济南市").
     */
    static BDLocation fix(double lng, double lat, String city) {
        BDLocation l = new BDLocation();
        l.setLongitude(lng);
        l.setLatitude(lat);
        l.setLocType(61);
        l.setCity(city);
        return l;
    }

    /**
     * Sets the text, then sends a single Enter key-down event with no key-up; the tests rely on
     * that key press to start the search.
     */
    static void enter(EditText edit, String text) {
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Reads the text of view id inside the i-th laid-out child of the list; getChildAt counts only
     * laid-out rows, so i must be below getChildCount().
     */
    static String row(ListView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void shopListSearchesByNameAndTheTappedShopBecomesCurrent() {
        // Launch returns only once a nearest shop is saved and the home page has rows, so the logo
        // click can open the shop list at once.
        MainActivity main = StartAppTest.launch(false);
        main.findViewById(R.id.xunmall_logo).performClick();
        ShopListActivity shops = next(main, ShopListActivity.class);
        ListView list = (ListView) shops.findViewById(R.id.search_result_list);
        // Three nearby rows are expected before any search, and the first row's kind label marks
        // the nearby section.
        waitFor("the nearby shops", () -> list.getChildCount() == 3);
        assertEquals("附近门店", row(list, 0, R.id.shop_list_kind));

        enter((EditText) shops.findViewById(R.id.edit_search_shop), "经四路");
        // The search replaces the list, so the count drops to the one matching shop, whose row is
        // labelled as a search result.
        waitFor("the search result", () -> list.getChildCount() == 1);
        assertEquals("搜索结果", row(list, 0, R.id.shop_list_kind));
        assertEquals("示例超市经四路店", row(list, 0, R.id.shop_name));
        // Tapping the row saves the shop's number, phone and ID into preferences, checked next,
        // and opens MainActivity for that shop.
        list.getChildAt(0).findViewById(R.id.shop_row).performClick();

        assertEquals("3", SharedPreferencesHelper.getStringValue(shops, "shop_no"));
        assertEquals("0531-86010003", SharedPreferencesHelper.getStringValue(shops, "shop_phone"));
        assertEquals("5f1c0a10-0003-4b2e-9a10-000000000003", SharedPreferencesHelper.getStringValue(shops, "shop_by_id"));
        MainActivity home = next(shops, MainActivity.class);
        // The logo shows the shop name cut short: here "示例超市经四路店" becomes its first six
        // characters.
        assertEquals("示例超市经四", text(home, R.id.xunmall_logo));
        View goods = home.findViewById(R.id.recyclerView_2);
        // The home page counts as loaded once the goods list has any child.
        waitFor("the shop's home page", () -> ((android.view.ViewGroup) goods).getChildCount() > 0);
    }

    @Test
    public void aNameThatMatchesNoShopShowsTheEmptyPanel() {
        // Opened directly with an empty intent, so no launch and no location fix come first.
        ShopListActivity shops = open(ShopListActivity.class, new Intent());
        ListView list = (ListView) shops.findViewById(R.id.search_result_list);
        waitFor("the nearby shops", () -> list.getChildCount() > 0);
        enter((EditText) shops.findViewById(R.id.edit_search_shop), "不存在的店");
        View panel = shops.findViewById(R.id.layout_no_shop);
        waitFor("the empty panel", () -> panel.getVisibility() == View.VISIBLE);
        // A name with no match shows the empty panel, whose text is the network-error message, and
        // hides the list.
        assertEquals("网络异常，请检查网络", text(shops, R.id.text));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void mapShowsShopsAfterTheFixAndPicksOrPhonesOne() {
        // near 泉城路: the 济南 shops by distance are 泉城路, 经四路, 经十路
        LocationClient.setTestLocation(fix(117.02, 36.666, "济南市"));
        // The fix is set before launch, so the whole session, the map included, sees the 泉城路
        // position.
        MainActivity main = StartAppTest.launch(false);
        main.findViewById(R.id.tab_map).performClick();
        MainActivity_Map map = next(main, MainActivity_Map.class);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // One marker per 济南 shop; the card first shows the nearest, 泉城路店, and the overlay at index
        // 2 is 经十路's, matching the distance order above.
        waitFor("the shop markers", () -> baidu.getOverlays().size() == 3);
        assertEquals("示例超市泉城路店", text(map, R.id.shop_name));

        // performMarkerClick returns true when the click is handled; the picked marker takes the
        // map_select icon, while the others, such as the first, show map_unselect.
        assertTrue(baidu.performMarkerClick((Marker) baidu.getOverlays().get(2)));
        assertEquals("示例超市经十路店", text(map, R.id.shop_name));
        assertEquals(R.drawable.map_select, ((Marker) baidu.getOverlays().get(2)).getIcon().getResourceId());
        assertEquals(R.drawable.map_unselect, ((Marker) baidu.getOverlays().get(0)).getIcon().getResourceId());

        // The phone button first asks in a dialog; only its OK button starts the dialer, with a
        // tel: URI holding 经十路's number.
        click(map, R.id.shop_message_mobile);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要拨打0531-86010002进行咨询？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.btn_ok).performClick();
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-86010002", dial.getDataString());

        // The detail button saves shop 2 as current and goes home with pageIndex 0; the fallback
        // of 5 in getIntExtra makes a missing extra fail the check.
        click(map, R.id.shop_message_detail);
        assertEquals("2", SharedPreferencesHelper.getStringValue(map, "shop_no"));
        assertEquals("0531-86010002", SharedPreferencesHelper.getStringValue(map, "shop_phone"));
        MainActivity home = next(map, MainActivity.class);
        assertEquals(0, home.getIntent().getIntExtra("pageIndex", 5));
        assertEquals("示例超市经十", text(home, R.id.xunmall_logo));
    }

    @Test
    public void aShopWithoutPhoneIsNotDialled() {
        // 烟台's one shop has no phone number in the seed
        LocationClient.setTestLocation(fix(121.45, 37.46, "烟台市"));
        // Opened straight, the map takes 烟台's single shop; the test waits for its card before
        // pressing the phone button.
        MainActivity_Map map = open(MainActivity_Map.class, new Intent());
        View card = map.findViewById(R.id.rtext);
        waitFor("the shop card", () -> card.getVisibility() == View.VISIBLE);
        click(map, R.id.shop_message_mobile);
        // With no number a toast is shown instead, and no activity is started, so
        // getNextStartedActivity returns null.
        assertEquals("号码解析错误，请重试！！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void legacyShopsThatStockAGoodsOpenItsGoodsList() {
        // The address comes from the static userAddress rather than a fix; its city decides the
        // district menu checked at the end.
        GetPositionService.userAddress = "山东省青岛市市南区香港中路";
        Intent intent = new Intent().putExtra("GoodsName", "饼干");
        SearchShopListActivity shops = open(SearchShopListActivity.class, intent);
        ListView list = (ListView) shops.findViewById(R.id.search_result_list);
        waitFor("the shops", () -> list.getChildCount() > 0);
        // Counted on the adapter rather than on laid-out children, so rows off screen still count.
        assertEquals(3, list.getAdapter().getCount());
        // Clicking a shop opens SearchGoodsListActivity and passes the same GoodsName on.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent goods = shadowOf(shops).getNextStartedActivity();
        assertEquals(SearchGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("饼干", goods.getStringExtra("GoodsName"));

        // the district menu lists the located city's districts
        assertEquals(Arrays.asList("附近", "市南区", "崂山区"), names(districtMenu(shops, 0)));
    }

    @Test
    public void legacyShopsThatStockAGoodsCodeNarrowByDistrict() {
        // With a GoodsCodeID instead of a name and no address, all three shops of the default city
        // are found.
        SearchShopListActivity shops = open(SearchShopListActivity.class, new Intent().putExtra("GoodsCodeID", "1019"));
        waitFor("the shops", () -> shopIds(shops).size() == 3);
        assertTrue(shopIds(shops).containsAll(Arrays.asList("1", "2", "3")));
        // no location: the default city's districts; 历下区's 商圈 under 全区
        assertEquals(Arrays.asList("附近", "历下区", "槐荫区"), names(districtMenu(shops, 0)));
        // Position 1 is 历下区, after 附近 at 0; the right list then fills with that district's 商圈
        // asynchronously.
        districtMenu(shops, 0).performItemClick(null, 1, 0);
        ListView right = districtMenu(shops, 1);
        waitFor("历下区's 商圈", () -> names(right).equals(Arrays.asList("全区", "泉城路", "经十路")));
        // 全区 at position 0 covers the whole district, giving shops 1 and 2; position 2, 经十路, then
        // narrows to shop 2 alone.
        right.performItemClick(null, 0, 0);
        waitFor("历下区's shops", () -> shopIds(shops).size() == 2);
        assertTrue(shopIds(shops).containsAll(Arrays.asList("1", "2")));
        // The menu is fetched again through districtMenu, which clicks the menu header only when
        // it is not already tagged open.
        districtMenu(shops, 1).performItemClick(null, 2, 0);
        waitFor("经十路's shop", () -> shopIds(shops).equals(Arrays.asList("2")));
    }

    @Test
    public void legacyShopsForAPlaceWithoutACityAndAnEmptyPick() {
        // a province but no city: the default city's districts, and a word that the city is unknown
        GetPositionService.userAddress = "山东省长岛县";
        // Code 1003 gives two shops before any district is picked.
        SearchShopListActivity shops = open(SearchShopListActivity.class, new Intent().putExtra("GoodsCodeID", "1003"));
        waitFor("the shops", () -> shopIds(shops).size() == 2);
        assertEquals(Arrays.asList("附近", "历下区", "槐荫区"), names(districtMenu(shops, 0)));
        assertEquals("抱歉，无法获取您所在的城市！", ShadowToast.getTextOfLatestToast());
        // 泉城路's shop has no 苏打饼干; 经十路's has, and the no-result word goes again
        districtMenu(shops, 0).performItemClick(null, 1, 0);
        ListView right = districtMenu(shops, 1);
        waitFor("历下区's 商圈", () -> names(right).size() == 3);
        // Position 1 is 泉城路, whose shop lacks this goods, so the result is empty and the un_goods
        // view shows.
        right.performItemClick(null, 1, 0);
        View none = shops.findViewById(R.id.un_goods);
        // Both checks sit in one wait, since the view and the adapter may change at different
        // times.
        waitFor("no shop", () -> none.getVisibility() == View.VISIBLE && shopIds(shops).isEmpty());
        districtMenu(shops, 1).performItemClick(null, 2, 0);
        waitFor("经十路's shop", () -> shopIds(shops).equals(Arrays.asList("2")));
        // Picking a 商圈 with a result hides the empty view and its text again.
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(View.GONE, shops.findViewById(R.id.un_goods_text).getVisibility());
    }

    /** The district menu, opened once its districts are in: its left (0) or right (1) list. */
    static ListView districtMenu(SearchShopListActivity shops, int side) {
        // Child 0 of the subtitle bar opens the district menu; it is clicked only when its tag is
        // not TRUE, which this helper takes as already open.
        ViewGroup menus = (ViewGroup) shops.findViewById(R.id.search_shop_list_subtitle);
        if (!Boolean.TRUE.equals(menus.getChildAt(0).getTag())) menus.getChildAt(0).performClick();
        // The menu is a private field of the activity, read by reflection; its child 0 is the
        // district list and child 1 the 商圈 list.
        ViewGroup menu = ReflectionHelpers.getField(shops, "districtViewMenu");
        // More than one name means districts beyond 附近 have loaded.
        waitFor("the districts", () -> names((ListView) menu.getChildAt(0)).size() > 1);
        return (ListView) menu.getChildAt(side);
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter instead of reading laid-out children, so every
            // entry is read, and takes the text of the row's first child.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.getChildAt(0)).getText().toString());
        }
        return names;
    }

    static List<String> shopIds(SearchShopListActivity shops) {
        // The adapter field is null before the first result arrives, which gives an empty list;
        // each shop is a map keyed by ShopID.
        SecondGetSearchShopListAdapter found = ReflectionHelpers.getField(shops, "searchAdapter");
        List<String> ids = new ArrayList<>();
        if (found != null) for (Map<String, String> shop : found.getShopList()) ids.add(shop.get("ShopID"));
        return ids;
    }
}
