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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J16 edit the cart, J17 confirm an order, J36 address book, J37 add an address, J38 edit or delete one. */
public class CartCheckoutTest extends AppTest {

    @After
    public void noFix() {
        LocationClient.setTestLocation(null);
        PoiSearch.setTestPlaces(null);
    }

    /** Puts goods into the logged-in customer's cart in 经十路店 through the detail's "加入购物车". */
    static void toCart(String fmcgNo, int amount) {
        GoodsDetailsActivity detail = GoodsTest.detail("2", fmcgNo);
        for (int i = 1; i < amount; i++) {
            click(detail, R.id.add_img);
        }
        ShadowToast.reset();
        click(detail, R.id.join_cart);
        waitForToast("成功加入购物车");
    }

    /** Keeps an address for the logged-in customer (setup through the app's own call). */
    static void address(Activity a, String name, String mobile, String line1, double lng, double lat) {
        boolean[] done = {false};
        new PostAllApi.ApiBuilder(new NewSubscriber<String>(a) {
            @Override
            public void onNext(String id) {
                done[0] = true;
            }
        }).build().addAddress(SharedPreferencesHelper.getLongValue(a, "UserID"), mobile, name, "山东省", "济南市", "历下区", "经十路",
                line1, "1单元101", String.valueOf(lng), String.valueOf(lat));
        waitFor("the address", () -> done[0]);
    }

    static MainActivity cartTab(int rows) {
        MainActivity main = StartAppTest.launch(false);
        click(main, R.id.tab_cart);
        RecyclerView list = main.findViewById(R.id.shopping_cart_lv);
        waitFor("the cart rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return main;
    }

    static View row(MainActivity main, int n, int id) {
        RecyclerView list = main.findViewById(R.id.shopping_cart_lv);
        return list.getChildAt(n).findViewById(id);
    }

    @Test
    public void j16CartTabTicksChangesDeletesAndBuys() {
        login("13709120101");
        toCart("1006", 1);
        toCart("1007", 2);
        toCart("1008", 1);
        MainActivity main = cartTab(3);
        assertEquals("矿泉水 550ml", ((TextView) row(main, 0, R.id.goods_name)).getText().toString());
        assertEquals("4", text(main, R.id.tab_cart_num));

        // "+" on 冰红茶 (2 → 3), then the total of all ticked
        row(main, 1, R.id.btn_add).performClick();
        waitFor("the new amount", () -> "3".equals(((TextView) row(main, 1, R.id.buy_amount)).getText().toString()));
        click(main, R.id.check_all);
        System.out.println("SUM " + text(main, R.id.sum_money));

        // delete 橙汁 after the question
        click(main, R.id.check_all);
        row(main, 2, R.id.goods_cb).performClick();
        click(main, R.id.btn_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除选中商品", ((TextView) ask.findViewById(R.id.text_cart_dialog)).getText().toString());
        ask.findViewById(R.id.button_right).performClick();
        RecyclerView list = main.findViewById(R.id.shopping_cart_lv);
        waitFor("two rows", () -> list.getAdapter().getItemCount() == 2);
        waitFor("the badge", () -> "4".equals(text(main, R.id.tab_cart_num)));

        // buy what is ticked
        click(main, R.id.check_all);
        click(main, R.id.btn_purchase);
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyGoodsNewActivity.class.getName(), buy.getComponent().getClassName());
        List<?> lines = (List<?>) buy.getSerializableExtra("Details");
        assertEquals(2, lines.size());
        assertEquals(3, ((SalesOrderDetailsModel) lines.get(1)).getBuyAmount());
    }

    @Test
    public void j16CartChecksTheAmountAndTheTicks() {
        login("13709120102");
        toCart("1009", 1);
        MainActivity main = cartTab(1);
        row(main, 0, R.id.btn_minus).performClick();
        assertEquals("购买数量不能低于1个！", ShadowToast.getTextOfLatestToast());
        click(main, R.id.btn_purchase);
        assertEquals("请选择要购买的商品~", ShadowToast.getTextOfLatestToast());
        click(main, R.id.btn_delete);
        assertEquals("请选择要删除的商品", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_cart_dialog)).getText().toString());
    }
}
