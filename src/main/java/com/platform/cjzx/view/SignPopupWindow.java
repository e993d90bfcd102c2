package com.platform.cjzx.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.platform.cjzx.activity.R;

/**
 * The daily sign-in result: the cat coins just earned, the days signed in a row and the coin
 * total. "确定" or a touch outside closes it.
 */
public class SignPopupWindow extends PopupWindow {

    public SignPopupWindow(Activity context, String maobi, String keepSignDays, String sumaobi) {
        super(context);
        View view = context.getLayoutInflater().inflate(R.layout.sign_popup_window, null);
        ((TextView) view.findViewById(R.id.sign_maobi)).setText("获得猫币 +" + maobi);
        ((TextView) view.findViewById(R.id.sign_days)).setText("已连续签到 " + keepSignDays + " 天");
        ((TextView) view.findViewById(R.id.sign_sum)).setText("累计猫币 " + sumaobi);
        view.findViewById(R.id.sign_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
