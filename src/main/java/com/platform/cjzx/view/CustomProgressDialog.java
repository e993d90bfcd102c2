/*
 * Builds a title-less dialog from custom_progress_dialog, shows the given drawable and message,
 * and runs the drawable's frame animation only while the dialog is started. The animation starts
 * in onStart and stops in onStop, so each show plays it again.
 */
package com.platform.cjzx.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.cjzx.activity.R;

/**
 * 加载框：转动的图片（帧动画 drawable）和一行提示文字，透明背景，点外面不消失。
 */
public class CustomProgressDialog extends Dialog {

    private final ImageView imageView;

    public CustomProgressDialog(Context context, String message, int animRes) {
        super(context);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progress_dialog);
        if (getWindow() != null) {
            // The window's own background is cleared so only the layout shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back key can still cancel the dialog; only taps outside it are ignored.
        setCanceledOnTouchOutside(false);
        imageView = (ImageView) findViewById(R.id.progress_dialog_image);
        // Only an AnimationDrawable moves; any other drawable stays still.
        imageView.setImageResource(animRes);
        TextView messageView = (TextView) findViewById(R.id.progress_dialog_message);
        messageView.setText(message);
        // A null or empty message hides the text line and leaves just the image.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Drawable d = imageView.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }
    }

    @Override
    protected void onStop() {
        Drawable d = imageView.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
        super.onStop();
    }
}
