/*
 * Inflates goods_popup_window, fills its three text fields from the list by index, and passes the
 * close button's clicks to the caller's listener.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.platform.cjzx.activity.R;

import java.util.List;

/**
 * The goods' spec sheet at the bottom of the screen: values[0] maker, values[1] barcode,
 * values[2] shelf life. "完成" goes to the listener, which closes it.
 */
public class GoodsPopupWindow extends PopupWindow {

    /**
     * Order matches the values list: indexes 0, 1 and 2 fill these views in turn.
     */
    private static final int[] IDS = {R.id.goods_popup_maker, R.id.goods_popup_barcode, R.id.goods_popup_shelf_life};

    public GoodsPopupWindow(Activity context, List<String> values, final CallBackPostDetailListener listener) {
        super(context);
        View view = context.getLayoutInflater().inflate(R.layout.goods_popup_window, null);
        // Stops at the shorter of IDS and values, so extra values are ignored and missing ones
        // leave the layout's own text.
        for (int i = 0; i < IDS.length && i < values.size(); i++) {
            ((TextView) view.findViewById(IDS[i])).setText(values.get(i));
        }
        view.findViewById(R.id.goods_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss() here; the click only reaches the listener, with the close button as
                // its View.
                listener.onclick(v);
            }
        });
        // The view was inflated without a parent, so its root layout size was dropped and is set
        // here: full width, with height from the content.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Focusable and outside touchable with a background drawable, so a tap outside or the back
        // key dismisses it; the drawable is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
