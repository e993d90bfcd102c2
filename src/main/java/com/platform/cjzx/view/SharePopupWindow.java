package com.platform.cjzx.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.platform.cjzx.activity.R;

/**
 * Share targets QQ, 微信, 朋友圈, QQ空间 and 取消 at the bottom of the screen; every tap goes to
 * the listener, which tells the targets apart by view id and closes the popup.
 */
public class SharePopupWindow extends PopupWindow {

    private static final int[] IDS = {R.id.share_qq, R.id.share_weixin, R.id.share_pengyouquan, R.id.share_qzone, R.id.share_cancel};

    public SharePopupWindow(Activity context, final CallBackPostDetailListener listener) {
        super(context);
        View view = context.getLayoutInflater().inflate(R.layout.share_popup_window, null);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick(v);
            }
        };
        for (int id : IDS) {
            view.findViewById(id).setOnClickListener(click);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
