/*
 * Checks the home storefront and the screens its grid, tiles, banner and lists open: goods groups,
 * check-in, cooperation and H5 web pages, community services and parcels. home() grants storage
 * and location, opens MainActivity for the nearest shop and waits until the ten-entry grid and the
 * category tiles are filled; the other tests start from it. entry() taps a grid entry by its
 * label, started() and count() check what opened and how many rows a list holds, popup() searches
 * every window for a text, and slide() finds a banner page by where the ViewPager laid it out.
 * Login state carries across steps within a test, so several tests tap an entry logged out, log
 * in, then tap again.
 */
package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.cjzx.utils.MySettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/** J4 home storefront, J5 check-in, J11 goods group, J62 cooperation, J63 H5 pages, J64 services, J65 parcels. */
public class HomeTest extends AppTest {

    /** MainActivity as the splash opens it (shopList 0: nearest shop), with the home tab loaded. */
    static MainActivity home() {
        // Both permissions are granted before the activity is created, so they are already held
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartAppTest.STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartAppTest.LOCATION);
        MainActivity main = open(MainActivity.class, new Intent().putExtra("shopList", 0));
        waitFor("the home page", () -> {
            RecyclerView grid = main.findViewById(R.id.recyclerView);
            LinearLayout tiles = main.findViewById(R.id.linearLayout_type);
            // grid is null-checked because the home fragment may not have inflated yet on an early
            // poll.
            return grid != null && grid.getChildCount() == 10 && tiles.getChildCount() > 0;
        });
        return main;
    }

    /** Taps the home grid entry with this name. */
    static void entry(MainActivity main, String name) {
        // Searches only the grid, so a text that also appears elsewhere on the page cannot be
        // tapped by mistake.
        View label = StartAppTest.findText(main.findViewById(R.id.recyclerView), name);
        assertNotNull(name, label);
        ((View) label.getParent()).performClick();
    }

    static void started(android.app.Activity from, Class<?> type) {
        // getNextStartedActivity() takes the intent off Robolectric's queue, so each call checks a
        // different start.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(type.getName(), i.getComponent().getClassName());
    }

    static int count(android.app.Activity a, int listId) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(listId)).getAdapter();
        // Gives 0 for an unbound list, so a wait for a positive count simply keeps polling.
        return ad == null ? 0 : ad.getItemCount();
    }

    @Test
    public void homeShowsTheNearestShopsStorefrontAndLinks() {
        MainActivity main = home();
        assertEquals("示例超市经十", text(main, R.id.xunmall_logo));
        waitFor("the weather", () -> text(main, R.id.weather_view).startsWith("【济南】"));
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.linearLayout_type)).getChildCount());
        View card = StartAppTest.findText(main.getWindow().getDecorView(), "巧克力夹心饼干 116g");
        assertNotNull("first card of 新品推荐", card);
        // Walks up from the goods name to the card container that carries the click.
        while (card.getId() != R.id.linearLayout) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // String.valueOf accepts the extra whatever type was put in, where the banner test reads
        // GoodsID with getStringExtra.
        assertEquals("1001", String.valueOf(detail.getExtras().get("GoodsID")));
        assertEquals("2", detail.getStringExtra("ShopID"));
        click(main, R.id.search_good);
        started(main, SearchListActivity.class);
        click(main, R.id.xunmall_logo);
        started(main, ShopListActivity.class);
    }

    @Test
    public void hotListLoadsPageAfterPageUntilTheEnd() {
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.recyclerView_2);
        waitFor("the end of the hot list", () -> {
            // Each poll scrolls far past the end, which asks for the next page, until the footer
            // reads 已到底部.
            list.scrollBy(0, 20000);
            TextView foot = main.findViewById(R.id.tv_foottext);
            return foot != null && "已到底部".equals(foot.getText().toString());
        });
        // every one of the 41 goods the shop sells, once: 10 with the page, then 10, 10, 10 and 1
        assertEquals(41, count(main, R.id.id_recyclerview_horizontal_3));
    }

    @Test
    public void checkInOncePerDayAfterLogin() {
        MainActivity main = home();
        click(main, R.id.sign);
        next(main, LoginActivity.class);
        // LoginActivity.type is a static field, so its value set by the tap can be read right
        // after the start.
        assertEquals(8, LoginActivity.type);
        login("13500135005");
        click(main, R.id.sign);
        waitFor("the check-in popup", () -> popup("获得猫币 +10") != null);
        assertNotNull(popup("已连续签到 1 天"));
        assertNotNull(popup("累计猫币 10"));
        // The second tap on the same day gets a toast instead of a second reward.
        click(main, R.id.sign);
        waitForToast("今天已签到");
    }

    static View popup(String text) {
        // The check-in popup has its own window, outside the activity's decor view, so every
        // window root is searched.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = StartAppTest.findText(root, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void goodsGroupsFromGridAndTiles() {
        MainActivity main = home();
        entry(main, "热销排行");
        GoodsGroup top = next(main, GoodsGroup.class);
        assertEquals("热销排行", text(top, R.id.activitytitle));
        waitFor("the top 10", () -> count(top, R.id.result_list) == 10);
        RecyclerView list = top.findViewById(R.id.result_list);
        waitFor("the rows", () -> list.getChildCount() > 0);
        // Taps item_layout inside the first row.
        list.getChildAt(0).findViewById(R.id.item_layout).performClick();
        Intent detail = shadowOf(top).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1027", String.valueOf(detail.getExtras().get("GoodsID")));  // best seller
        click(top, R.id.right_img);
        started(top, Cart_activity.class);
        // the tile of a group the shop has no goods in yet
        ((LinearLayout) main.findViewById(R.id.linearLayout_type)).getChildAt(3).performClick();
        GoodsGroup empty = next(main, GoodsGroup.class);
        assertEquals("进口商品", text(empty, R.id.activitytitle));
        waitFor("the no-goods picture", () -> empty.findViewById(R.id.un_goods).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cooperationPageDialsItsNumber() throws Exception {
        MainActivity main = home();
        entry(main, "招商合作");
        CooperationActivity coop = next(main, CooperationActivity.class);
        WebView web = coop.findViewById(R.id.cooperation_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(MySettings.CooperationUrl, shadow.getLastLoadedUrl());
        // Fetches the same page the WebView loaded and takes the first tel: link; the group
        // captures from "tel:" up to the closing quote.
        String page = new String(new URL(MySettings.CooperationUrl).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher tel = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(page);
        assertTrue(tel.find());
        // true means the page's WebViewClient handled the link itself, and the next lines check it
        // started a dial intent with that exact URI.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, tel.group(1)));
        Intent dial = shadowOf(coop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel.group(1), dial.getDataString());
    }

    @Test
    public void bannerPageAnswersOncePerCardAndOpensGoods() {
        MainActivity main = home();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // false skips the smooth scroll, but the page still has to be laid out before slide() can
        // find it.
        pager.setCurrentItem(1, false);
        waitFor("the second slide", () -> slide(pager, 1) != null);
        slide(pager, 1).performClick();
        MyWebActivity h5 = next(main, MyWebActivity.class);
        assertEquals("猜灯谜赢好礼", h5.titleView.getText().toString());
        WebView web = h5.findViewById(R.id.acc_rech_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/h5.html"));
        MyWebActivity.JavaScriptObject myobj = (MyWebActivity.JavaScriptObject) shadowOf(web).getJavascriptInterface("myobj");
        // no card yet: the page's getId() asks for a login first
        assertEquals("", myobj.getId());
        ShadowActivity.IntentForResult asked = shadowOf(h5).getNextStartedActivityForResult();
        // The login is expected under this request code, and the same code must come back as
        // LoginActivity's result for the page to go on.
        assertEquals(110, asked.requestCode);
        LoginActivity login = open(LoginActivity.class, asked.intent);
        signIn(login, "13500135006");
        assertEquals(110, shadowOf(login).getResultCode());
        // Feeds the login's result back to the H5 activity, which then calls the page's answeryes
        // with the server's reply.
        shadowOf(h5).receiveResult(asked.intent, 110, null);
        waitFor("the right answer", () -> "javascript:answeryes('1')".equals(shadowOf(web).getLastLoadedUrl()));
        // the same card again: the server refuses a second answer
        assertTrue(!myobj.getId().isEmpty());
        waitFor("the refusal", () -> "javascript:answeryes('2')".equals(shadowOf(web).getLastLoadedUrl()));
        // The second argument arrives as the detail's GoodsID.
        myobj.pushVcWith("2", "1004");
        Intent detail = shadowOf(h5).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("GoodsID"));
    }

    /** The banner image of this position (ViewPager lays page n out at n widths). */
    static View slide(android.support.v4.view.ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            // ViewPager places page n at n page widths, e.g. width 720 puts position 1 at left
            // 720. Requiring a laid-out width keeps every left of 0 before layout from matching
            // position 0.
            if (pager.getWidth() > 0 && v.getLeft() == position * pager.getWidth()) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void communityServicesByTypeNearestFirst() {
        login("13800138000");
        MainActivity main = home();
        entry(main, "便民");
        ThirdPartyServicesActivity services = next(main, ThirdPartyServicesActivity.class);
        LinearLayout types = services.findViewById(R.id.left_layout);
        waitFor("the service types", () -> types.getChildCount() == 3);
        // The notice shows the logged-in customer's phone number.
        assertTrue(text(services, R.id.alert_view).contains("13800138000"));
        RecyclerView list = services.findViewById(R.id.list_view);
        waitFor("the providers", () -> count(services, R.id.list_view) == 2 && list.getChildCount() == 2);
        assertEquals("老济南面馆", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        // The distance must begin with a digit from 1 to 9 and end in km, such as 1.2km.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.address_length)).getText().toString().matches("[1-9][\\d.]*km"));
        // Tapping the second type's label changes the heading and reloads the providers for that
        // type.
        types.getChildAt(1).findViewById(R.id.text_view).performClick();
        assertEquals("家政保洁", text(services, R.id.type_view));
        waitFor("the other type's provider", () -> count(services, R.id.list_view) == 1
                && StartAppTest.findText(list, "洁净家政") != null);
    }

    @Test
    public void parcelsNeedLoginAndShowPerTab() {
        MainActivity main = home();
        entry(main, "快递");
        next(main, LoginActivity.class);
        // Logged out, the first tap only opens the login; the same entry is tapped again after
        // login.
        login("13800138000");
        entry(main, "快递");
        ExpressServiceActivity parcels = next(main, ExpressServiceActivity.class);
        waitFor("the parcels to collect", () -> count(parcels, R.id.list_view) == 2);
        assertEquals(View.GONE, parcels.findViewById(R.id.no_data_layout).getVisibility());
        // tag_2 is the second tab, whose list is empty for this customer.
        click(parcels, R.id.tag_2);
        // nothing sent from this shop
        waitFor("the no-data view", () -> parcels.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
    }
}
