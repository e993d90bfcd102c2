/*
 * Builds a bottom sheet dialog in a chained style. builder() must run first, because it inflates
 * the layout and creates the Dialog that every other method uses. setTitle, setCancelable,
 * setCanceledOnTouchOutside and addSheetItem each return this, so calls can be chained before
 * show(). Items appear as text rows in the order they are added, above the cancel row from the
 * layout.
 */
package com.platform.zxing.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.cjzx.activity.R;

/**
 * Choice sheet at the bottom of the screen: an optional title, one row per item and 取消.
 * Tapping an item closes the sheet and then calls its listener with the item's index.
 */
public class ActionSheetDialog {

    private final Activity context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout items;

    public ActionSheetDialog(Activity context) {
        this.context = context;
    }

    /**
     * Before this runs, dialog, txtTitle and items are null, so every setter and show depend on
     * calling it first.
     */
    public ActionSheetDialog builder() {
        View view = context.getLayoutInflater().inflate(R.layout.action_sheet_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.action_sheet_title);
        items = (LinearLayout) view.findViewById(R.id.action_sheet_items);
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog uses the Alert style; its window is then pinned to the bottom edge, full
        // width and as tall as its content.
        dialog = new Dialog(context, R.style.Alert);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        // The title view is made visible only here; a sheet built without setTitle keeps the
        // visibility that the layout gives it.
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The row's index is the number of rows added before it: the first item reports 0, the
        // second 1, and so on.
        final int index = items.getChildCount();
        TextView item = new TextView(context);
        item.setText(strItem);
        item.setTextSize(17);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.parseColor(color.color));
        item.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (45 * context.getResources().getDisplayMetrics().density));
        // Leaves a one-pixel gap above each row.
        lp.topMargin = 1;
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs. With a null listener, a tap only
                // closes the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(index);
                }
            }
        });
        items.addView(item, lp);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        /**
         * The only color defined; its hex string is passed to Color.parseColor for the row text.
         */
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
