package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.platform.cjzx.bs_bean.RattingContentBean;
import com.platform.cjzx.bs_bean.SalesOrderDetailsModel;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J12 view a product, J13 its reviews, J14 share it, J15 add it to the cart. */
public class GoodsTest extends AppTest {

    /** The detail as a home card opens it (the goods' FmcgNO and the shop), after the app's start. */
    static GoodsDetailsActivity detailFromHome(MainActivity main) {
        waitFor("a home card", () -> !all(main.getWindow().getDecorView(), R.id.joincart).isEmpty());
        // the card around the first cart button ("新品推荐" begins with 1001 巧克力夹心饼干)
        ((View) all(main.getWindow().getDecorView(), R.id.joincart).get(0).getParent().getParent().getParent()).performClick();
        GoodsDetailsActivity detail = next(main, GoodsDetailsActivity.class);
        waitFor("the detail", () -> !text(detail, R.id.goods_name).isEmpty());
        return detail;
    }

    /** The detail as a list row opens it, in the shop the app has chosen (prefs as MainActivity saves them). */
    static GoodsDetailsActivity detail(String shopNo, String fmcgNo) {
        SharedPreferencesHelper.setString(RuntimeEnvironment.getApplication(), "shop_no", shopNo);
        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, new Intent().putExtra("GoodsID", fmcgNo).putExtra("ShopID", shopNo));
        waitFor("the detail", () -> !text(detail, R.id.goods_name).isEmpty());
        return detail;
    }

    @Test
    public void j12HomeCardShowsTheProductAndLoginLeadsBackToIt() {
        MainActivity main = StartAppTest.launch(false);
        // logged out, a card's cart button asks for the login first
        all(main.getWindow().getDecorView(), R.id.joincart).get(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(8, LoginActivity.type);

        GoodsDetailsActivity detail = detailFromHome(main);
        assertEquals("巧克力夹心饼干 116g", text(detail, R.id.goods_name));
        assertEquals("¥ 8.50", text(detail, R.id.original_price));
        assertEquals("销量:47", text(detail, R.id.sales_volume));
        assertEquals("示例超市经十路店", text(detail, R.id.shop_name));
        // two reviews, 5 and 3 stars: 4.0 shows four stars
        assertEquals("商品评价(2)", text(detail, R.id.comment_num));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rating_four).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rating_five).getVisibility());
        click(detail, R.id.goods_details);
        assertTrue(detail.findViewById(R.id.goods_detail_content).isShown());
        // closed and opened again, the arrow and line show the open state
        click(detail, R.id.goods_details);
        click(detail, R.id.goods_details);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.show_goods_pic_drop).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.show_goods_pic).getVisibility());
        // 联系商家 dials the shop
        click(detail, R.id.call_shop);
        PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        call.getContentView().findViewById(R.id.btn_telephone).performClick();
        assertEquals("tel:0531-86010002", shadowOf(detail).getNextStartedActivity().getDataString());
        assertFalse(call.isShowing());

        // the "more" menu {首页, 地图, 购物车, 我的}: 购物车 and 我的 open MainActivity's tabs 3 and 4, 地图 the map
        click(detail, R.id.more_img);
        menuItem(2);
        assertEquals(3, shadowOf(detail).getNextStartedActivity().getIntExtra("pageIndex", -1));
        click(detail, R.id.more_img);
        menuItem(3);
        assertEquals(4, shadowOf(detail).getNextStartedActivity().getIntExtra("pageIndex", -1));
        click(detail, R.id.more_img);
        menuItem(1);
        assertEquals(MainActivity_Map.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // the cart icon: the cart screen with a back arrow
        click(detail, R.id.im_shopping_cart);
        Cart_activity cart = next(detail, Cart_activity.class);
        assertTrue(cart.findViewById(R.id.fanhui).isShown());
        click(cart, R.id.fanhui);
        assertTrue(cart.isFinishing());

        // logged out, buy now leads to the login, which comes back to this product
        click(detail, R.id.button_buy_now);
        LoginActivity login = next(detail, LoginActivity.class);
        assertTrue(detail.isFinishing());
        signIn(login, "13709120001");
        GoodsDetailsActivity again = next(login, GoodsDetailsActivity.class);
        waitFor("the detail", () -> !text(again, R.id.goods_name).isEmpty());

        // logged in, buy now takes this one line with the chosen quantity to the checkout
        click(again, R.id.add_img);
        click(again, R.id.add_img);
        click(again, R.id.button_buy_now);
        Intent buy = shadowOf(again).getNextStartedActivity();
        assertEquals(BuyGoodsNewActivity.class.getName(), buy.getComponent().getClassName());
        List<?> lines = (List<?>) buy.getSerializableExtra("Details");
        assertEquals(1, lines.size());
        assertEquals("FM01001", ((SalesOrderDetailsModel) lines.get(0)).getFmcgID());
        assertEquals(3, ((SalesOrderDetailsModel) lines.get(0)).getBuyAmount());
        // the home card's cart button, after that login, fills this customer's cart
        all(main.getWindow().getDecorView(), R.id.joincart).get(0).performClick();
        waitFor("the cart badge", () -> DemoApplication.carNum == 1);
    }

    private static void menuItem(int position) {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = pw.getContentView().findViewById(R.id.menu_popup_list);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    @Test
    public void j13ReviewsShowEachLevelAndPageSevenAtATime() {
        GoodsDetailsActivity detail = detail("2", "1020");
        // eight reviews of 原味酸奶 average 4.1: five stars
        assertEquals("商品评价(8)", text(detail, R.id.comment_num));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rating_five).getVisibility());
        click(detail, R.id.goods_ratting);
        GoodsCommentNewActivity reviews = next(detail, GoodsCommentNewActivity.class);
        TabLayout tabs = reviews.findViewById(R.id.tab_order_title);
        waitFor("the tabs", () -> tabs.getTabCount() == 4);
        assertEquals("全部 8", tabs.getTabAt(0).getText().toString());
        assertEquals("好评 6", tabs.getTabAt(1).getText().toString());
        assertEquals("中评 1", tabs.getTabAt(2).getText().toString());
        assertEquals("差评 1", tabs.getTabAt(3).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // one list per tab; "全部" shows the newest seven and the "more" row, the end of the list the eighth
        List<View> lists = all(reviews.getWindow().getDecorView(), R.id.list_view);
        ListView allLevels = (ListView) lists.get(0);
        waitFor("the first page", () -> allLevels.getAdapter() != null && allLevels.getAdapter().getCount() == 8);
        assertEquals("日期新鲜。", ((RattingContentBean) allLevels.getAdapter().getItem(0)).getRatingContent());
        stopAtTheEnd(allLevels);
        // stopping twice while the page loads asks for it once; the list stays where it was
        shadowOf(allLevels).getOnScrollListener().onScrollStateChanged(allLevels, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the second page", () -> allLevels.getAdapter().getCount() == 9);
        assertEquals("口感顺滑。", ((RattingContentBean) allLevels.getAdapter().getItem(7)).getRatingContent());
        assertTrue(allLevels.getFirstVisiblePosition() > 0);
        waitFor("no wait dialog", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomProgressDialog && d.isShowing()));
        ListView bad = (ListView) lists.get(3);
        waitFor("the bad ones", () -> bad.getAdapter() != null && bad.getAdapter().getCount() == 1);
        assertEquals("有点酸。", ((RattingContentBean) bad.getAdapter().getItem(0)).getRatingContent());

        // after a configuration change each tab still shows its own level
        GoodsCommentNewActivity turned = recreate(reviews);
        waitFor("the levels again", () -> counts(turned).equals(Arrays.asList(8, 6, 1, 1)));

        // two full pages of 鸡蛋's reviews keep one "more" row
        GoodsDetailsActivity eggs = detail("2", "1025");
        click(eggs, R.id.goods_ratting);
        GoodsCommentNewActivity many = next(eggs, GoodsCommentNewActivity.class);
        waitFor("the first page", () -> counts(many).size() == 4 && counts(many).get(0) == 8);
        ListView first = (ListView) all(many.getWindow().getDecorView(), R.id.list_view).get(0);
        stopAtTheEnd(first);
        waitFor("the second page", () -> first.getAdapter().getCount() >= 15);
        assertEquals(1, first.getFooterViewsCount());
    }

    /** Scrolls to the first page's last row and stops there, which asks for the next page. */
    static void stopAtTheEnd(ListView list) {
        list.setSelection(7);
        waitFor("the list's end", () -> list.getLastVisiblePosition() == 7);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static List<Integer> counts(GoodsCommentNewActivity reviews) {
        List<Integer> counts = new ArrayList<>();
        for (View v : all(reviews.getWindow().getDecorView(), R.id.list_view)) {
            counts.add(((ListView) v).getAdapter() == null ? 0 : ((ListView) v).getAdapter().getCount());
        }
        return counts;
    }

    @Test
    public void j14SharingNeedsLoginThenPicksAPlatform() {
        GoodsDetailsActivity out = detail("2", "1001");
        click(out, R.id.share_layout);
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivityForResult().intent.getComponent().getClassName());

        login("13709120002");
        GoodsDetailsActivity detail = detail("2", "1001");
        click(detail, R.id.share_layout);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.share_weixin).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void j15AddsFromTheHomeCardAndTheDetail() {
        login("13709120003");
        MainActivity main = StartAppTest.launch(false);
        waitFor("a home card", () -> !all(main.getWindow().getDecorView(), R.id.joincart).isEmpty());
        all(main.getWindow().getDecorView(), R.id.joincart).get(0).performClick();
        waitFor("the tab badge", () -> "1".equals(text(main, R.id.tab_cart_num)) && main.findViewById(R.id.tab_cart_num).isShown());

        GoodsDetailsActivity detail = detailFromHome(main);
        click(detail, R.id.add_img);
        click(detail, R.id.join_cart);
        waitForToast("成功加入购物车");
        waitFor("the badge", () -> "3".equals(text(detail, R.id.tv_count)));
    }

    @Test
    public void j15StockLimitsTheQuantityAndTheCart() {
        login("13709120004");
        // 手撕面包 has none left in 泉城路店
        GoodsDetailsActivity none = detail("1", "1002");
        click(none, R.id.join_cart);
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        click(none, R.id.button_buy_now);
        assertEquals("数量超出库存范围", ShadowToast.getTextOfLatestToast());

        // 40 in 经十路店: "+" stops there; the cart takes 40 once, then the server refuses more
        GoodsDetailsActivity detail = detail("2", "1005");
        for (int i = 1; i < 40; i++) {
            click(detail, R.id.add_img);
        }
        assertEquals("40", text(detail, R.id.buy_num));
        click(detail, R.id.add_img);
        assertEquals("数量超出库存范围", ShadowToast.getTextOfLatestToast());
        assertEquals("40", text(detail, R.id.buy_num));
        click(detail, R.id.join_cart);
        waitForToast("成功加入购物车");
        click(detail, R.id.join_cart);
        waitForToast("库存不足");
    }

    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
