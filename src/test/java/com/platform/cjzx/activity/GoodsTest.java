package com.platform.cjzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J12-J15: goods detail, reviews, sharing, adding to the cart. */
public class GoodsTest extends AppTest {

    @Test
    public void homeCardOpensTheDetail() {
        MainActivity main = StartAppTest.launch(false);
        waitFor("a home card", () -> !all(main.getWindow().getDecorView(), R.id.joincart).isEmpty());
        View card = (View) all(main.getWindow().getDecorView(), R.id.joincart).get(0).getParent().getParent().getParent();
        card.performClick();
        GoodsDetailsActivity detail = next(main, GoodsDetailsActivity.class);
        waitFor("the detail", () -> !text(detail, R.id.goods_name).isEmpty());
        System.out.println("NAME " + text(detail, R.id.goods_name) + " " + text(detail, R.id.phone_price) + " " + text(detail, R.id.comment_num));
    }

    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }
}
