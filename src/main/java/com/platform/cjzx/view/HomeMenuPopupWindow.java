package com.platform.cjzx.view;

import android.app.Activity;

import com.platform.cjzx.bean.MenuPopwindowBean;

import java.util.List;

/**
 * The home screen's "+" menu (扫一扫, 会员卡): the same drop-down as MenuPopupWindow.
 */
public class HomeMenuPopupWindow extends MenuPopupWindow {

    public HomeMenuPopupWindow(Activity context, List<MenuPopwindowBean> list) {
        super(context, list);
    }
}
