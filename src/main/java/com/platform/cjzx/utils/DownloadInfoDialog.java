/*
 * Builds its whole layout in code: a bold centred title, a scrollable message and two equal-width
 * buttons in a white panel. Each button first dismisses the dialog, then calls the matching method
 * of the result listener. With cancelling turned off, those two methods are the only way out.
 */
package com.platform.cjzx.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 版本更新对话框：标题、更新说明、"取消"与"确定"两个按钮（如 "暂不更新" / "立即更新"）。
 * 不能用返回键关掉，必须选一个。
 */
public class DownloadInfoDialog extends Dialog {

    /**
     * Callback for the two buttons. Exactly one method runs per dialog, because each button
     * dismisses the dialog before it calls back.
     */
    public interface DownloadInfoDialogResult {
        /** 点了确定（更新） */
        void uploadResult();

        /** 点了取消 */
        void cancelResult();
    }

    /**
     * theme is passed to Dialog as it is. result must not be null, because both click handlers
     * call it without a check.
     */
    public DownloadInfoDialog(Context context, int theme, String title, String message,
                              String okText, String cancelText, final DownloadInfoDialogResult result) {
        super(context, theme);
        // Padding of 16 dp, converted once and reused for the panel and for the gap above and
        // below the message.
        int pad = DpChangePx.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        // At least 80% of the screen width. Example: 1080 px gives a minimum of 864 px.
        root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        // Wrapping the message keeps a long change log scrollable instead of pushing the buttons
        // off screen.
        ScrollView scroll = new ScrollView(context);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, pad, 0, pad);
        scroll.addView(messageView);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the listener can open another dialog or start a download
                // on a clean screen.
                dismiss();
                result.cancelResult();
            }
        });
        Button ok = new Button(context);
        ok.setText(okText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                result.uploadResult();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row evenly, whatever the text lengths.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        // Blocks the back key and touches outside the dialog, so it closes only through a button.
        setCancelable(false);
    }
}
